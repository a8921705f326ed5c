/*
 * Builds a prefixed machine identifier from an anonymized id and gathers pairs of hardware id
 * strings for the current platform, with every string literal and most calls going through shared
 * helpers. Each literal comes from decryptString, which decodes entries of STRING_TABLE, unpacked
 * once in the static initializer, and memoizes them in STRING_CACHE, so class initialization must
 * finish before any method runs. Methods take a long, or ints packed into one, whose low 32 bits
 * select and unmask strings, while ArgPacker supplies the Method and Field objects that are then
 * used reflectively. Every reflective call unwraps InvocationTargetException, and each method's
 * outer catch passes any Throwable through rethrow unchanged. Several checks run only when
 * FlowGuard.state() returns a non-null array.
 */
package com.intellij.ide.buildinfo;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.jetbrains.codeWithMe.model.ArgPacker;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Builds a machine identifier from an anonymized id and reads hardware ids of the current platform.
 */
final class MachineIdentity {
  /**
   * Logger for the class, assigned last in the static initializer, after both string arrays are
   * ready.
   */
  private static final Logger LOG;
  /**
   * Encoded strings produced by the static initializer, 27 slots; decryptString reads them by slot
   * and never writes them.
   */
  private static final String[] STRING_TABLE;
  /**
   * Per-slot memo of decoded strings; a null entry means that slot has not been decoded yet.
   */
  private static final String[] STRING_CACHE;

  static {
    // Unpack the encoded string table: two packed blobs, each split into length-prefixed chunks.
    String[] table = new String[27];
    // Next free index in table; each decoded chunk takes one slot, in the order the chunks appear
    // across both blobs.
    int count = 0;
    String packed = "";
    // Only the first chunk's length is fixed; every later chunk's length is read from the char
    // just before it in the blob.
    int chunkLength = 25;
    // seed tells which blob is being read, 34 for the first and 39 for the second, and it also
    // feeds the XOR key.
    int seed = 34;
    int offset = 0;
    while (true) {
      // Copies the current chunk into a fresh array, so decoding edits the copy and leaves packed
      // untouched for the offsets that follow.
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int j = 0;
      do {
        int salt;
        // The salt cycles with period 7 over positions within a chunk, so positions 0 and 7 use
        // the same salt.
        switch (j % 7) {
          case 0: {
            salt = 89;
            break;
          }
          case 1: {
            salt = 10;
            break;
          }
          case 2: {
            salt = 54;
            break;
          }
          case 3: {
            salt = 62;
            break;
          }
          case 4: {
            salt = 14;
            break;
          }
          case 5: {
            salt = 28;
            break;
          }
          default: {
            salt = 124;
            break;
          }
        }
        // Each char is XORed with seed ^ salt; for position 0 of the first blob that is 34 ^ 89 =
        // 123, and XOR by the same value again would restore the stored char.
        chars[j] = (char) (chars[j] ^ (seed ^ salt));
        j++;
      } while (j < chars.length);
      // Interning makes equal decoded entries share one String instance.
      table[count++] = new String(chars).intern();
      offset += chunkLength;
      // While data remains, the char at offset is taken as the next chunk's length and skipped, so
      // the next substring starts right after it.
      if (offset < packed.length()) {
        chunkLength = packed.charAt(offset);
        offset++;
        continue;
      }
      // Stops once the second blob, seed 39, is used up; after the first blob the loop restarts on
      // the second with a first chunk length of 10.
      if (seed == 39) {
        break;
      }
      packed = "";
      chunkLength = 10;
      seed = 39;
      offset = 0;
    }
    STRING_TABLE = table;
    // Every cache slot starts null, so decryptString decodes each slot lazily on first request.
    STRING_CACHE = new String[27];
    LOG = Logger.getInstance(MachineIdentity.class);
  }

