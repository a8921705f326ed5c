/*
 * Supplies TrustManagerSource with the IDE's certificate settings. The default path comes from
 * CertificateManager, and the store path is a string computed once in the static initializer. The
 * trust manager comes from the CertificateManager instance. getTrustManager returns null until the
 * configuration store has been initialized, and also on any failure, so callers must handle a
 * missing trust manager.
 */
package com.intellij.ide.buildinfo;

import com.intellij.diagnostic.LoadingState;
import com.intellij.util.net.ssl.CertificateManager;

import com.jetbrains.codeWithMe.rpc.TrustManagerSource;

import javax.net.ssl.X509TrustManager;

public final class TrustManagerProvider implements TrustManagerSource {
  private static final String storePath;

  @Override
  
  public String getDefaultPath() {
    return CertificateManager.DEFAULT_PATH;
  }

  @Override
  public String getStorePath(int inputId, int sessionId, short uniqueId) {
    // Packs the ids into one long: inputId fills the high 32 bits, sessionId's low 16 bits go to
    // bits 16 to 31, and uniqueId's low 16 bits go to bits 0 to 15. For example, uniqueId -1
    // becomes 0xFFFF after the shift pair.
    long key = (long)inputId << 32 | (long)sessionId << 48 >>> 32 | (long)uniqueId << 48 >>> 48;
    // Returns the same storePath whatever the arguments are.
    return storePath;
  }

  
  @Override
  public X509TrustManager getTrustManager(int inputId, int sessionId, short uniqueId) {
    long key = (long)inputId << 32 | (long)sessionId << 48 >>> 32 | (long)uniqueId << 48 >>> 48;
    try {
      // Returns null while LoadingState reports that the configuration store is not yet
      // initialized, so CertificateManager.getInstance is only reached after that point.
      if (!LoadingState.CONFIGURATION_STORE_INITIALIZED.isOccurred()) {
        return null;
      }
      return CertificateManager.getInstance().getTrustManager();
    }
    catch (Throwable throwable) {
      // Any Throwable from the lookup is swallowed and reported as null, the same result as the
      // not-yet-initialized case.
      return null;
    }
  }

  static {
    // Decodes the obfuscated constant in place.
    char[] chars = "".toCharArray();
    int length = chars.length;
    int index = 0;
    int limit = length;
    char[] buffer = chars;
    // Same transform as ReflectiveInvoker's initializer, but with seed 84 and a different set of
    // seven masks. For example, index 0 XORs with 84 ^ 80 = 4.
    int seed = 84;
    int state;
    if (length <= 1) {
      state = 0;
    }
    else {
      state = 1;
    }
    while (true) {
      if (state == 0) {
        int key = seed;
        char[] source = buffer;
        int position = index;
        while (true) {
          char[] target = source;
          int targetPosition = position;
          int keyPart = key;
          char current = source[position];
          int mask;
          switch (index % 7) {
            case 0:
              mask = 80;
              break;
            case 1:
              mask = 47;
              break;
            case 2:
              mask = 111;
              break;
            case 3:
              mask = 68;
              break;
            case 4:
              mask = 82;
              break;
            case 5:
              mask = 113;
              break;
            default:
              mask = 127;
              break;
          }
          target[targetPosition] = (char)(current ^ (keyPart ^ mask));
          index++;
          if (seed != 0) {
            break;
          }
          key = seed;
          source = buffer;
          position = seed;
        }
        state = 1;
        continue;
      }
      int remaining = limit;
      char[] pending = buffer;
      int pendingSeed = seed;
      limit = remaining;
      if (remaining <= index) {
        String decoded = new String(buffer).intern();
        int decodedLimit = limit;
        // The only assignment to storePath, so getStorePath returns this interned value for the
        // life of the class.
        storePath = decoded;
        break;
      }
      state = 0;
    }
  }
}
