package com.jetbrains.codeWithMe.model;

public class ArgPacker {
  private static final Object[] constants;
  private static final String[] cache;

  // Decodes the encrypted string entry selected by the key and caches it; returns its index.
  private static int decodeEntry(long key, long seed) {
    // The top 18 bits of mask pick the entry index (0 to 262143), bits 42 to 47 pick the table
    // case, and bits 0 to 41 hold six 7-bit key fields.
    long mask = key ^ (seed << 48 | seed);
    int i = (int)(mask >>> 46);
    // A cached entry is returned without decoding again, so each String entry is decoded at most
    // once per successful write.
    if (cache[i] != null) {
      return i;
    } else {
      Object entry = constants[i];
      // Non-String entries are never decoded or cached; only their index is returned.
      if (entry instanceof String) {
        int cipherKey;
        switch ((int)(mask >>> 42 & 63L)) {
          case 0: cipherKey = 27; break;
          case 1: cipherKey = 42; break;
          case 2: cipherKey = 51; break;
          case 3: cipherKey = 57; break;
          case 4: cipherKey = 14; break;
          case 5: cipherKey = 46; break;
          case 6: cipherKey = 2; break;
          case 7: cipherKey = 21; break;
          case 8: cipherKey = 53; break;
          case 9: cipherKey = 8; break;
          case 10: cipherKey = 1; break;
          case 11: cipherKey = 3; break;
          case 12: cipherKey = 55; break;
          case 13: cipherKey = 43; break;
          case 14: cipherKey = 10; break;
          case 15: cipherKey = 26; break;
          case 16: cipherKey = 22; break;
          case 17: cipherKey = 9; break;
          case 18: cipherKey = 23; break;
          case 19: cipherKey = 15; break;
          case 20: cipherKey = 33; break;
          case 21: cipherKey = 13; break;
          case 22: cipherKey = 35; break;
          case 23: cipherKey = 38; break;
          case 24: cipherKey = 31; break;
          case 25: cipherKey = 5; break;
          case 26: cipherKey = 20; break;
          case 27: cipherKey = 0; break;
          case 28: cipherKey = 11; break;
          case 29: cipherKey = 40; break;
          case 30: cipherKey = 16; break;
          case 31: cipherKey = 62; break;
          case 32: cipherKey = 61; break;
          case 33: cipherKey = 44; break;
          case 34: cipherKey = 52; break;
          case 35: cipherKey = 4; break;
          case 36: cipherKey = 47; break;
          case 37: cipherKey = 18; break;
          case 38: cipherKey = 28; break;
          case 39: cipherKey = 37; break;
          case 40: cipherKey = 49; break;
          case 41: cipherKey = 17; break;
          case 42: cipherKey = 24; break;
          case 43: cipherKey = 54; break;
          case 44: cipherKey = 34; break;
          case 45: cipherKey = 41; break;
          case 46: cipherKey = 60; break;
          case 47: cipherKey = 36; break;
          case 48: cipherKey = 19; break;
          case 49: cipherKey = 29; break;
          case 50: cipherKey = 6; break;
          case 51: cipherKey = 58; break;
          case 52: cipherKey = 7; break;
          case 53: cipherKey = 50; break;
          case 54: cipherKey = 59; break;
          case 55: cipherKey = 45; break;
          case 56: cipherKey = 32; break;
          case 57: cipherKey = 12; break;
          case 58: cipherKey = 63; break;
          case 59: cipherKey = 25; break;
          case 60: cipherKey = 56; break;
          case 61: cipherKey = 30; break;
          case 62: cipherKey = 48; break;
          default: cipherKey = 39; break;
        }
        int k = cipherKey;
        int[] kb = new int[6];
        for(int key_index = 0; key_index < 6; ++key_index) {
          // Fields are read most significant first and shifted down by k modulo 128, so each stays
          // in 0 to 127. For example, field 5 with k 27 gives 5 - 27 = -22, then 106.
          int _k = (int)(mask >>> 7 * (5 - key_index) & 127L) - k;
          if (_k < 0) {
            _k += 128;
          }
          kb[key_index] = _k;
        }
        char[] chars = ((String)entry).toCharArray();
        for(int charIndex = 0; charIndex < chars.length; charIndex++) {
          int _k = kb[charIndex % kb.length];
          // A zero key field ends decoding at the first character whose position modulo 6 hits it.
          // The remaining characters stay as stored.
          if (_k == 0) {
            break;
          }
          chars[charIndex] = (char)(chars[charIndex] ^ _k);
        }
        // The write is unsynchronized; concurrent callers may both decode the same entry, but they
        // store equal strings.
        cache[i] = new String(chars);
      }
      return i;
    }

  }

}
