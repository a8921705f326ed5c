/*
 * Holds a licensed asset's name, description, encoded asset and license, and answers key-taking
 * queries from the LicenseResponse contract. Several queries XOR their 64-bit key with a constant
 * of their own, split the result into a 32-bit high part, a 16-bit middle part and a 16-bit low
 * part, and pass those parts to a three-part method such as getLicense or getMarker. The type
 * checks compare a character from getMarker or getSymbol with one letter; both return 0 here, so a
 * subclass must override them for any check to pass. A static table of masked strings is unpacked
 * at class load and decoded on demand by decodeString, which fail uses to build exception
 * messages.
 */
package com.intellij.ide.buildinfo;

import com.intellij.licensing.response.LicenseResponse;
import com.jetbrains.ls.responses.EncodedAsset;
import com.jetbrains.ls.responses.License;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class LicensedAssetResponse extends LicenseResponse {

  /**
   * Protected so subclasses can read them directly; description is what getValue hands back.
   */
  protected final String name;
  protected final String description;

  /**
   * Set once by the constructor; getAsset returns it and getLicense supplies it to getVendor.
   */
  private final @NotNull EncodedAsset asset;
  private final @NotNull License license;
  
  /**
   * Stores the four references as given; the annotations declare that none of them may be null.
   */
  public LicensedAssetResponse(long key,
                               @NotNull final String name,
                               @NotNull final String description,
                               @NotNull final EncodedAsset asset,
                               @NotNull final License license) {
    super();
    
    this.asset = asset;
    this.license = license;
    this.name = name;
    this.description = description;
  }

  /**
   * Returns the stored name whatever key is passed.
   */
  public @NotNull String getName(long key) {
      return this.name;
  }

  /**
   * Builds a new Date on each call, so the value follows the clock at call time rather than being
   * fixed when the response is created.
   */
  @Override 
  public Date getDate(long key) {
      return new Date();
  }
  
  public @NotNull EncodedAsset getAsset(long key) {
      return asset;
  }

  /**
   * Protected and overridable; getVendor reaches the license only through this method, so an
   * override changes which vendor getVendor reports. Here the three key parts do not affect the
   * result.
   */
  protected @NotNull License getLicense(int keyHigh, int keyMiddle, short keyLow) {
      return this.license;
  }
  
  /**
   * Returns the description field for any key parts.
   */
  public @Nullable String getValue(int keyHigh, int keyMiddle, short keyLow) {
      return this.description;
  }
  
  /**
   * Returns the null character, so each of isTypeC, P, E, O, L and F is false in this class until
   * a subclass overrides this method.
   */
  public char getMarker(int keyHigh, int keyMiddle, short keyLow) {
      return 0;
  }
  
  /**
   * Masks the key, splits it into the three parts getLicense takes, and returns that license's
   * vendor.
   */
  public @NotNull String getVendor(long key) {
      // Each method XORs with its own constant, so one key yields different parts in different
      // methods.
      long mixed = key ^ 0x623dfbb8ecdcL;
      // High is the top 32 bits, middle is bits 16 to 31 (shift left 32, then unsigned right 48)
      // and low is bits 0 to 15 cast to short. For mixed 0x123456789ABC, high is 0x1234, middle
      // 0x5678 and low 0x9ABC, which as a short is -25924.
      return this.getLicense(
          ((int) (mixed >>> 32)),
          ((int) ((mixed << 32) >>> 48)),
          ((short) ((mixed << 48) >>> 48)))
              .getVendor();
  }


  /**
   * Final, so no subclass can change what this returns.
   */
  @Override
  public final String getKind(long key) {
    return "";
  }
  
    /**
     * Same mask, split and compare as getVendor, then true only when getMarker yields 'C'.
     */
    public boolean isTypeC(long key) {
        long mixed = key ^ 0x4d8bc4028e7aL;
        short low = (short) ((mixed << 48) >>> 48);
        // The split matches getVendor's, so getMarker receives high, middle and low parts in the
        // same layout.
        return getMarker((int)(mixed >>> 32), (int)((mixed << 32) >>> 48), low) == 'C';
    }

    @Override
    public boolean isTypeP(long key) {
        long mixed = key ^ 0x27946abe6cf5L;
        short low = (short) ((mixed << 48) >>> 48);
        return getMarker((int)(mixed >>> 32), (int)((mixed << 32) >>> 48), low) == 'P';
    }

    @Override
    public boolean isTypeE(long key) {
        long mixed = key ^ 0x548bc147136dL;
        short low = (short) ((mixed << 48) >>> 48);
        return getMarker((int)(mixed >>> 32), (int)((mixed << 32) >>> 48), low) == 'E';
    }

    /**
     * Takes a key already split into parts and rebuilds it: keyHigh fills bits 32 to 63, the low
     * 16 bits of keyMiddle fill bits 16 to 31, and keyLow fills bits 0 to 15 with sign extension
     * cleared by the shift left 48 then unsigned right 48. High 0x1234, middle 0x5678 and low
     * -25924 rebuild 0x123456789ABC, undoing the split.
     */
    @Override
    public boolean isTypeO(int keyHigh, int keyMiddle, short keyLow) {
        // reassemble the 64-bit key from its three parts
        long combined = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        // After rebuilding, masks and splits again exactly as the other marker checks do.
        long mixed = combined ^ 0x29e48bc5e50dL;
        short low = (short) ((mixed << 48) >>> 48);
        return getMarker((int)(mixed >>> 32), (int)((mixed << 32) >>> 48), low) == 'O';
    }

    @Override
    public boolean isTypeL(long key) {
        long mixed = key ^ 0x32dc91c916abL;
        short low = (short) ((mixed << 48) >>> 48);
        return getMarker((int)(mixed >>> 32), (int)((mixed << 32) >>> 48), low) == 'L';
    }

    @Override
    public boolean isTypeF(long key) {
        long mixed = key ^ 0x115a55a9fc35L;
        short low = (short) ((mixed << 48) >>> 48);
        return getMarker((int)(mixed >>> 32), (int)((mixed << 32) >>> 48), low) == 'F';
    }

    /**
     * Returns the null character, so isTypeA, isTypeD and isTypeS are false in this class unless a
     * subclass overrides this method.
     */
    public char getSymbol(long key) {
        return 0;
    }

    /**
     * Unlike the marker checks, passes the whole masked long without splitting it.
     */
    public boolean isTypeA(long key) {
        return getSymbol(key ^ 0x49e522be624dL) == 'A';
    }

    public boolean isTypeD(long key) {
        return getSymbol(key ^ 0x441d3a84326eL) == 'D';
    }

    public boolean isTypeS(long key) {
        return getSymbol(key ^ 0x588a480d6350L) == 'S';
    }

/**
 * Masked entries filled once by the static initializer; decodeString reads them by slot.
 */
private static final String[] strings;
/**
 * Same length as strings; decodeString fills a slot the first time it is asked for it.
 */
private static final String[] cache;

// Unpacks the encoded string table: two blocks of length-prefixed chunks, each chunk XOR-masked.
static { 
   // Offset indexes this array directly, so the two blocks together must yield at most 12 chunks.
   String[] table = new String[12];
   int offset = 0;
   String data = "";
   int dataLength = "".length();
   // Length of the next chunk; the first length is set here, each later one is read from the
   // character just before its chunk.
   char c = 62;
   // Starts at -1 so the index++ at the top of the loop reaches 0 for the first chunk and, on
   // later passes, steps past the length character.
   int index = -1;
   int key = 93;
   boolean secondBlock = false;
   while (true) {
      index++;
      char[] chunk = data.substring(index, index + c).toCharArray();
      int i = 0;
      do {
         char cf;
         // The mask for each character is key XOR a value cycling with position mod 7. With key
         // 93, position 8 takes case 1, so the mask is 93 ^ 47 = 114.
         switch (i % 7) {
            case 0: cf = 79; break;
            case 1: cf = 47; break;
            case 2: cf = 69; break;
            case 3: cf = 39; break;
            case 4: cf = 47; break;
            case 5: cf = 114; break;
            default: cf = 122;
         }
         chunk[i] = (char) (chunk[i] ^ (key ^ cf));
         i++;
      } while (i < chunk.length);
      // Interned so equal decoded strings share one instance.
      table[offset++] = new String(chunk).intern();
      index += c;
      // More data remains, so the character at index gives the next chunk's length.
      if (index < dataLength) {
         c = data.charAt(index);
         continue;
      }
      // The second block has been read, which ends unpacking.
      if (secondBlock) {
         break;
      }
      // Switches to the second block, which has its own first length and key.
      secondBlock = true;
      data = "";
      dataLength = "".length();
      c = 9;
      index = -1;
      key = 114;
   }
   strings = table;
   cache = new String[12];
}

  // Builds the message for a null argument or result and throws it.
  private static void fail(int freq)  {
    // Cast to int at each decodeString call, so only the low 32 bits take part in decoding.
    final long seed = 97339338267426L;
    
        String fmt;
        switch (freq) {
            case 3: case 4: case 5: case 6:
                fmt = decodeString(-1800508590 - 23968, 1800508590 + 18781, (int) seed);
                break;
            default:
                fmt = decodeString(-1800508590 - 23967, -1800508590 - 17737, (int) seed);
        }

        // Sized to match the format string chosen above: two arguments for codes 3 to 6, three
        // otherwise.
        Object[] args;
        switch (freq) {
            case 3: case 4: case 5: case 6: args = new Object[2]; break;
            default: args = new Object[3];
        }
        
        switch (freq) {
            case 1:
                args[0] = decodeString(-1800508590 - 23970, 1800508590 + 25966, (int) seed);
                break;
            case 2:
                args[0] = decodeString(-1800508590 - 23963, -1800508590 - 87, (int) seed);
                break;
            case 3: case 4: case 5: case 6:
                args[0] = decodeString(-1800508590 - 23964, -1800508590 - 224, (int) seed);
                break;
            default:
                args[0] = decodeString(-1800508590 - 23969, -1800508590 - 22358, (int) seed);
        }

        switch (freq) {
            case 3:
                args[1] = decodeString(-1800508590 - 23966, 1800508590 + 5378, (int) seed);
                break;
            case 4:
                args[1] = decodeString(-1800508590 - 23959, 1800508590 + 20773, (int) seed);
                break;
            case 5:
                args[1] = decodeString(-1800508590 - 23960, -1800508590 - 3285, (int) seed);
                break;
            case 6:
                args[1] = decodeString(-1800508590 - 23961, -1800508590 - 10496, (int) seed);
                break;
            default:
                args[1] = decodeString(-1800508590 - 23965, -1800508590 - 25737, (int) seed);
        }

        // Only the three-argument branch fills a third argument.
        switch (freq) {
            case 3: case 4: case 5: case 6:
                break;
            default: 
                args[2] = decodeString(-1800508590 - 23962, 1800508590 + 2508, (int) seed);
        }

        // The argument count must match the placeholders in fmt, which is why every switch
        // branches on the same code groups.
        String message = String.format(fmt, args);
        switch (freq) {
            case 3: case 4: case 5: case 6: 
                throw new IllegalStateException(message);

            default: 
                throw new IllegalArgumentException(message);
        }
    }

  // Decodes one entry of the string table once and caches it.
  private static String decodeString(int f, int u, int seed) {
    // The slot is the low 16 bits of f ^ seed ^ 0x1691 and must land in 0 to 11, the size of
    // strings and cache, or the array access throws.
    int slot = (f ^ seed ^ 0x1691) & 0xffff;
    if (cache[slot] == null) {
        char[] target = strings[slot].toCharArray();
        int base = 128;
        // The starting offset comes from the low byte of the first masked character; byte value
        // 255 matches no case and keeps 128.
        switch (target[0] & 0xFF) {
            case 0: base = 39; break;
            case 1: base = 113; break;
            case 2: base = 115; break;
            case 3: base = 224; break;
            case 4: base = 202; break;
            case 5: base = 144; break;
            case 6: base = 51; break;
            case 7: base = 255; break;
            case 8: base = 60; break;
            case 9: base = 158; break;
            case 10: base = 153; break;
            case 11: base = 212; break;
            case 12: base = 146; break;
            case 13: base = 121; break;
            case 14: base = 33; break;
            case 15: base = 18; break;
            case 16: base = 94; break;
            case 17: base = 67; break;
            case 18: base = 240; break;
            case 19: base = 139; break;
            case 20: base = 47; break;
            case 21: base = 80; break;
            case 22: base = 190; break;
            case 23: base = 45; break;
            case 24: base = 185; break;
            case 25: base = 245; break;
            case 26: base = 137; break;
            case 27: base = 221; break;
            case 28: base = 154; break;
            case 29: base = 142; break;
            case 30: base = 29; break;
            case 31: base = 26; break;
            case 32: base = 205; break;
            case 33: base = 234; break;
            case 34: base = 122; break;
            case 35: base = 2; break;
            case 36: base = 219; break;
            case 37: base = 198; break;
            case 38: base = 66; break;
            case 39: base = 162; break;
            case 40: base = 28; break;
            case 41: base = 34; break;
            case 42: base = 13; break;
            case 43: base = 105; break;
            case 44: base = 241; break;
            case 45: base = 83; break;
            case 46: base = 250; break;
            case 47: base = 95; break;
            case 48: base = 170; break;
            case 49: base = 248; break;
            case 50: base = 135; break;
            case 51: base = 3; break;
            case 52: base = 228; break;
            case 53: base = 149; break;
            case 54: base = 180; break;
            case 55: base = 177; break;
            case 56: base = 96; break;
            case 57: base = 93; break;
            case 58: base = 251; break;
            case 59: base = 20; break;
            case 60: base = 92; break;
            case 61: base = 70; break;
            case 62: base = 23; break;
            case 63: base = 127; break;
            case 64: base = 156; break;
            case 65: base = 25; break;
            case 66: base = 11; break;
            case 67: base = 9; break;
            case 68: base = 75; break;
            case 69: base = 27; break;
            case 70: base = 125; break;
            case 71: base = 117; break;
            case 72: base = 10; break;
            case 73: base = 223; break;
            case 74: base = 186; break;
            case 75: base = 173; break;
            case 76: base = 119; break;
            case 77: base = 17; break;
            case 78: base = 22; break;
            case 79: base = 24; break;
            case 80: base = 169; break;
            case 81: base = 249; break;
            case 82: base = 157; break;
            case 83: base = 172; break;
            case 84: base = 7; break;
            case 85: base = 199; break;
            case 86: base = 187; break;
            case 87: base = 58; break;
            case 88: base = 246; break;
            case 89: base = 150; break;
            case 90: base = 222; break;
            case 91: base = 46; break;
            case 92: base = 225; break;
            case 93: base = 165; break;
            case 94: base = 77; break;
            case 95: base = 72; break;
            case 96: base = 55; break;
            case 97: base = 126; break;
            case 98: base = 184; break;
            case 99: base = 232; break;
            case 100: base = 193; break;
            case 101: base = 207; break;
            case 102: base = 242; break;
            case 103: base = 106; break;
            case 104: base = 247; break;
            case 105: base = 178; break;
            case 106: base = 182; break;
            case 107: base = 4; break;
            case 108: base = 44; break;
            case 109: base = 88; break;
            case 110: base = 109; break;
            case 111: base = 238; break;
            case 112: base = 208; break;
            case 113: base = 116; break;
            case 114: base = 59; break;
            case 115: base = 214; break;
            case 116: base = 65; break;
            case 117: base = 167; break;
            case 118: base = 216; break;
            case 119: base = 253; break;
            case 120: base = 68; break;
            case 121: base = 108; break;
            case 122: base = 107; break;
            case 123: base = 168; break;
            case 124: base = 76; break;
            case 125: base = 235; break;
            case 126: base = 200; break;
            case 127: base = 145; break;
            case 128: base = 192; break;
            case 129: base = 179; break;
            case 130: base = 164; break;
            case 131: base = 239; break;
            case 132: base = 244; break;
            case 133: base = 16; break;
            case 134: base = 90; break;
            case 135: base = 100; break;
            case 136: base = 1; break;
            case 137: base = 43; break;
            case 138: base = 217; break;
            case 139: base = 254; break;
            case 140: base = 42; break;
            case 141: base = 141; break;
            case 142: base = 230; break;
            case 143: base = 188; break;
            case 144: base = 166; break;
            case 145: base = 87; break;
            case 146: base = 111; break;
            case 147: base = 74; break;
            case 148: base = 138; break;
            case 149: base = 140; break;
            case 150: base = 101; break;
            case 151: base = 114; break;
            case 152: base = 227; break;
            case 153: base = 73; break;
            case 154: base = 19; break;
            case 155: base = 110; break;
            case 156: base = 237; break;
            case 157: base = 35; break;
            case 158: base = 118; break;
            case 159: base = 5; break;
            case 160: base = 30; break;
            case 161: base = 14; break;
            case 162: base = 40; break;
            case 163: base = 209; break;
            case 164: base = 6; break;
            case 165: base = 91; break;
            case 166: base = 98; break;
            case 167: base = 89; break;
            case 168: base = 195; break;
            case 169: base = 64; break;
            case 170: base = 181; break;
            case 171: base = 69; break;
            case 172: base = 57; break;
            case 173: base = 201; break;
            case 174: base = 56; break;
            case 175: base = 124; break;
            case 176: base = 31; break;
            case 177: base = 50; break;
            case 178: base = 236; break;
            case 179: base = 82; break;
            case 180: base = 175; break;
            case 181: base = 171; break;
            case 182: base = 37; break;
            case 183: base = 155; break;
            case 184: base = 148; break;
            case 185: base = 220; break;
            case 186: base = 32; break;
            case 187: base = 163; break;
            case 188: base = 61; break;
            case 189: base = 71; break;
            case 190: base = 97; break;
            case 191: base = 49; break;
            case 192: base = 15; break;
            case 193: base = 218; break;
            case 194: base = 210; break;
            case 195: base = 176; break;
            case 196: base = 86; break;
            case 197: base = 226; break;
            case 198: base = 159; break;
            case 199: base = 81; break;
            case 200: base = 206; break;
            case 201: base = 131; break;
            case 202: base = 134; break;
            case 203: base = 191; break;
            case 204: base = 38; break;
            case 205: base = 152; break;
            case 206: base = 0; break;
            case 207: base = 136; break;
            case 208: base = 147; break;
            case 209: base = 12; break;
            case 210: base = 120; break;
            case 211: base = 204; break;
            case 212: base = 151; break;
            case 213: base = 53; break;
            case 214: base = 54; break;
            case 215: base = 197; break;
            case 216: base = 231; break;
            case 217: base = 63; break;
            case 218: base = 183; break;
            case 219: base = 123; break;
            case 220: base = 189; break;
            case 221: base = 48; break;
            case 222: base = 143; break;
            case 223: base = 161; break;
            case 224: base = 21; break;
            case 225: base = 174; break;
            case 226: base = 102; break;
            case 227: base = 229; break;
            case 228: base = 112; break;
            case 229: base = 213; break;
            case 230: base = 84; break;
            case 231: base = 104; break;
            case 232: base = 103; break;
            case 233: base = 85; break;
            case 234: base = 211; break;
            case 235: base = 194; break;
            case 236: base = 129; break;
            case 237: base = 233; break;
            case 238: base = 252; break;
            case 239: base = 78; break;
            case 240: base = 160; break;
            case 241: base = 36; break;
            case 242: base = 203; break;
            case 243: base = 62; break;
            case 244: base = 99; break;
            case 245: base = 133; break;
            case 246: base = 8; break;
            case 247: base = 132; break;
            case 248: base = 52; break;
            case 249: base = 215; break;
            case 250: base = 41; break;
            case 251: base = 196; break;
            case 252: base = 79; break;
            case 253: base = 130; break;
            case 254: base = 243; break;
        }
        int finalBase = base;
        // The two key bytes come from the low and second bytes of u ^ seed, each minus base and
        // wrapped into 0 to 255. A byte of 10 with base 39 gives -29, which becomes 227.
        int mixed = u ^ seed;
        int k1 = (mixed & 0xff) - finalBase;
        if (k1 < 0) k1 = 256 + k1;
        int k2 = ((mixed & 0xffff) >>> 8) - finalBase;
        if (k2 < 0) k2 = 256 + k2;
        // Even positions use k1 and odd positions use k2. After each character the key becomes its
        // 8-bit rotate right by 3 XOR the decoded character, so each output depends on every
        // earlier character of the same parity. For k1 of 16, the rotate gives 2, so the next k1
        // is (2 ^ c) & 255.
        for (int i = 0; i < target.length; i++) {
            if (i % 2 == 0) {
                target[i] = (char) (k1 ^ target[i]);
                k1 = (((k1 >>> 3) | (k1 << 5)) ^ target[i]) & 255;
            } else {
                target[i] = (char) (k2 ^ target[i]);
                k2 = (((k2 >>> 3) | (k2 << 5)) ^ target[i]) & 255;
            }

        }
        // Interned and stored, so repeated requests for this slot return the same instance without
        // decoding again.
        cache[slot] = new String(target).intern();
    }
    return cache[slot];
  }
}
