/*
 * Decrypts DES-encrypted string constants on demand in two layers. During class loading, a seed
 * from KeySource keys one cipher that decrypts chunked pools into decodedStrings, whose entries
 * are still ciphertext. getString then turns a caller seed and an id into an entry index and a
 * per-entry key, and decryptString decrypts that entry once and caches it in decodeCache. Cipher
 * objects are kept per thread in threadCiphers, and failures are rethrown unchanged through
 * sneakyThrow.
 */
package com.intellij.shared.crypt;

import com.intellij.ide.shared.keys.KeySource;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class StringDecryptor {

  /**
   * Base seed that every key below is XORed from; it is declared first because getDecodedStrings
   * reads it while decodedStrings is being initialised.
   */
  private final static long seed = KeySource.create(-2153529511335212956L,-3560255277825562909L,null).derive(125492122150402L);

  private final static String[] decodedStrings = getDecodedStrings();

  /**
   * Declared after decodedStrings because it takes that array's length; a null slot means the
   * entry has not been decrypted yet.
   */
  private final static String[] decodeCache = new String[decodedStrings.length];

  /**
   * Keyed by thread id, so each thread gets its own Cipher, SecretKeyFactory and IV the first time
   * it misses the cache.
   */
  private final static Map threadCiphers = new HashMap(13);

  /**
   * Runs once during class initialisation, with one cipher keyed from seed. The chunks of both
   * pools are decrypted into tmp in order, so an entry's index is its position across the two
   * pools.
   */
  private static String[] getDecodedStrings() {
    try {
      Cipher desCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      final long keySeed = seed ^ 0x28C29C0D8450L;
      // derive the DES key from the seed, most significant byte first
      final SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
      final byte keyBytes[] = new byte[8];
      for (int i = 0; i < keyBytes.length; i++) {
        // Shifting left by i*8 and then right by 56 moves byte i into the low eight bits; for
        // 0x0102030405060708 and i = 2 the result is 0x03.
        keyBytes[i] = (byte) (keySeed << ((i * 8)) >>> 56);
      }
      desCipher.init(Cipher.DECRYPT_MODE, secretKeyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));

      int strIndex = 0;
      // A capacity of ten caps the total number of chunks the two pools together can supply.
      String[] tmp = new String[10];
      // the first chunk is 16 chars long; every further chunk is preceded by a char holding its length
      {
        final String pool = "";
        final int poolLength = pool.length();
        char chunkSize = 16;
        // Starting at -1 and incrementing before each substring skips the length char in front of
        // every later chunk: the first chunk covers 0..15, its successor's length sits at 16 and
        // its data starts at 17.
        int index = -1;
        while (true) {
          index++;
          String str = pool.substring(index, index + chunkSize);
          byte[] decodedBytes = desCipher.doFinal(str.getBytes("ISO-8859-1"));
          tmp[strIndex++] = fromModifiedUtf8(decodedBytes).intern();
          // The loop stops once index reaches the pool's end, so the last chunk has no length char
          // after it.
          if ((index += chunkSize) >= poolLength) {
            break;
          }
          chunkSize = pool.charAt(index);
        }
      }
      {
        // Reuses the same cipher and continues filling tmp where the first pool stopped; doFinal
        // resets the cipher to its initialised state, so no second init is needed.
        final String pool = "";
        final int poolLength = pool.length();
        char chunkSize = 16;
        int index = -1;
        while (true) {
          index++;
          String str = pool.substring(index, index + chunkSize);
          byte[] decodedBytes = desCipher.doFinal(str.getBytes("ISO-8859-1"));
          tmp[strIndex++] = fromModifiedUtf8(decodedBytes).intern();
          if ((index += chunkSize) >= poolLength) {
            break;
          }
          chunkSize = pool.charAt(index);
        }
      }

      return tmp;
    }
    catch (Throwable t) {
      // Because this runs during static initialisation, any non-Error thrown here reaches callers
      // as an ExceptionInInitializerError.
      throw sneakyThrow(t);
    }
  }

  /**
   * Each known id selects a fixed (id, constant) pair, and XORing the constant with keySeed yields
   * both the cache index and the DES key. Any other id falls through to an exception whose message
   * is a decrypted string followed by the id.
   */
  public static String getString(final long seed, final int id) {
    final long keySeed = StringDecryptor.seed ^ seed;
    try {
      switch (id) {
        case 1:
          return decryptString(20988, 0x6BC66BFB7727BA2EL ^ keySeed);
        case 4:
          return decryptString(18739, 0x5CEE4C31D22B22E0L ^ keySeed);
        case 5:
          return decryptString(31846, 0x3262398E774F97B6L ^ keySeed);
        case 6:
          return decryptString(16407, 0x2F01DD56C8832BC6L ^ keySeed);
        case 7:
          return decryptString(6678, 0x5C213CC2EF4F1C0L ^ keySeed);
        case 8:
          return decryptString(7607, 0x736AC3BAB7A87660L ^ keySeed);
        case 9:
          return decryptString(19040, 0x3B882585BD4EA1B4L ^ keySeed);
        case 10:
          return decryptString(11637, 0x43FD69A1D4F4C6A0L ^ keySeed);
        case 11:
          return decryptString(12659, 0x476E42F56B1D5AA9L ^ keySeed);
      }
    }
    catch (IllegalArgumentException e) {
      throw unwrap(e);
    }
    throw new IllegalArgumentException(decryptString(18534, 0x3E79596D4FFEA3BDL ^ keySeed) + id);
  }

  private static IllegalArgumentException unwrap(IllegalArgumentException e) {
    return e;
  }

  /**
   * Decodes sequences of up to three bytes into chars; sizing the array to the byte count is an
   * upper bound, because each char consumes at least one byte.
   */
  private static String fromModifiedUtf8(byte[] bytes) {
    int count = bytes.length, index = 0, string_index = 0;
    char[] newArray = new char[count];

    while (index < count) {
      int char1 = bytes[index++] & 0xFF;
      // Bytes 0x80–0xBF also land here and become chars with the same value.
      if (char1 < 0xC0) {                            // one byte, 7 bits: 0xxxxxxx
        newArray[string_index++] = (char)char1;
      }
      else if (char1 < 0xE0) {                       // two bytes, 11 bits: 110xxxxx 10xxxxxx
        // For example, 0xC3 0xA9 gives (0x03 << 6) | 0x29 = 0xE9.
        newArray[string_index++] = (char)(((char1 & 0x1F) << 6) |
                                          (bytes[index++] & 0x3F));
      }
      else if (index < count - 1) {                  // three bytes, 16 bits: 1110xxxx 10xxxxxx 10xxxxxx
        newArray[string_index++] = (char)(((char1 & 0x0F) << 12) |
                                          ((bytes[index++] & 0x3F) << 6) |
                                          (bytes[index++] & 0x3F));
      }
    }
    return new String(newArray, 0, string_index);
  }


  private static String decryptString(int id, long seed) {

    // The low 15 bits of the seed, XORed with id and 19238, pick the entry: with seed & 0x7FFF = 5
    // and id = 19238, realId is 5.
    int realId = (int)(seed & 0x7FFF) ^ id ^ 19238;
    try {
      if (decodeCache[realId] == null) {
        Cipher desCipher;
        SecretKeyFactory secretKeyFactory;
        IvParameterSpec ivParameterSpec;
        try {
          final long currentThreadId = Thread.currentThread().getId();
          // Entries are added on a thread's first miss and kept for its later calls.
          Object[] cashedObjects = (Object[])threadCiphers.get(currentThreadId);
          if (cashedObjects == null) {
            cashedObjects = new Object[3];
            cashedObjects[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cashedObjects[1] = SecretKeyFactory.getInstance("DES");
            cashedObjects[2] = new IvParameterSpec(new byte[8]);
            threadCiphers.put(currentThreadId, cashedObjects);
          }
          desCipher = (Cipher)cashedObjects[0];
          secretKeyFactory = (SecretKeyFactory)cashedObjects[1];
          ivParameterSpec = (IvParameterSpec)cashedObjects[2];
        }
        catch (Exception e) {
          throw new RuntimeException("com/intellij/Z/W/I", e);
        }

        // derive the DES key from the seed, most significant byte first
        final byte keyBytes[] = new byte[8];
        for (int i = 0; i < keyBytes.length; i++) {
          keyBytes[i] = (byte) (seed << ((i * 8)) >>> 56);
        }
        DESKeySpec desKeySpec = new DESKeySpec(keyBytes);
        SecretKey key = secretKeyFactory.generateSecret(desKeySpec);
        // Re-initialised on every miss because each entry has its own key derived from the full
        // seed.
        desCipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);

        // ISO-8859-1 turns each char back into a single byte, recovering the ciphertext bytes.
        final byte[] bytes = decodedStrings[realId].getBytes("ISO-8859-1");
        decodeCache[realId] = fromModifiedUtf8(desCipher.doFinal(bytes));
      }
      return decodeCache[realId];
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // rethrows any throwable unchanged without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable propagates; the RuntimeException return
    // type lets callers write throw sneakyThrow(t).
    throw (T) thrown;
  }
}