  /**
   * Computes a machine identifier from the given id: a prefix chosen by a reflective check, followed by the transformed id.
   *
   * @return prefixed machine identifier
   */
  static String computeMachineId(int os, int devA, String envA, short traits) {
    // The whole body sits in one try, so any Throwable, checked or not, leaves through rethrow as
    // the same object.
    try {
      // Packs the arguments into one long: os fills bits 32 to 63, the low 16 bits of devA fill
      // bits 16 to 31 and the low 16 bits of traits fill bits 0 to 15; os 1, devA 2, traits 3 give
      // 0x0000000100020003, and traits -1 adds 0xFFFF because the shifts drop its sign bits.
      long seedMask = (long) os << 32 | (long) devA << 48 >>> 32 | (long) traits << 48 >>> 48;
      // derivedKey serves only as the argument of the reflective flag call below.
      long derivedKey = seedMask ^ 0x4f0da1b36870L;
      // The guard array decides whether the empty check, the anonymization and the null fallback
      // run; when it is null, envA goes straight into accountHex.
      int[] guard = FlowGuard.state();

      // Anonymize the given id first; an empty id is rejected.
      String anonymizedAccount = envA;
      if (guard != null) {
        if (anonymizedAccount.isEmpty()) {
          // The message is decoded with the low 32 bits of seedMask as key, so the devA and traits
          // values affect which slot is read and how it is unmasked.
          throw passThrough(new IllegalArgumentException(decryptString(940427250 - 25838, -940427250 - -(char) -20597, (int) seedMask)));
        }
        // The anonymizer receives the caller's envA as given.
        anonymizedAccount = MachineIdManager.INSTANCE.getAnonymizedMachineId(envA);
      }

      // A missing anonymized id falls back to a fixed value, otherwise its UTF-8 bytes go through two reflective calls.
      String accountHex = anonymizedAccount;
      if (guard != null) {
        if (anonymizedAccount == null) {
          // A null anonymized id is replaced by one fixed decoded value instead of being
          // transformed.
          accountHex = decryptString(940427250 - 25837, 940427250 - 22620, (int) seedMask);
        } else {
          // The id's UTF-8 bytes become the single argument of a static method resolved through
          // ArgPacker.
          Object[] digestArgs = ArgPacker.pack(anonymizedAccount.getBytes(StandardCharsets.UTF_8));
          Method digestMethod = ArgPacker.findMethod(8644986573904809706L, seedMask);
          Object digest;
          try {
            // A null receiver means the resolved method is static.
            digest = digestMethod.invoke(null, digestArgs);
          } catch (InvocationTargetException e) {
            // Rethrowing the target exception instead of the reflective wrapper lets the outer
            // catch see, and pass on, the real cause.
            throw e.getTargetException();
          }
          Object[] formatArgs = ArgPacker.pack();
          Method formatMethod = ArgPacker.findMethod(8476530693713871000L, seedMask);
          try {
            // A no-argument method called on the previous result supplies the string that is
            // appended after the prefix.
            accountHex = (String) formatMethod.invoke(digest, formatArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      Object[] flagArgs = ArgPacker.pack(derivedKey);
      Method flagMethod = ArgPacker.findMethod(8645017492989873836L, seedMask);
      boolean flag;
      try {
        // The Boolean result of a resolved static method is unboxed here and picks which of two
        // decoded prefixes is used.
        flag = (Boolean) flagMethod.invoke(null, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      String prefix = flag
          ? decryptString(940427250 - 25836, 940427250 - (char) -16503, (int) seedMask)
          : decryptString(940427250 - 25835, -940427250 - -31842, (int) seedMask);
      // The prefix and accountHex are joined with no separator, so prefix P and value X give PX.
      return prefix + accountHex;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns whether the platform's id pair matches: first each id is searched in a list built
   * reflectively from decoded strings, then prefix and substring rules are applied. The low 32
   * bits of mask key every decoded string, and the sign of mask decides which string rules run.
   */
  private static boolean matchesHardwareIds(long mask) {
    try {
      // platformKey is the argument of the reflective call that yields the id pair.
      long platformKey = mask ^ 0x345ad3974339L;
      int[] guard = FlowGuard.state();
      Object[] idArgs = ArgPacker.pack(platformKey);
      Method idMethod = ArgPacker.findMethod(2272093688463484441L, mask);
      Pair<String, String> ids;
      try {
        // The unchecked cast relies on the resolved method returning a Pair of two strings.
        ids = (Pair<String, String>) idMethod.invoke(null, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object firstValue = ids;
      if (guard != null) {
        // Under the guard, a missing pair counts as no match rather than an error.
        if (ids == null) return false;
        firstValue = ids.first;
      }
      String firstId = (String) firstValue;
      String secondId = ids.second;

      // Look up the first id in one list of values and the second id in another.
      Object[] firstListArgs = ArgPacker.pack(decryptString(-1715575230 - 23250, -1715575230 - 13422, (int) mask),
          decryptString(-1715575230 - 23249, 1715575230 + 23083, (int) mask),
          decryptString(-1715575230 - 23248, 1715575230 + 9245, (int) mask),
          decryptString(-1715575230 - 23247, -1715575230 - 5462, (int) mask),
          decryptString(-1715575230 - 23238, -1715575230 - 5390, (int) mask),
          decryptString(-1715575230 - 23237, -1715575230 - 11309, (int) mask));
      // A static method builds a searchable object from the six decoded strings; the same lookup
      // method key is used on both lists below.
      Method firstListMethod = ArgPacker.findMethod(2272340936732749416L, mask);
      Object firstList;
      try {
        firstList = firstListMethod.invoke(null, firstListArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstLookupArgs = ArgPacker.pack(firstId);
      Method firstLookupMethod = ArgPacker.findMethod(2173146630787278364L, mask);
      boolean matched;
      try {
        // The lookup runs on the built object with firstId, and its Boolean result is unboxed.
        matched = (Boolean) firstLookupMethod.invoke(firstList, firstLookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Without the guard the first lookup alone decides; with it, a hit returns true at once and
      // a miss moves on to the second list.
      if (guard == null) return matched;
      if (matched) return true;

      // The second list is built from four other decoded strings and searched with secondId.
      Object[] secondListArgs = ArgPacker.pack(decryptString(-1715575230 - 23236, -1715575230 - 10570, (int) mask),
          decryptString(-1715575230 - 23235, -1715575230 - -5531, (int) mask),
          decryptString(-1715575230 - 23242, -1715575230 - -5803, (int) mask),
          decryptString(-1715575230 - 23241, 1715575230 + 17645, (int) mask));
      Method secondListMethod = ArgPacker.findMethod(2272207381050321883L, mask);
      Object secondList;
      try {
        secondList = secondListMethod.invoke(null, secondListArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondLookupArgs = ArgPacker.pack(secondId);
      Method secondLookupMethod = ArgPacker.findMethod(2173146630787278364L, mask);
      try {
        matched = (Boolean) secondLookupMethod.invoke(secondList, secondLookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A hit in the second list ends the search; otherwise the string rules follow.
      if (matched) return true;

      // Prefix and substring checks on both ids; only the first one applies when the mask is not positive.
      matched = firstId.startsWith(decryptString(-1715575230 - 23240, -1715575230 - 7934, (int) mask));
      // For a positive mask each later test reassigns matched, so if no branch returned, only the
      // final test on secondId counts; for zero or a negative mask the single startsWith on
      // firstId is the answer.
      if (mask > 0L) {
        // This rule needs both ids to start with their own prefixes.
        if (matched && secondId.startsWith(decryptString(-1715575230 - 23239, -1715575230 - 1560, (int) mask))) {
          return true;
        }
        // A second prefix on firstId opens two alternatives for secondId: a prefix, or the decoded
        // text anywhere inside it.
        matched = firstId.startsWith(decryptString(-1715575230 - 23262, -1715575230 - 14728, (int) mask));
        if (matched) {
          if (secondId.startsWith(decryptString(-1715575230 - 23261, -1715575230 - 5626, (int) mask))) {
            return true;
          }
          if (secondId.contains(decryptString(-1715575230 - 23260, 1715575230 - 85, (int) mask))) {
            return true;
          }
        }
        // The last test looks only at secondId and replaces any earlier result.
        matched = secondId.startsWith(decryptString(-1715575230 - 23259, 1715575230 + 23506, (int) mask));
      }
      return matched;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns the id pair for the current operating system by calling one of three reflectively
   * resolved lookups, or null when the OS maps to no lookup or the lookup fails. Each lookup
   * receives its own key derived from mask.
   */
  private static Pair<String, String> getPlatformIds(long mask) {
    try {
      // Each key is mask XORed with a different constant, so the three lookups never receive the
      // same key for one mask.
      long firstLookupKey = mask ^ 0x7913d72ca977L;
      long splitKey = mask ^ 0x3ebef36a57d6L;
      // splitKey is split the way computeMachineId packs its arguments: keyHigh takes bits 32 to
      // 63, keyMid bits 16 to 31 and keyLow bits 0 to 15; 0x0000000100020003 yields 1, 2 and 3,
      // and repacking them restores splitKey.
      int keyHigh = (int) (splitKey >>> 32);
      int keyMid = (int) (splitKey << 32 >>> 48);
      int keyLow = (int) (splitKey << 48 >>> 48);
      long thirdLookupKey = mask ^ 0x83894ef1f1aL;
      // Dispatch to the lookup for the current OS; failures are logged at debug level and yield null.
      try {
        // An int array read from a reflectively resolved static field maps OS.CURRENT's ordinal to
        // a case number; an ordinal beyond the array length throws and is handled by the catch
        // below.
        switch (((int[]) ArgPacker.findField(6679070944297648444L, mask).get(null))[OS.CURRENT.ordinal()]) {
          case 1: {
            Object[] lookupArgs = ArgPacker.pack(firstLookupKey);
            Method lookupMethod = ArgPacker.findMethod(6678992462007615387L, mask);
            try {
              // The lookup's result is returned as is, which may be null.
              return (Pair<String, String>) lookupMethod.invoke(null, lookupArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case 2: {
            // keyLow is narrowed to short to match the three-argument form; values above 0x7FFF
            // turn negative but keep their 16 bits.
            Object[] lookupArgs = ArgPacker.pack(keyHigh, keyMid, (short) keyLow);
            Method lookupMethod = ArgPacker.findMethod(6680892874584550905L, mask);
            try {
              return (Pair<String, String>) lookupMethod.invoke(null, lookupArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case 3: {
            Object[] lookupArgs = ArgPacker.pack(thirdLookupKey);
            Method lookupMethod = ArgPacker.findMethod(6680837719797774550L, mask);
            try {
              return (Pair<String, String>) lookupMethod.invoke(null, lookupArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          default:
            // Any case number other than 1, 2 or 3 means there is no lookup for this OS.
            return null;
        }
      } catch (Throwable t) {
        ((Logger) ArgPacker.findField(6681044682309973958L, mask).get(null)).debug(t);
        // Failures inside dispatch, including those raised by a lookup, are logged at debug level
        // through a Logger read from a reflectively resolved static field, and the method returns
        // null instead of propagating.
        return null;
      }
    } catch (Throwable t) {
      // Only failures outside the inner try, such as one raised while logging, reach rethrow.
      throw rethrow(t);
    }
  }

  /**
   * Runs a WMI query and returns two string properties of the first result row as a pair, or null
   * when the guard is set and there is no row or either value is not a String.
   */
  private static Pair<String, String> queryWindowsIds(long mask) throws Exception {
    try {
      int[] guard = FlowGuard.state();
      // Read two properties of the first result of a WMI query.
      Ole32.INSTANCE.CoInitializeEx(null, 2);
      // The query text is decoded with the low 32 bits of mask, and execute waits up to 2000
      // milliseconds for results.
      WbemcliUtil.WmiResult<WmiFields> result = new WbemcliUtil.WmiQuery<>(decryptString(-1660525830 + -(char) -32308,
          -1660525830 + -(char) -27635, (int) mask), WmiFields.class).execute(2000);
      Object firstValue = result;
      if (guard != null) {
        // An empty result returns null before any value is read.
        if (result.getResultCount() <= 0) return null;
        // The properties to read are named by constants fetched from reflectively resolved static
        // fields; index 0 is the first row.
        firstValue = result.getValue((WmiFields) ArgPacker.findField(-738378583897071566L, mask).get(null), 0);
      }
      Object secondValue = result.getValue((WmiFields) ArgPacker.findField(-738278237851216071L, mask).get(null), 0);

      // Under the guard, a value that is not a String, null included, makes the whole result null.
      if (guard != null && !(firstValue instanceof String)) return null;
      String first = (String) firstValue;
      if (guard != null && !(secondValue instanceof String)) return null;
      String second = (String) secondValue;
      return new Pair<>(first, second);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Reads two byte-array properties of a matching IOKit service and returns them as strings in a
   * pair. The three arguments are packed into one long whose low 32 bits key the decoded service
   * and property names.
   */
  private static Pair<String, String> queryMacIds(int d, int deviceTag, short addressLength) {
    try {
      // Same packing as in computeMachineId: d 1, deviceTag 2, addressLength 3 give
      // 0x0000000100020003, whose low 32 bits, 0x00020003, become the decode key.
      long seedMask = (long) d << 32 | (long) deviceTag << 48 >>> 32 | (long) addressLength << 48 >>> 48;
      int[] guard = FlowGuard.state();
      // Read two byte-array properties of the matching IOKit service.
      IOKit.IOService service = IOKitUtil.getMatchingService(decryptString(-1186838850 - -(char) -10032,
          1186707780 + (char) -14013, (int) seedMask));
      // Under the guard, no matching service yields null.
      if (guard != null && service == null) return null;
      byte[] firstBytes = service.getByteArrayProperty(decryptString(-1186838850 - -(char) -10033,
          1186838850 - (char) -10222, (int) seedMask));
      // Native.toString reads the bytes as UTF-8 up to the first NUL byte; under the guard a
      // missing property gives a null string instead.
      String first = (guard != null && firstBytes == null) ? null : Native.toString(firstBytes, StandardCharsets.UTF_8);
      byte[] secondBytes = service.getByteArrayProperty(decryptString(-1186838850 - -(char) -10034,
          -1186838850 - -(char) -16372, (int) seedMask));
      String second = (guard != null && secondBytes == null) ? null : Native.toString(secondBytes, StandardCharsets.UTF_8);
      // The service is released once both properties have been read, before the values are
      // checked.
      service.release();
      String checked = first;
      // With a positive deviceTag and the guard, first must be non-null and second becomes the
      // tested value; otherwise only first is tested, so deviceTag 0 with a null second still
      // returns a pair.
      if (deviceTag > 0 && guard != null) {
        if (first == null) return null;
        checked = second;
      }
      // A null tested value makes the result null.
      return checked != null ? new Pair<>(first, second) : null;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Reads two files from one decoded directory as UTF-8 text and returns their trimmed contents as
   * a pair; a missing or unreadable file throws an IOException to the caller.
   */
  private static Pair<String, String> readIdsFromFiles(long mask) throws Exception {
    // Read two trimmed files from one directory.
    Path baseDir = Path.of(decryptString(-557440710 - -13845, -557440710 - -14386, (int) mask));
    // trim strips surrounding whitespace, such as a trailing newline, so file content abc plus a
    // newline becomes abc.
    String first = Files.readString(baseDir.resolve(decryptString(-557440710 - -13844, -557440710 - -2027, (int) mask))).trim();
    String second = Files.readString(baseDir.resolve(decryptString(-557440710 - -13843, 557440710 - 12175, (int) mask))).trim();
    return new Pair<>(first, second);
  }

  /**
   * Returns its argument unchanged, so throw passThrough(e) throws e itself.
   */
  private static Throwable passThrough(Throwable error) {
    return error;
  }

  /**
   * Returns the string for a slot chosen from index and key, decoding STRING_TABLE at that slot on
   * first use and memoizing it in STRING_CACHE. seed ^ key sets the two starting XOR keys, so a
   * slot must be requested with a matching seed ^ key; later calls return the cached value
   * whatever seed they pass.
   */
  private static String decryptString(int index, int seed, int key) {
    // The slot is index ^ key ^ 0x1756 masked to 16 bits; it must land in 0 to 26, the array
    // length, or the array read throws.
    int slot = (index ^ key ^ 0x1756) & 0xffff;
    // Decoding happens only for an empty cache slot, so repeated calls cost one array read.
    if (STRING_CACHE[slot] == null) {
      char[] chars = STRING_TABLE[slot].toCharArray();
      int base;
      // The low byte of the stored first char picks a fixed base from a 256-way table; 255 falls
      // to the default case.
      switch (chars[0] & 255) {
        case 0: {
          base = 65;
          break;
        }
        case 1: {
          base = 236;
          break;
        }
        case 2: {
          base = 218;
          break;
        }
        case 3: {
          base = 94;
          break;
        }
        case 4: {
          base = 42;
          break;
        }
        case 5: {
          base = 225;
          break;
        }
        case 6: {
          base = 217;
          break;
        }
        case 7: {
          base = 38;
          break;
        }
        case 8: {
          base = 60;
          break;
        }
        case 9: {
          base = 106;
          break;
        }
        case 10: {
          base = 212;
          break;
        }
        case 11: {
          base = 156;
          break;
        }
        case 12: {
          base = 52;
          break;
        }
        case 13: {
          base = 30;
          break;
        }
        case 14: {
          base = 161;
          break;
        }
        case 15: {
          base = 201;
          break;
        }
        case 16: {
          base = 0;
          break;
        }
        case 17: {
          base = 20;
          break;
        }
        case 18: {
          base = 155;
          break;
        }
        case 19: {
          base = 113;
          break;
        }
        case 20: {
          base = 189;
          break;
        }
        case 21: {
          base = 172;
          break;
        }
        case 22: {
          base = 204;
          break;
        }
        case 23: {
          base = 57;
          break;
        }
        case 24: {
          base = 228;
          break;
        }
        case 25: {
          base = 28;
          break;
        }
        case 26: {
          base = 138;
          break;
        }
        case 27: {
          base = 188;
          break;
        }
        case 28: {
          base = 83;
          break;
        }
        case 29: {
          base = 12;
          break;
        }
        case 30: {
          base = 56;
          break;
        }
        case 31: {
          base = 14;
          break;
        }
        case 32: {
          base = 59;
          break;
        }
        case 33: {
          base = 88;
          break;
        }
        case 34: {
          base = 39;
          break;
        }
        case 35: {
          base = 233;
          break;
        }
        case 36: {
          base = 31;
          break;
        }
        case 37: {
          base = 140;
          break;
        }
        case 38: {
          base = 209;
          break;
        }
        case 39: {
          base = 210;
          break;
        }
        case 40: {
          base = 4;
          break;
        }
        case 41: {
          base = 80;
          break;
        }
        case 42: {
          base = 68;
          break;
        }
        case 43: {
          base = 205;
          break;
        }
        case 44: {
          base = 86;
          break;
        }
        case 45: {
          base = 85;
          break;
        }
        case 46: {
          base = 112;
          break;
        }
        case 47: {
          base = 67;
          break;
        }
        case 48: {
          base = 245;
          break;
        }
        case 49: {
          base = 35;
          break;
        }
        case 50: {
          base = 90;
          break;
        }
        case 51: {
          base = 173;
          break;
        }
        case 52: {
          base = 76;
          break;
        }
        case 53: {
          base = 208;
          break;
        }
        case 54: {
          base = 124;
          break;
        }
        case 55: {
          base = 24;
          break;
        }
        case 56: {
          base = 91;
          break;
        }
        case 57: {
          base = 168;
          break;
        }
        case 58: {
          base = 27;
          break;
        }
        case 59: {
          base = 33;
          break;
        }
        case 60: {
          base = 71;
          break;
        }
        case 61: {
          base = 108;
          break;
        }
        case 62: {
          base = 8;
          break;
        }
        case 63: {
          base = 183;
          break;
        }
        case 64: {
          base = 100;
          break;
        }
        case 65: {
          base = 19;
          break;
        }
        case 66: {
          base = 64;
          break;
        }
        case 67: {
          base = 249;
          break;
        }
        case 68: {
          base = 237;
          break;
        }
        case 69: {
          base = 81;
          break;
        }
        case 70: {
          base = 16;
          break;
        }
        case 71: {
          base = 255;
          break;
        }
        case 72: {
          base = 75;
          break;
        }
        case 73: {
          base = 125;
          break;
        }
        case 74: {
          base = 221;
          break;
        }
        case 75: {
          base = 220;
          break;
        }
        case 76: {
          base = 171;
          break;
        }
        case 77: {
          base = 160;
          break;
        }
        case 78: {
          base = 149;
          break;
        }
        case 79: {
          base = 166;
          break;
        }
        case 80: {
          base = 162;
          break;
        }
        case 81: {
          base = 148;
          break;
        }
        case 82: {
          base = 122;
          break;
        }
        case 83: {
          base = 135;
          break;
        }
        case 84: {
          base = 186;
          break;
        }
        case 85: {
          base = 26;
          break;
        }
        case 86: {
          base = 110;
          break;
        }
        case 87: {
          base = 202;
          break;
        }
        case 88: {
          base = 253;
          break;
        }
        case 89: {
          base = 9;
          break;
        }
        case 90: {
          base = 193;
          break;
        }
        case 91: {
          base = 72;
          break;
        }
        case 92: {
          base = 182;
          break;
        }
        case 93: {
          base = 69;
          break;
        }
        case 94: {
          base = 223;
          break;
        }
        case 95: {
          base = 51;
          break;
        }
        case 96: {
          base = 164;
          break;
        }
        case 97: {
          base = 70;
          break;
        }
        case 98: {
          base = 169;
          break;
        }
        case 99: {
          base = 130;
          break;
        }
        case 100: {
          base = 126;
          break;
        }
        case 101: {
          base = 73;
          break;
        }
        case 102: {
          base = 13;
          break;
        }
        case 103: {
          base = 84;
          break;
        }
        case 104: {
          base = 159;
          break;
        }
        case 105: {
          base = 116;
          break;
        }
        case 106: {
          base = 58;
          break;
        }
        case 107: {
          base = 177;
          break;
        }
        case 108: {
          base = 215;
          break;
        }
        case 109: {
          base = 147;
          break;
        }
        case 110: {
          base = 96;
          break;
        }
        case 111: {
          base = 207;
          break;
        }
        case 112: {
          base = 89;
          break;
        }
        case 113: {
          base = 254;
          break;
        }
        case 114: {
          base = 107;
          break;
        }
        case 115: {
          base = 55;
          break;
        }
        case 116: {
          base = 214;
          break;
        }
        case 117: {
          base = 144;
          break;
        }
        case 118: {
          base = 29;
          break;
        }
        case 119: {
          base = 17;
          break;
        }
        case 120: {
          base = 242;
          break;
        }
        case 121: {
          base = 151;
          break;
        }
        case 122: {
          base = 246;
          break;
        }
        case 123: {
          base = 219;
          break;
        }
        case 124: {
          base = 252;
          break;
        }
        case 125: {
          base = 139;
          break;
        }
        case 126: {
          base = 54;
          break;
        }
        case 127: {
          base = 199;
          break;
        }
        case 128: {
          base = 194;
          break;
        }
        case 129: {
          base = 244;
          break;
        }
        case 130: {
          base = 190;
          break;
        }
        case 131: {
          base = 132;
          break;
        }
        case 132: {
          base = 170;
          break;
        }
        case 133: {
          base = 2;
          break;
        }
        case 134: {
          base = 136;
          break;
        }
        case 135: {
          base = 203;
          break;
        }
        case 136: {
          base = 227;
          break;
        }
        case 137: {
          base = 178;
          break;
        }
        case 138: {
          base = 234;
          break;
        }
        case 139: {
          base = 232;
          break;
        }
        case 140: {
          base = 21;
          break;
        }
        case 141: {
          base = 163;
          break;
        }
        case 142: {
          base = 197;
          break;
        }
        case 143: {
          base = 87;
          break;
        }
        case 144: {
          base = 6;
          break;
        }
        case 145: {
          base = 191;
          break;
        }
        case 146: {
          base = 61;
          break;
        }
        case 147: {
          base = 23;
          break;
        }
        case 148: {
          base = 167;
          break;
        }
        case 149: {
          base = 250;
          break;
        }
        case 150: {
          base = 152;
          break;
        }
        case 151: {
          base = 179;
          break;
        }
        case 152: {
          base = 224;
          break;
        }
        case 153: {
          base = 7;
          break;
        }
        case 154: {
          base = 176;
          break;
        }
        case 155: {
          base = 248;
          break;
        }
        case 156: {
          base = 105;
          break;
        }
        case 157: {
          base = 141;
          break;
        }
        case 158: {
          base = 128;
          break;
        }
        case 159: {
          base = 165;
          break;
        }
        case 160: {
          base = 101;
          break;
        }
        case 161: {
          base = 243;
          break;
        }
        case 162: {
          base = 45;
          break;
        }
        case 163: {
          base = 231;
          break;
        }
        case 164: {
          base = 142;
          break;
        }
        case 165: {
          base = 235;
          break;
        }
        case 166: {
          base = 63;
          break;
        }
        case 167: {
          base = 50;
          break;
        }
        case 168: {
          base = 48;
          break;
        }
        case 169: {
          base = 10;
          break;
        }
        case 170: {
          base = 127;
          break;
        }
        case 171: {
          base = 115;
          break;
        }
        case 172: {
          base = 15;
          break;
        }
        case 173: {
          base = 1;
          break;
        }
        case 174: {
          base = 240;
          break;
        }
        case 175: {
          base = 93;
          break;
        }
        case 176: {
          base = 213;
          break;
        }
        case 177: {
          base = 82;
          break;
        }
        case 178: {
          base = 11;
          break;
        }
        case 179: {
          base = 49;
          break;
        }
        case 180: {
          base = 111;
          break;
        }
        case 181: {
          base = 192;
          break;
        }
        case 182: {
          base = 181;
          break;
        }
        case 183: {
          base = 5;
          break;
        }
        case 184: {
          base = 47;
          break;
        }
        case 185: {
          base = 153;
          break;
        }
        case 186: {
          base = 3;
          break;
        }
        case 187: {
          base = 251;
          break;
        }
        case 188: {
          base = 180;
          break;
        }
        case 189: {
          base = 222;
          break;
        }
        case 190: {
          base = 239;
          break;
        }
        case 191: {
          base = 79;
          break;
        }
        case 192: {
          base = 150;
          break;
        }
        case 193: {
          base = 211;
          break;
        }
        case 194: {
          base = 18;
          break;
        }
        case 195: {
          base = 230;
          break;
        }
        case 196: {
          base = 97;
          break;
        }
        case 197: {
          base = 62;
          break;
        }
        case 198: {
          base = 66;
          break;
        }
        case 199: {
          base = 22;
          break;
        }
        case 200: {
          base = 41;
          break;
        }
        case 201: {
          base = 133;
          break;
        }
        case 202: {
          base = 198;
          break;
        }
        case 203: {
          base = 241;
          break;
        }
        case 204: {
          base = 77;
          break;
        }
        case 205: {
          base = 25;
          break;
        }
        case 206: {
          base = 174;
          break;
        }
        case 207: {
          base = 117;
          break;
        }
        case 208: {
          base = 104;
          break;
        }
        case 209: {
          base = 154;
          break;
        }
        case 210: {
          base = 196;
          break;
        }
        case 211: {
          base = 43;
          break;
        }
        case 212: {
          base = 143;
          break;
        }
        case 213: {
          base = 74;
          break;
        }
        case 214: {
          base = 216;
          break;
        }
        case 215: {
          base = 129;
          break;
        }
        case 216: {
          base = 200;
          break;
        }
        case 217: {
          base = 175;
          break;
        }
        case 218: {
          base = 36;
          break;
        }
        case 219: {
          base = 184;
          break;
        }
        case 220: {
          base = 119;
          break;
        }
        case 221: {
          base = 44;
          break;
        }
        case 222: {
          base = 99;
          break;
        }
        case 223: {
          base = 146;
          break;
        }
        case 224: {
          base = 134;
          break;
        }
        case 225: {
          base = 238;
          break;
        }
        case 226: {
          base = 102;
          break;
        }
        case 227: {
          base = 158;
          break;
        }
        case 228: {
          base = 46;
          break;
        }
        case 229: {
          base = 109;
          break;
        }
        case 230: {
          base = 145;
          break;
        }
        case 231: {
          base = 98;
          break;
        }
        case 232: {
          base = 34;
          break;
        }
        case 233: {
          base = 121;
          break;
        }
        case 234: {
          base = 229;
          break;
        }
        case 235: {
          base = 92;
          break;
        }
        case 236: {
          base = 247;
          break;
        }
        case 237: {
          base = 32;
          break;
        }
        case 238: {
          base = 137;
          break;
        }
        case 239: {
          base = 123;
          break;
        }
        case 240: {
          base = 114;
          break;
        }
        case 241: {
          base = 103;
          break;
        }
        case 242: {
          base = 37;
          break;
        }
        case 243: {
          base = 95;
          break;
        }
        case 244: {
          base = 185;
          break;
        }
        case 245: {
          base = 131;
          break;
        }
        case 246: {
          base = 118;
          break;
        }
        case 247: {
          base = 187;
          break;
        }
        case 248: {
          base = 226;
          break;
        }
        case 249: {
          base = 120;
          break;
        }
        case 250: {
          base = 206;
          break;
        }
        case 251: {
          base = 195;
          break;
        }
        case 252: {
          base = 53;
          break;
        }
        case 253: {
          base = 78;
          break;
        }
        case 254: {
          base = 40;
          break;
        }
        default: {
          base = 157;
          break;
        }
      }
      // Only the low 16 bits of seed ^ key matter: the low byte starts the even-position key and
      // the next byte starts the odd-position key.
      int mixed = seed ^ key;
      // Subtracting the base wraps into 0 to 255: a low byte of 16 with base 65 gives -49, then
      // 207.
      int evenKey = (mixed & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions each use their own rolling key.
      for (int n = 0; n < chars.length; n++) {
        if (n % 2 == 0) {
          chars[n] = (char) (chars[n] ^ evenKey);
          // The key is rotated right by 3 within 8 bits and XORed with the decoded char, so each
          // char depends on every earlier char of the same parity; 207 rotates to 249 and, after
          // decoding 97, becomes 152.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[n]) & 0xff;
        } else {
          chars[n] = (char) (chars[n] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[n]) & 0xff;
        }
      }
      // The decoded value is interned before it is cached.
      STRING_CACHE[slot] = new String(chars).intern();
    }
    return STRING_CACHE[slot];
  }

  /**
   * Throws cause unchanged: at the call sites T is inferred as an unchecked type and the cast is
   * unchecked at run time, so checked throwables escape undeclared. It never returns; the
   * RuntimeException return type only lets callers write throw rethrow(t) so the compiler treats
   * the branch as ending.
   */
  private static <T extends Throwable> RuntimeException rethrow(final Throwable cause) throws T {
    // Rethrows any throwable without requiring it to be declared.
    throw (T) cause;
  }
}
