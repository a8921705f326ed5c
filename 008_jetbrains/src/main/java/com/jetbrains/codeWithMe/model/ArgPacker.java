/*
 * Keeps a table of 5874 constant slots and a parallel string cache of the same size, both filled
 * once by the static initializer through populateConstants and then fillTable. Most slots get the
 * result of decodeString, while a few get a primitive Class object and a matching cache entry.
 * decodeEntry turns a long key and seed into a slot index plus a six-value XOR key stream. It
 * decodes a String slot into the cache the first time that slot is reached and returns the index,
 * leaving the text in cache at that index. findMethod and findField throw on every call. The pack
 * overloads box their primitive arguments and return them in parameter order in a new Object
 * array, except pack() with no arguments, which returns one shared empty array.
 */
package com.jetbrains.codeWithMe.model;

public class ArgPacker {
  /**
   * Raw entries indexed by slot number: strings to be decoded, or Class objects for primitive
   * types. decodeEntry reads a slot here and decodes it only when it is a String. A slot that
   * neither fill method writes stays null.
   */
  private static final Object[] constants;
  /**
   * Decoded text, indexed by the same slot number as constants, so both arrays must keep the same
   * length. A non-null entry makes decodeEntry return at once without reading constants. The
   * primitive-type slots are filled here ahead of time by populateConstants.
   */
  private static final String[] cache;
  /**
   * A zero-length array, so it has no slot that can be read or written.
   */
  private static final String[] encodedNames;
  /**
   * Shared zero-length result of pack(). Because it has no elements, handing the same instance to
   * every caller cannot let one caller change what another sees.
   */
  private static final Object[] EMPTY;

  static {
    // 5874 slots, numbered 0 to 5873. fillTable writes up to slot 5873, so a smaller size would
    // throw ArrayIndexOutOfBoundsException during class initialization.
    constants = new Object[5874];
    // Sized to match constants because decodeEntry uses one index i for both arrays. A shorter
    // cache would fail on the cache[i] check for slots that exist in constants.
    cache = new String[5874];
    encodedNames = new String[0];
    EMPTY = new Object[0];
    // Must run after both arrays are allocated, because it writes into constants and, at the
    // primitive-type slots, into cache. Its slots (0 to 2261) do not overlap those of fillTable
    // (4517 to 5873), so the order of these two calls does not change the result.
    populateConstants();
    // Fills the upper block of constants. Nothing in the initializer reads a slot back, so the
    // table is only written here, never checked.
    fillTable();
  }

  // The first decode layer; the table stays encoded, so it decodes nothing.
  private static String decodeString(int key, int salt) {
    // Both arguments are ignored and the same interned string literal is returned for any pair.
    // Every slot filled through this method in populateConstants and fillTable therefore holds an
    // identical object, whatever key pair the call site passes.
    return "";
  }

  // Resolves a member by its hidden key; the key stays hidden, so nothing can be resolved.
  public static java.lang.reflect.Method findMethod(long key, long seed) {
    // Thrown on every call, with no lookup attempted. It is unchecked, so callers need no throws
    // clause. The message is built by decimal string concatenation: findMethod(5, -1) produces
    // "method 5/-1 is hidden and can't be resolved".
    throw new IllegalStateException("method " + key + "/" + seed + " is hidden and can't be resolved");
  }

  /**
   * Returns a new one-element array holding objA. An array argument is stored as one element, not
   * spread, since no overload here is varargs. pack(null) resolves to this overload and yields
   * {null}, because null cannot convert to the primitive parameter of pack(long).
   */
  public static Object[] pack(Object objA) {
    return new Object[]{objA};
  }

  /**
   * Returns a new two-element array in argument order. Two primitive arguments only land here when
   * no primitive overload fits without boxing. pack(true, 1) finds no (boolean, int) overload, so
   * both values are boxed and it resolves here, giving {Boolean.TRUE, Integer 1}.
   */
  public static Object[] pack(Object objA, Object objB) {
    return new Object[]{objA, objB};
  }

  // Resolves a field by its hidden key; the key stays hidden, so nothing can be resolved.
  public static java.lang.reflect.Field findField(long key, long seed) {
    // Thrown on every call. The message uses "field" where findMethod uses "method", so
    // findField(7, 0) yields "field 7/0 is hidden and can't be resolved".
    throw new IllegalStateException("field " + key + "/" + seed + " is hidden and can't be resolved");
  }

  /**
   * A one-argument call with any int, char, short or byte resolves here rather than to
   * pack(Object), because widening is tried before boxing. pack(7) therefore stores Long 7, not
   * Integer 7, and pack('c') stores Long 99.
   */
  public static Object[] pack(long longA) {
    return new Object[]{longA};
  }

  /**
   * The short must be passed as a short value: an int literal is not narrowed in a method call.
   * pack(1, 2, 3) skips this overload and resolves to pack(long, long, long), giving three Longs.
   * pack(1, 2, (short) 3) lands here and gives Integer, Integer, Short.
   */
  public static Object[] pack(int intA, int intB, short shortA) {
    return new Object[]{intA, intB, shortA};
  }

  public static Object[] pack(int intA, int intB, Object objA, short shortA) {
    return new Object[]{intA, intB, objA, shortA};
  }

  public static Object[] pack(int intA, int intB, short shortA, Object objA) {
    return new Object[]{intA, intB, shortA, objA};
  }

  /**
   * Seven references, stored in argument order without boxing. Any of them may be null.
   */
  public static Object[] pack(Object objA, Object objB, Object objC, Object objD, Object objE, Object objF, Object objG) {
    return new Object[]{objA, objB, objC, objD, objE, objF, objG};
  }

  /**
   * Also catches an Object followed by an int, since the int widens to long before boxing is
   * considered. pack("a", 1) resolves here and yields {"a", Long 1}, not Integer 1, and pack("x",
   * 1) does not reach pack(Object, byte).
   */
  public static Object[] pack(Object objA, long longA) {
    return new Object[]{objA, longA};
  }

  /**
   * Named differently from pack, so callers reach it only by this name. An int first argument
   * widens: packArgs(3, "x") returns {Long 3, "x"}.
   */
  public static Object[] packArgs(long longA, Object objA) {
    return new Object[]{longA, objA};
  }

  /**
   * Returns the shared EMPTY array rather than allocating. Identity checks therefore see the same
   * instance on every call; the zero length leaves nothing that could be modified.
   */
  public static Object[] pack() {
    return EMPTY;
  }

  /**
   * Five elements: Long at 0, Integer at 1, the object at 2, Integer at 3, Short at 4. An int
   * literal for the first parameter widens to long, so index 0 is a Long even for pack(1, 2, x, 3,
   * (short) 4).
   */
  public static Object[] pack(long longA, int intA, Object objA, int intB, short shortA) {
    return new Object[]{longA, intA, objA, intB, shortA};
  }

  /**
   * Boxing a boolean goes through Boolean.valueOf, so index 1 holds the shared Boolean.TRUE or
   * Boolean.FALSE instance. Index 2 holds a Long.
   */
  public static Object[] pack(Object objA, boolean boolA, long longA) {
    return new Object[]{objA, boolA, longA};
  }

  /**
   * Six elements with Booleans at indexes 2 and 5 and a Short at 4. Swapping the two boolean
   * arguments changes only which index holds which value, since both have the same type.
   */
  public static Object[] pack(int intA, Object objA, boolean boolA, int intB, short shortA, boolean boolB) {
    return new Object[]{intA, objA, boolA, intB, shortA, boolB};
  }

  public static Object[] pack(Object objA, long longA, boolean boolA, boolean boolB) {
    return new Object[]{objA, longA, boolA, boolB};
  }

  /**
   * An int first argument does not reach this overload: pack(1, "a", "b") prefers the exact match
   * pack(int, Object, Object) and stores Integer 1. Pass 1L to get a Long at index 0.
   */
  public static Object[] pack(long longA, Object objA, Object objB) {
    return new Object[]{longA, objA, objB};
  }

  /**
   * Three Booleans then an Integer. With an int literal last and no other four-argument
   * all-primitive overload taking three booleans, pack(true, false, true, 4) resolves here.
   */
  public static Object[] pack(boolean boolA, boolean boolB, boolean boolC, int intA) {
    return new Object[]{boolA, boolB, boolC, intA};
  }

  /**
   * Five elements: Integer, two references, Integer, Short. The trailing short must be a short
   * value or this overload is skipped.
   */
  public static Object[] pack(int intA, Object objA, Object objB, int intB, short shortA) {
    return new Object[]{intA, objA, objB, intB, shortA};
  }

  /**
   * Three elements: the object, a Long, a Boolean. An int for the middle argument widens to long,
   * so pack(x, 5, true) stores Long 5.
   */
  public static Object[] pack(Object objA, long longA, boolean boolA) {
    return new Object[]{objA, longA, boolA};
  }

  /**
   * Five elements starting with a Boolean: Boolean, Integer, object, Integer, Short.
   */
  public static Object[] pack(boolean boolA, int intA, Object objA, int intB, short shortA) {
    return new Object[]{boolA, intA, objA, intB, shortA};
  }

  public static Object[] pack(Object objA, Object objB, int intA, int intB, short shortA) {
    return new Object[]{objA, objB, intA, intB, shortA};
  }

  public static Object[] pack(Object objA, int intA, int intB, short shortA) {
    return new Object[]{objA, intA, intB, shortA};
  }

  public static Object[] pack(Object objA, long longA, Object objB, Object objC) {
    return new Object[]{objA, longA, objB, objC};
  }

  /**
   * Four elements with the Long at index 2, between the second and third references.
   */
  public static Object[] pack(Object objA, Object objB, long longA, Object objC) {
    return new Object[]{objA, objB, longA, objC};
  }

  /**
   * Four elements with the Long first. An int literal first widens to long, so pack(1, a, b, c)
   * stores Long 1, because no four-argument overload takes (int, Object, Object, Object).
   */
  public static Object[] pack(long longA, Object objA, Object objB, Object objC) {
    return new Object[]{longA, objA, objB, objC};
  }

  /**
   * Four references in argument order. Primitive arguments land here only after boxing, when no
   * mixed overload matches first.
   */
  public static Object[] pack(Object objA, Object objB, Object objC, Object objD) {
    return new Object[]{objA, objB, objC, objD};
  }

  /**
   * Nine elements: object, Long, five references, Long, Boolean. Index 7 is the second long, so a
   * count of references before it is five, not four.
   */
  public static Object[] pack(Object objA, long longA, Object objB, Object objC, Object objD, Object objE, Object objF, long longB, boolean boolA) {
    return new Object[]{objA, longA, objB, objC, objD, objE, objF, longB, boolA};
  }

  // Decodes the encrypted string entry selected by the key and caches it; returns its index.
  private static int decodeEntry(long key, long seed) {
    // Spreads the seed over the top and bottom of the 64-bit value before XOR with the key. seed 1
    // gives 0x0001000000000001. A negative seed sign-extends: seed -1 gives -1, so the mask
    // becomes the bitwise NOT of key.
    long mask = key ^ (seed << 48 | seed);
    // The top 18 bits give the slot, a value from 0 to 262143. Only 0 to 5873 exist, so the caller
    // must supply a key and seed whose mask has top bits below 5874, or the next line throws
    // ArrayIndexOutOfBoundsException. A mask of (20L << 46) gives i = 20.
    int i = (int)(mask >>> 46);
    // A slot already in the cache returns its index without touching constants or the key bits.
    // This covers slots decoded by an earlier call and the primitive-type slots that
    // populateConstants pre-filled.
    if (cache[i] != null) {
      return i;
    } else {
      // Read only on a cache miss. The entry can be a String, a Class for a primitive slot whose
      // cache was somehow empty, or null for a slot no fill method wrote.
      Object entry = constants[i];
      // Non-String entries, null included, skip decoding entirely: the method then returns i with
      // the cache slot unchanged, so the caller still finds null there.
      if (entry instanceof String) {
        int cipherKey;
        // Bits 42 to 47 of the mask choose one of 64 cases. Bits 46 and 47 are also the two low
        // bits of the slot index, so the slot constrains the selector. For i = 20 (low bits 00)
        // and bits 42 to 45 equal to 5, the selector is 5 and cipherKey becomes 46.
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
          // Reached only for selector 63, since the selector is masked to 0 to 63 and cases 0 to
          // 62 are listed. Every value in the table, this one included, lies from 0 to 63, which
          // keeps the subtraction below within one wrap.
          default: cipherKey = 39; break;
        }
        int k = cipherKey;
        // Six key values, consumed in a cycle over the characters. The loop below fills all six
        // before any character is touched.
        int[] kb = new int[6];
        for(int key_index = 0; key_index < 6; ++key_index) {
          // Takes six 7-bit fields from the low 42 bits of the mask: index 0 reads bits 35 to 41,
          // index 5 reads bits 0 to 6. Each field, 0 to 127, has cipherKey subtracted. A field of
          // 100 with k = 46 gives 54.
          int _k = (int)(mask >>> 7 * (5 - key_index) & 127L) - k;
          // The difference is at least 0 - 63 = -63, so adding 128 once brings it back into 0 to
          // 127. A field of 10 with k = 27 gives -17, and then 111.
          if (_k < 0) {
            _k += 128;
          }
          kb[key_index] = _k;
        }
        // toCharArray returns a fresh array, so XOR-ing it leaves the String held in constants
        // unchanged and a later decode of the same slot starts from the same input.
        char[] chars = ((String)entry).toCharArray();
        for(int charIndex = 0; charIndex < chars.length; charIndex++) {
          // The key values repeat every six characters: for an eight-character entry, characters 0
          // to 5 use kb[0] to kb[5], character 6 uses kb[0] and character 7 uses kb[1].
          int _k = kb[charIndex % kb.length];
          // A zero key value stops the loop, so this character and all later ones keep their
          // encoded values. A key value is zero exactly when its 7-bit field equals cipherKey; if
          // kb[2] is 0, only characters 0 and 1 change.
          if (_k == 0) {
            break;
          }
          // Every key value is below 128, so the XOR can flip only the low seven bits of a
          // character; the higher bits of the encoded text pass through unchanged.
          chars[charIndex] = (char)(chars[charIndex] ^ _k);
        }
        // Stored without locking. Two threads decoding the same empty slot at once each write
        // their own result, and the later write stays. Once stored, the cache check above serves
        // every later call for this slot.
        cache[i] = new String(chars);
      }
      // Returned both after a decode and when the entry was not a String, so the caller cannot
      // tell the two apart from the return value; only the cache slot shows whether text was
      // produced.
      return i;
    }

  }



  // Fills the constants table with decoded strings and primitive types; for the primitive slots
  // the decoded string goes into the cache at the same index.
  private static void populateConstants() {
    // Slots are written in ascending order from 0 with one assignment per slot. Any line may be
    // moved without effect, but a repeated slot number would overwrite the earlier entry. The key
    // pairs differ per line, yet decodeString ignores them.
    constants[0] = decodeString(7204, 15669);
    constants[1] = decodeString(7205, -4428);
    constants[2] = decodeString(7206, -946);
    // A Class object rather than a String, so decodeEntry never XOR-decodes this slot: its
    // instanceof String check fails. The matching cache entry is set on the next line.
    constants[3] = long.class;
    // Pre-fills the cache at the same index as the Class above. decodeEntry therefore returns 3 at
    // its first check and never reads constants[3].
    cache[3] = decodeString(7207, -32301);
    constants[4] = decodeString(7200, 4431);
    constants[5] = decodeString(7201, -12355);
    constants[6] = decodeString(7202, -14258);
    // Same pairing as slot 3: a Class in constants and a pre-filled cache entry at index 7, so
    // decodeEntry returns 7 at once.
    constants[7] = int.class;
    cache[7] = decodeString(7203, -30590);
    // Slot 8 follows the same Class-plus-cache pattern as slots 3 and 7.
    constants[8] = short.class;
    cache[8] = decodeString(7212, 16877);
    // Slot 9 follows the same pattern, with the Class object for boolean.
    constants[9] = boolean.class;
    cache[9] = decodeString(7213, 30827);
    // void.class is a regular Class object for the void type and can be stored in an Object array
    // like the other primitive classes; slot 10 gets its cache entry on the next line.
    constants[10] = void.class;
    cache[10] = decodeString(7214, 29168);
    // From here the slots return to decodeString results with no cache entry, so decodeEntry will
    // reach the decode path for them on a cache miss.
    constants[11] = decodeString(7215, -12482);
    constants[12] = decodeString(7208, -27267);
    constants[13] = decodeString(7209, -1797);
    constants[14] = decodeString(7210, -1139);
    constants[15] = decodeString(7211, 24409);
    constants[16] = decodeString(7220, -21567);
    constants[17] = decodeString(7221, -30278);
    constants[18] = decodeString(7222, 14027);
    constants[19] = decodeString(7223, -9032);
    constants[20] = decodeString(7216, 9301);
    constants[21] = decodeString(7217, 13463);
    constants[22] = decodeString(7218, -17878);
    constants[23] = decodeString(7219, 23599);
    constants[24] = decodeString(7228, 23054);
    constants[25] = decodeString(7229, -3894);
    constants[26] = decodeString(7230, -28668);
    constants[27] = decodeString(7231, 1300);
    constants[28] = decodeString(7224, -8061);
    constants[29] = decodeString(7225, 29288);
    constants[30] = decodeString(7226, -29747);
    constants[31] = decodeString(7227, -10090);
    constants[32] = decodeString(7172, 11994);
    constants[33] = decodeString(7173, 15838);
    constants[34] = decodeString(7174, 26982);
    constants[35] = decodeString(7175, -2113);
    constants[36] = decodeString(7168, 18820);
    constants[37] = decodeString(7169, 27642);
    constants[38] = decodeString(7170, -14552);
    constants[39] = decodeString(7171, -26086);
    constants[40] = decodeString(7180, -32050);
    constants[41] = decodeString(7181, -31251);
    constants[42] = decodeString(7182, 5517);
    constants[43] = decodeString(7183, 1033);
    constants[44] = decodeString(7176, -22126);
    constants[45] = decodeString(7177, -3256);
    constants[46] = decodeString(7178, 18025);
    constants[47] = decodeString(7179, -30305);
    constants[48] = decodeString(7188, 12820);
    constants[49] = decodeString(7189, 5963);
    constants[50] = decodeString(7190, -20392);
    constants[51] = decodeString(7191, 7348);
    constants[52] = decodeString(7184, 20614);
    constants[53] = decodeString(7185, 10928);
    constants[54] = decodeString(7186, 26579);
    constants[55] = decodeString(7187, 15767);
    constants[56] = decodeString(7196, 24644);
    constants[57] = decodeString(7197, 16488);
    constants[58] = decodeString(7198, -9223);
    constants[59] = decodeString(7199, 32171);
    constants[60] = decodeString(7192, -10590);
    constants[61] = decodeString(7193, -16184);
    constants[62] = decodeString(7194, -3866);
    constants[63] = decodeString(7195, -28770);
    constants[64] = decodeString(7268, 17420);
    constants[65] = decodeString(7269, 31145);
    constants[66] = decodeString(7270, 999);
    constants[67] = decodeString(7271, 23126);
    constants[68] = decodeString(7264, -26329);
    constants[69] = decodeString(7265, 5880);
    constants[70] = decodeString(7266, -23611);
    constants[71] = decodeString(7267, -15203);
    constants[72] = decodeString(7276, -15822);
    constants[73] = decodeString(7277, -21053);
    constants[74] = decodeString(7278, -18197);
    constants[75] = decodeString(7279, -20320);
    constants[76] = decodeString(7272, 30006);
    constants[77] = decodeString(7273, -28286);
    constants[78] = decodeString(7274, 31933);
    constants[79] = decodeString(7275, 11479);
    constants[80] = decodeString(7284, -4232);
    constants[81] = decodeString(7285, -10291);
    constants[82] = decodeString(7286, 7795);
    constants[83] = decodeString(7287, 30451);
    constants[84] = decodeString(7280, -21317);
    constants[85] = decodeString(7281, 28827);
    constants[86] = decodeString(7282, 20377);
    constants[87] = decodeString(7283, -12275);
    constants[88] = decodeString(7292, 26944);
    constants[89] = decodeString(7293, -2932);
    constants[90] = decodeString(7294, 7520);
    constants[91] = decodeString(7295, 14913);
    constants[92] = decodeString(7288, 26971);
    constants[93] = decodeString(7289, 9917);
    constants[94] = decodeString(7290, -9850);
    constants[95] = decodeString(7291, 493);
    constants[96] = decodeString(7236, -11396);
    constants[97] = decodeString(7237, 27908);
    constants[98] = decodeString(7238, 3425);
    constants[99] = decodeString(7239, -21600);
    constants[100] = decodeString(7232, 11614);
    constants[101] = decodeString(7233, 30416);
    constants[102] = decodeString(7234, 11933);
    constants[103] = decodeString(7235, -18079);
    constants[104] = decodeString(7244, -7837);
    constants[105] = decodeString(7245, 11601);
    constants[106] = decodeString(7246, -3768);
    constants[107] = decodeString(7247, -5064);
    constants[108] = decodeString(7240, -28251);
    constants[109] = decodeString(7241, 25450);
    constants[110] = decodeString(7242, 29856);
    constants[111] = decodeString(7243, 5494);
    constants[112] = decodeString(7252, 5468);
    constants[113] = decodeString(7253, -12854);
    constants[114] = decodeString(7254, 21486);
    constants[115] = decodeString(7255, 9266);
    constants[116] = decodeString(7248, 6153);
    constants[117] = decodeString(7249, 14787);
    constants[118] = decodeString(7250, -5362);
    constants[119] = decodeString(7251, -15284);
    constants[120] = decodeString(7260, -10324);
    constants[121] = decodeString(7261, -11685);
    constants[122] = decodeString(7262, -9751);
    constants[123] = decodeString(7263, 15997);
    constants[124] = decodeString(7256, -4955);
    constants[125] = decodeString(7257, 28999);
    constants[126] = decodeString(7258, -19555);
    constants[127] = decodeString(7259, 7980);
    constants[128] = decodeString(7332, 16553);
    constants[129] = decodeString(7333, -32438);
    constants[130] = decodeString(7334, -27195);
    constants[131] = decodeString(7335, 11701);
    constants[132] = decodeString(7328, 6721);
    constants[133] = decodeString(7329, -9566);
    constants[134] = decodeString(7330, 22366);
    constants[135] = decodeString(7331, -15037);
    constants[136] = decodeString(7340, 9701);
    constants[137] = decodeString(7341, 22830);
    constants[138] = decodeString(7342, -7234);
    constants[139] = decodeString(7343, -7033);
    constants[140] = decodeString(7336, -25143);
    constants[141] = decodeString(7337, -15868);
    constants[142] = decodeString(7338, 12835);
    constants[143] = decodeString(7339, 17397);
    constants[144] = decodeString(7348, 20884);
    constants[145] = decodeString(7349, 12544);
    constants[146] = decodeString(7350, -11417);
    constants[147] = decodeString(7351, -31500);
    constants[148] = decodeString(7344, 16281);
    constants[149] = decodeString(7345, -24407);
    constants[150] = decodeString(7346, -14482);
    constants[151] = decodeString(7347, 27131);
    constants[152] = decodeString(7356, 23712);
    constants[153] = decodeString(7357, 29010);
    constants[154] = decodeString(7358, -1132);
    constants[155] = decodeString(7359, -19579);
    constants[156] = decodeString(7352, 23330);
    constants[157] = decodeString(7353, -21475);
    constants[158] = decodeString(7354, -21682);
    constants[159] = decodeString(7355, 22227);
    constants[160] = decodeString(7300, -3980);
    constants[161] = decodeString(7301, 32436);
    constants[162] = decodeString(7302, -4838);
    constants[163] = decodeString(7303, 28584);
    constants[164] = decodeString(7296, 29859);
    constants[165] = decodeString(7297, -23323);
    constants[166] = decodeString(7298, -510);
    constants[167] = decodeString(7299, 22059);
    constants[168] = decodeString(7308, 19547);
    constants[169] = decodeString(7309, 7334);
    constants[170] = decodeString(7310, 9096);
    constants[171] = decodeString(7311, 27767);
    constants[172] = decodeString(7304, -22133);
    constants[173] = decodeString(7305, 31079);
    constants[174] = decodeString(7306, 29539);
    constants[175] = decodeString(7307, -12049);
    constants[176] = decodeString(7316, -5481);
    constants[177] = decodeString(7317, 27302);
    constants[178] = decodeString(7318, -30315);
    constants[179] = decodeString(7319, -13952);
    constants[180] = decodeString(7312, -8162);
    constants[181] = decodeString(7313, 161);
    constants[182] = decodeString(7314, -26745);
    constants[183] = decodeString(7315, 27349);
    constants[184] = decodeString(7324, -512);
    constants[185] = decodeString(7325, 17091);
    constants[186] = decodeString(7326, 13039);
    constants[187] = decodeString(7327, -29132);
    constants[188] = decodeString(7320, 28831);
    constants[189] = decodeString(7321, 14682);
    constants[190] = decodeString(7322, -16629);
    constants[191] = decodeString(7323, 4693);
    constants[192] = decodeString(7396, 2159);
    constants[193] = decodeString(7397, -30686);
    constants[194] = decodeString(7398, -3886);
    constants[195] = decodeString(7399, 19529);
    constants[196] = decodeString(7392, -16058);
    constants[197] = decodeString(7393, 7959);
    constants[198] = decodeString(7394, -28745);
    constants[199] = decodeString(7395, 2042);
    constants[200] = decodeString(7404, 8182);
    constants[201] = decodeString(7405, -14453);
    constants[202] = decodeString(7406, -23958);
    constants[203] = decodeString(7407, 9543);
    constants[204] = decodeString(7400, 16357);
    constants[205] = decodeString(7401, -4861);
    constants[206] = decodeString(7402, 14760);
    constants[207] = decodeString(7403, 31199);
    constants[208] = decodeString(7412, 24632);
    constants[209] = decodeString(7413, -30429);
    constants[210] = decodeString(7414, 4169);
    constants[211] = decodeString(7415, -28741);
    constants[212] = decodeString(7408, 24492);
    constants[213] = decodeString(7409, -7909);
    constants[214] = decodeString(7410, -16648);
    constants[215] = decodeString(7411, -9426);
    constants[216] = decodeString(7420, -20376);
    constants[217] = decodeString(7421, -4171);
    constants[218] = decodeString(7422, -19004);
    constants[219] = decodeString(7423, -30552);
    constants[220] = decodeString(7416, 6415);
    constants[221] = decodeString(7417, 31174);
    constants[222] = decodeString(7418, -16489);
    constants[223] = decodeString(7419, -24649);
    constants[224] = decodeString(7364, 25971);
    constants[225] = decodeString(7365, 20490);
    constants[226] = decodeString(7366, 9258);
    constants[227] = decodeString(7367, 13895);
    constants[228] = decodeString(7360, 2982);
    constants[229] = decodeString(7361, 25220);
    constants[230] = decodeString(7362, 7487);
    constants[231] = decodeString(7363, 27215);
    constants[232] = decodeString(7372, -1063);
    constants[233] = decodeString(7373, -21039);
    constants[234] = decodeString(7374, 343);
    constants[235] = decodeString(7375, 20097);
    constants[236] = decodeString(7368, 32493);
    constants[237] = decodeString(7369, 17134);
    constants[238] = decodeString(7370, -22337);
    constants[239] = decodeString(7371, 1964);
    constants[240] = decodeString(7380, 31948);
    constants[241] = decodeString(7381, 19540);
    constants[242] = decodeString(7382, 28363);
    constants[243] = decodeString(7383, -24232);
    constants[244] = decodeString(7376, -733);
    constants[245] = decodeString(7377, -31343);
    constants[246] = decodeString(7378, -11640);
    constants[247] = decodeString(7379, 2087);
    constants[248] = decodeString(7388, -17675);
    constants[249] = decodeString(7389, -27994);
    constants[250] = decodeString(7390, -8797);
    constants[251] = decodeString(7391, 29987);
    constants[252] = decodeString(7384, -3725);
    constants[253] = decodeString(7385, -26551);
    constants[254] = decodeString(7386, 4576);
    constants[255] = decodeString(7387, -7435);
    constants[256] = decodeString(7460, 30223);
    constants[257] = decodeString(7461, 542);
    constants[258] = decodeString(7462, 23014);
    constants[259] = decodeString(7463, -11613);
    constants[260] = decodeString(7456, 27957);
    constants[261] = decodeString(7457, -41);
    constants[262] = decodeString(7458, -23173);
    constants[263] = decodeString(7459, 20416);
    constants[264] = decodeString(7468, -29270);
    constants[265] = decodeString(7469, -27137);
    constants[266] = decodeString(7470, 863);
    constants[267] = decodeString(7471, 7511);
    constants[268] = decodeString(7464, 18682);
    constants[269] = decodeString(7465, -11404);
    constants[270] = decodeString(7466, -26332);
    constants[271] = decodeString(7467, 15570);
    constants[272] = decodeString(7476, 7439);
    constants[273] = decodeString(7477, 10196);
    constants[274] = decodeString(7478, 9358);
    constants[275] = decodeString(7479, 23667);
    constants[276] = decodeString(7472, 10160);
    constants[277] = decodeString(7473, 12857);
    constants[278] = decodeString(7474, -32298);
    constants[279] = decodeString(7475, -13176);
    constants[280] = decodeString(7484, -31388);
    constants[281] = decodeString(7485, 29887);
    constants[282] = decodeString(7486, 11976);
    constants[283] = decodeString(7487, 21171);
    constants[284] = decodeString(7480, 8763);
    constants[285] = decodeString(7481, 31352);
    constants[286] = decodeString(7482, -31279);
    constants[287] = decodeString(7483, 26565);
    constants[288] = decodeString(7428, -32404);
    constants[289] = decodeString(7429, -4669);
    constants[290] = decodeString(7430, 22837);
    constants[291] = decodeString(7431, 26853);
    constants[292] = decodeString(7424, 15176);
    constants[293] = decodeString(7425, 7185);
    constants[294] = decodeString(7426, 3004);
    constants[295] = decodeString(7427, -25188);
    constants[296] = decodeString(7436, -7812);
    constants[297] = decodeString(7437, -6304);
    constants[298] = decodeString(7438, -17864);
    constants[299] = decodeString(7439, -29563);
    constants[300] = decodeString(7432, -6839);
    constants[301] = decodeString(7433, -10784);
    constants[302] = decodeString(7434, -27275);
    constants[303] = decodeString(7435, -22162);
    constants[304] = decodeString(7444, -27491);
    constants[305] = decodeString(7445, -20053);
    constants[306] = decodeString(7446, -5474);
    constants[307] = decodeString(7447, 1354);
    constants[308] = decodeString(7440, 21750);
    constants[309] = decodeString(7441, -30023);
    constants[310] = decodeString(7442, -26592);
    constants[311] = decodeString(7443, -28386);
    constants[312] = decodeString(7452, -24457);
    constants[313] = decodeString(7453, -9430);
    constants[314] = decodeString(7454, 32310);
    constants[315] = decodeString(7455, -4254);
    constants[316] = decodeString(7448, -25352);
    constants[317] = decodeString(7449, -32262);
    constants[318] = decodeString(7450, -28009);
    constants[319] = decodeString(7451, 28505);
    constants[320] = decodeString(7524, 32701);
    constants[321] = decodeString(7525, 21148);
    constants[322] = decodeString(7526, 9217);
    constants[323] = decodeString(7527, -8208);
    constants[324] = decodeString(7520, 23072);
    constants[325] = decodeString(7521, 32376);
    constants[326] = decodeString(7522, -23934);
    constants[327] = decodeString(7523, -22474);
    constants[328] = decodeString(7532, -18947);
    constants[329] = decodeString(7533, 18074);
    constants[330] = decodeString(7534, 28567);
    constants[331] = decodeString(7535, 13890);
    constants[332] = decodeString(7528, -30859);
    constants[333] = decodeString(7529, 31163);
    constants[334] = decodeString(7530, -4055);
    constants[335] = decodeString(7531, 9942);
    constants[336] = decodeString(7540, 29913);
    constants[337] = decodeString(7541, 25166);
    constants[338] = decodeString(7542, -4731);
    constants[339] = decodeString(7543, -20119);
    constants[340] = decodeString(7536, 22924);
    constants[341] = decodeString(7537, 1533);
    constants[342] = decodeString(7538, -21313);
    constants[343] = decodeString(7539, -9531);
    constants[344] = decodeString(7548, -9376);
    constants[345] = decodeString(7549, -13487);
    constants[346] = decodeString(7550, 7874);
    constants[347] = decodeString(7551, -29);
    constants[348] = decodeString(7544, -19347);
    constants[349] = decodeString(7545, -9097);
    constants[350] = decodeString(7546, 28368);
    constants[351] = decodeString(7547, 18527);
    constants[352] = decodeString(7492, 7387);
    constants[353] = decodeString(7493, -26252);
    constants[354] = decodeString(7494, -23067);
    constants[355] = decodeString(7495, -25677);
    constants[356] = decodeString(7488, -28938);
    constants[357] = decodeString(7489, 3065);
    constants[358] = decodeString(7490, -2658);
    constants[359] = decodeString(7491, 7361);
    constants[360] = decodeString(7500, -30888);
    constants[361] = decodeString(7501, -2784);
    constants[362] = decodeString(7502, 20804);
    constants[363] = decodeString(7503, 8729);
    constants[364] = decodeString(7496, -6134);
    constants[365] = decodeString(7497, -23890);
    constants[366] = decodeString(7498, 22932);
    constants[367] = decodeString(7499, 22621);
    constants[368] = decodeString(7508, 9627);
    constants[369] = decodeString(7509, -9948);
    constants[370] = decodeString(7510, 5427);
    constants[371] = decodeString(7511, 26149);
    constants[372] = decodeString(7504, 19482);
    constants[373] = decodeString(7505, -25780);
    constants[374] = decodeString(7506, 20509);
    constants[375] = decodeString(7507, -21191);
    constants[376] = decodeString(7516, 2530);
    constants[377] = decodeString(7517, -9671);
    constants[378] = decodeString(7518, 5175);
    constants[379] = decodeString(7519, -28014);
    constants[380] = decodeString(7512, -12361);
    constants[381] = decodeString(7513, 5064);
    constants[382] = decodeString(7514, 30443);
    constants[383] = decodeString(7515, 26065);
    constants[384] = decodeString(7588, -8443);
    constants[385] = decodeString(7589, 1485);
    constants[386] = decodeString(7590, -1901);
    constants[387] = decodeString(7591, 26849);
    constants[388] = decodeString(7584, 6738);
    constants[389] = decodeString(7585, -3539);
    constants[390] = decodeString(7586, -26039);
    constants[391] = decodeString(7587, -29225);
    constants[392] = decodeString(7596, -5013);
    constants[393] = decodeString(7597, 17288);
    constants[394] = decodeString(7598, -22602);
    constants[395] = decodeString(7599, -14083);
    constants[396] = decodeString(7592, -25898);
    constants[397] = decodeString(7593, 14307);
    constants[398] = decodeString(7594, 6851);
    constants[399] = decodeString(7595, 2266);
    constants[400] = decodeString(7604, 11920);
    constants[401] = decodeString(7605, 29794);
    constants[402] = decodeString(7606, -23988);
    constants[403] = decodeString(7607, 31046);
    constants[404] = decodeString(7600, -20798);
    constants[405] = decodeString(7601, -6717);
    constants[406] = decodeString(7602, -5278);
    constants[407] = decodeString(7603, -17744);
    constants[408] = decodeString(7612, 8649);
    constants[409] = decodeString(7613, 2516);
    constants[410] = decodeString(7614, 21376);
    constants[411] = decodeString(7615, -13632);
    constants[412] = decodeString(7608, 19119);
    constants[413] = decodeString(7609, -11425);
    constants[414] = decodeString(7610, 25457);
    constants[415] = decodeString(7611, -17665);
    constants[416] = decodeString(7556, -5578);
    constants[417] = decodeString(7557, -28061);
    constants[418] = decodeString(7558, 5275);
    constants[419] = decodeString(7559, 9071);
    constants[420] = decodeString(7552, 9508);
    constants[421] = decodeString(7553, 20454);
    constants[422] = decodeString(7554, -462);
    constants[423] = decodeString(7555, -4655);
    constants[424] = decodeString(7564, 11320);
    constants[425] = decodeString(7565, 5681);
    constants[426] = decodeString(7566, 12249);
    constants[427] = decodeString(7567, 23466);
    constants[428] = decodeString(7560, 32597);
    constants[429] = decodeString(7561, 30090);
    constants[430] = decodeString(7562, 15650);
    constants[431] = decodeString(7563, -9334);
    constants[432] = decodeString(7572, 5426);
    constants[433] = decodeString(7573, 24408);
    constants[434] = decodeString(7574, -14483);
    constants[435] = decodeString(7575, -16242);
    constants[436] = decodeString(7568, -31376);
    constants[437] = decodeString(7569, -1130);
    constants[438] = decodeString(7570, -21995);
    constants[439] = decodeString(7571, -3094);
    constants[440] = decodeString(7580, -31864);
    constants[441] = decodeString(7581, 1217);
    constants[442] = decodeString(7582, 28725);
    constants[443] = decodeString(7583, 23752);
    constants[444] = decodeString(7576, 6910);
    constants[445] = decodeString(7577, 7970);
    constants[446] = decodeString(7578, -23451);
    constants[447] = decodeString(7579, -7831);
    constants[448] = decodeString(7652, 15876);
    constants[449] = decodeString(7653, -27232);
    constants[450] = decodeString(7654, 7166);
    constants[451] = decodeString(7655, 7354);
    constants[452] = decodeString(7648, 11514);
    constants[453] = decodeString(7649, 25156);
    constants[454] = decodeString(7650, 1908);
    constants[455] = decodeString(7651, 16254);
    constants[456] = decodeString(7660, 378);
    constants[457] = decodeString(7661, 9066);
    constants[458] = decodeString(7662, 20400);
    constants[459] = decodeString(7663, -25213);
    constants[460] = decodeString(7656, 15903);
    constants[461] = decodeString(7657, 16445);
    constants[462] = decodeString(7658, 30957);
    constants[463] = decodeString(7659, -32650);
    constants[464] = decodeString(7668, -14514);
    constants[465] = decodeString(7669, -6396);
    constants[466] = decodeString(7670, 11337);
    constants[467] = decodeString(7671, -19677);
    constants[468] = decodeString(7664, 12010);
    constants[469] = decodeString(7665, 29811);
    constants[470] = decodeString(7666, -17088);
    constants[471] = decodeString(7667, -7180);
    constants[472] = decodeString(7676, -30167);
    constants[473] = decodeString(7677, 22289);
    constants[474] = decodeString(7678, 21573);
    constants[475] = decodeString(7679, 24934);
    constants[476] = decodeString(7672, -8784);
    constants[477] = decodeString(7673, -19869);
    constants[478] = decodeString(7674, 5635);
    constants[479] = decodeString(7675, -950);
    constants[480] = decodeString(7620, 29175);
    constants[481] = decodeString(7621, 922);
    constants[482] = decodeString(7622, -10569);
    constants[483] = decodeString(7623, 20133);
    constants[484] = decodeString(7616, 26901);
    constants[485] = decodeString(7617, 31098);
    constants[486] = decodeString(7618, 1996);
    constants[487] = decodeString(7619, -27134);
    constants[488] = decodeString(7628, 498);
    constants[489] = decodeString(7629, 19415);
    constants[490] = decodeString(7630, -13724);
    constants[491] = decodeString(7631, 30786);
    constants[492] = decodeString(7624, 2985);
    constants[493] = decodeString(7625, 7720);
    constants[494] = decodeString(7626, 5289);
    constants[495] = decodeString(7627, 27744);
    constants[496] = decodeString(7636, -4499);
    constants[497] = decodeString(7637, -3377);
    constants[498] = decodeString(7638, 25051);
    constants[499] = decodeString(7639, -24797);
    constants[500] = decodeString(7632, 13265);
    constants[501] = decodeString(7633, 15288);
    constants[502] = decodeString(7634, 464);
    constants[503] = decodeString(7635, 26185);
    constants[504] = decodeString(7644, -23633);
    constants[505] = decodeString(7645, 21400);
    constants[506] = decodeString(7646, -15520);
    constants[507] = decodeString(7647, -28531);
    constants[508] = decodeString(7640, -11108);
    constants[509] = decodeString(7641, 16076);
    constants[510] = decodeString(7642, -24217);
    constants[511] = decodeString(7643, -5751);
    constants[512] = decodeString(7716, 28113);
    constants[513] = decodeString(7717, -4003);
    constants[514] = decodeString(7718, -15613);
    constants[515] = decodeString(7719, 7194);
    constants[516] = decodeString(7712, 12425);
    constants[517] = decodeString(7713, 12018);
    constants[518] = decodeString(7714, -21553);
    constants[519] = decodeString(7715, -8547);
    constants[520] = decodeString(7724, -16296);
    constants[521] = decodeString(7725, 23600);
    constants[522] = decodeString(7726, 14390);
    constants[523] = decodeString(7727, -13872);
    constants[524] = decodeString(7720, -15518);
    // Slot 525 is the only primitive slot between 11 and 835. Like the others, it pairs a Class
    // with a pre-filled cache entry, so decodeEntry returns 525 without decoding.
    constants[525] = char.class;
    cache[525] = decodeString(7721, -7736);
    constants[526] = decodeString(7722, 28711);
    constants[527] = decodeString(7723, 19551);
    constants[528] = decodeString(7732, 19794);
    constants[529] = decodeString(7733, 9973);
    constants[530] = decodeString(7734, -14875);
    constants[531] = decodeString(7735, -32584);
    constants[532] = decodeString(7728, 16351);
    constants[533] = decodeString(7729, 11882);
    constants[534] = decodeString(7730, 9867);
    constants[535] = decodeString(7731, 21245);
    constants[536] = decodeString(7740, -31815);
    constants[537] = decodeString(7741, -1428);
    constants[538] = decodeString(7742, 6299);
    constants[539] = decodeString(7743, -15750);
    constants[540] = decodeString(7736, -20813);
    constants[541] = decodeString(7737, -10918);
    constants[542] = decodeString(7738, 22456);
    constants[543] = decodeString(7739, -28759);
    constants[544] = decodeString(7684, -6228);
    constants[545] = decodeString(7685, 24171);
    constants[546] = decodeString(7686, -28412);
    constants[547] = decodeString(7687, 18127);
    constants[548] = decodeString(7680, 12332);
    constants[549] = decodeString(7681, -22155);
    constants[550] = decodeString(7682, 20367);
    constants[551] = decodeString(7683, 13286);
    constants[552] = decodeString(7692, -1693);
    constants[553] = decodeString(7693, 31664);
    constants[554] = decodeString(7694, 2529);
    constants[555] = decodeString(7695, 30317);
    constants[556] = decodeString(7688, -27066);
    constants[557] = decodeString(7689, -27645);
    constants[558] = decodeString(7690, 22632);
    constants[559] = decodeString(7691, 24688);
    constants[560] = decodeString(7700, -29742);
    constants[561] = decodeString(7701, -32680);
    constants[562] = decodeString(7702, -3062);
    constants[563] = decodeString(7703, 6039);
    constants[564] = decodeString(7696, -13118);
    constants[565] = decodeString(7697, -20682);
    constants[566] = decodeString(7698, 22916);
    constants[567] = decodeString(7699, -14482);
    constants[568] = decodeString(7708, -1896);
    constants[569] = decodeString(7709, 6768);
    constants[570] = decodeString(7710, -15656);
    constants[571] = decodeString(7711, -25881);
    constants[572] = decodeString(7704, -24954);
    constants[573] = decodeString(7705, -26434);
    constants[574] = decodeString(7706, 17406);
    constants[575] = decodeString(7707, -25532);
    constants[576] = decodeString(7780, 13407);
    constants[577] = decodeString(7781, -17909);
    constants[578] = decodeString(7782, 29497);
    constants[579] = decodeString(7783, -28992);
    constants[580] = decodeString(7776, -32409);
    constants[581] = decodeString(7777, -31512);
    constants[582] = decodeString(7778, 4588);
    constants[583] = decodeString(7779, -6449);
    constants[584] = decodeString(7788, -30566);
    constants[585] = decodeString(7789, 4613);
    constants[586] = decodeString(7790, 7320);
    constants[587] = decodeString(7791, -32557);
    constants[588] = decodeString(7784, -13658);
    constants[589] = decodeString(7785, -18306);
    constants[590] = decodeString(7786, 20596);
    constants[591] = decodeString(7787, 49);
    constants[592] = decodeString(7796, -13426);
    constants[593] = decodeString(7797, 7311);
    constants[594] = decodeString(7798, -26803);
    constants[595] = decodeString(7799, -11996);
    constants[596] = decodeString(7792, -6882);
    constants[597] = decodeString(7793, 28048);
    constants[598] = decodeString(7794, 26874);
    constants[599] = decodeString(7795, -27611);
    constants[600] = decodeString(7804, -821);
    constants[601] = decodeString(7805, 29969);
    constants[602] = decodeString(7806, 7819);
    constants[603] = decodeString(7807, -12826);
    constants[604] = decodeString(7800, 5242);
    constants[605] = decodeString(7801, -18193);
    constants[606] = decodeString(7802, -30910);
    constants[607] = decodeString(7803, -24626);
    constants[608] = decodeString(7748, -8780);
    constants[609] = decodeString(7749, -5620);
    constants[610] = decodeString(7750, -26338);
    constants[611] = decodeString(7751, -11750);
    constants[612] = decodeString(7744, -18949);
    constants[613] = decodeString(7745, 31962);
    constants[614] = decodeString(7746, -17968);
    constants[615] = decodeString(7747, -15920);
    constants[616] = decodeString(7756, -23966);
    constants[617] = decodeString(7757, 6544);
    constants[618] = decodeString(7758, 7639);
    constants[619] = decodeString(7759, -22287);
    constants[620] = decodeString(7752, -17373);
    constants[621] = decodeString(7753, -28650);
    constants[622] = decodeString(7754, 27574);
    constants[623] = decodeString(7755, -7348);
    constants[624] = decodeString(7764, -14042);
    constants[625] = decodeString(7765, -14415);
    constants[626] = decodeString(7766, -4800);
    constants[627] = decodeString(7767, 7462);
    constants[628] = decodeString(7760, -358);
    constants[629] = decodeString(7761, 13027);
    constants[630] = decodeString(7762, -15554);
    constants[631] = decodeString(7763, -27746);
    constants[632] = decodeString(7772, -15005);
    constants[633] = decodeString(7773, -12603);
    constants[634] = decodeString(7774, -13071);
    constants[635] = decodeString(7775, 20906);
    constants[636] = decodeString(7768, 28153);
    constants[637] = decodeString(7769, -2984);
    constants[638] = decodeString(7770, -14826);
    constants[639] = decodeString(7771, 17800);
    constants[640] = decodeString(7844, -19960);
    constants[641] = decodeString(7845, -22548);
    constants[642] = decodeString(7846, -8432);
    constants[643] = decodeString(7847, 28526);
    constants[644] = decodeString(7840, -27531);
    constants[645] = decodeString(7841, -24409);
    constants[646] = decodeString(7842, -14982);
    constants[647] = decodeString(7843, 5866);
    constants[648] = decodeString(7852, 15684);
    constants[649] = decodeString(7853, -8134);
    constants[650] = decodeString(7854, -27441);
    constants[651] = decodeString(7855, 11953);
    constants[652] = decodeString(7848, -9577);
    constants[653] = decodeString(7849, 25135);
    constants[654] = decodeString(7850, -1484);
    constants[655] = decodeString(7851, -622);
    constants[656] = decodeString(7860, 16829);
    constants[657] = decodeString(7861, -8575);
    constants[658] = decodeString(7862, -28566);
    constants[659] = decodeString(7863, -1888);
    constants[660] = decodeString(7856, -26691);
    constants[661] = decodeString(7857, -31590);
    constants[662] = decodeString(7858, -15708);
    constants[663] = decodeString(7859, -20545);
    constants[664] = decodeString(7868, 26096);
    constants[665] = decodeString(7869, 32546);
    constants[666] = decodeString(7870, -2487);
    constants[667] = decodeString(7871, 14309);
    constants[668] = decodeString(7864, 5119);
    constants[669] = decodeString(7865, -31660);
    constants[670] = decodeString(7866, 13197);
    constants[671] = decodeString(7867, 21544);
    constants[672] = decodeString(7812, 15716);
    constants[673] = decodeString(7813, 25710);
    constants[674] = decodeString(7814, 17630);
    constants[675] = decodeString(7815, 21653);
    constants[676] = decodeString(7808, 7145);
    constants[677] = decodeString(7809, -6182);
    constants[678] = decodeString(7810, 23490);
    constants[679] = decodeString(7811, -28049);
    constants[680] = decodeString(7820, -24233);
    constants[681] = decodeString(7821, -29970);
    constants[682] = decodeString(7822, -7724);
    constants[683] = decodeString(7823, 19595);
    constants[684] = decodeString(7816, 2946);
    constants[685] = decodeString(7817, 7310);
    constants[686] = decodeString(7818, -16561);
    constants[687] = decodeString(7819, 31780);
    constants[688] = decodeString(7828, 2077);
    constants[689] = decodeString(7829, 12422);
    constants[690] = decodeString(7830, 25069);
    constants[691] = decodeString(7831, 823);
    constants[692] = decodeString(7824, 3835);
    constants[693] = decodeString(7825, 32080);
    constants[694] = decodeString(7826, 21007);
    constants[695] = decodeString(7827, 21945);
    constants[696] = decodeString(7836, 16488);
    constants[697] = decodeString(7837, -16974);
    constants[698] = decodeString(7838, -31767);
    constants[699] = decodeString(7839, -5983);
    constants[700] = decodeString(7832, -5112);
    constants[701] = decodeString(7833, 25897);
    constants[702] = decodeString(7834, -9044);
    constants[703] = decodeString(7835, -30870);
    constants[704] = decodeString(7908, -18948);
    constants[705] = decodeString(7909, -25156);
    constants[706] = decodeString(7910, 19035);
    constants[707] = decodeString(7911, -5267);
    constants[708] = decodeString(7904, -5607);
    constants[709] = decodeString(7905, 8458);
    constants[710] = decodeString(7906, 7216);
    constants[711] = decodeString(7907, 11226);
    constants[712] = decodeString(7916, -5225);
    constants[713] = decodeString(7917, 3993);
    constants[714] = decodeString(7918, -7056);
    constants[715] = decodeString(7919, 30421);
    constants[716] = decodeString(7912, 32715);
    constants[717] = decodeString(7913, -18225);
    constants[718] = decodeString(7914, -29981);
    constants[719] = decodeString(7915, 14355);
    constants[720] = decodeString(7924, 9983);
    constants[721] = decodeString(7925, 20897);
    constants[722] = decodeString(7926, 11716);
    constants[723] = decodeString(7927, -14392);
    constants[724] = decodeString(7920, 2901);
    constants[725] = decodeString(7921, 30433);
    constants[726] = decodeString(7922, -18581);
    constants[727] = decodeString(7923, 19285);
    constants[728] = decodeString(7932, -10961);
    constants[729] = decodeString(7933, -31673);
    constants[730] = decodeString(7934, -8466);
    constants[731] = decodeString(7935, 16609);
    constants[732] = decodeString(7928, 4415);
    constants[733] = decodeString(7929, 26292);
    constants[734] = decodeString(7930, -23972);
    constants[735] = decodeString(7931, 3903);
    constants[736] = decodeString(7876, 25149);
    constants[737] = decodeString(7877, -17404);
    constants[738] = decodeString(7878, -20673);
    constants[739] = decodeString(7879, -17595);
    constants[740] = decodeString(7872, 30815);
    constants[741] = decodeString(7873, 14072);
    constants[742] = decodeString(7874, -4594);
    constants[743] = decodeString(7875, -30675);
    constants[744] = decodeString(7884, 2235);
    constants[745] = decodeString(7885, -22887);
    constants[746] = decodeString(7886, -30392);
    constants[747] = decodeString(7887, -3477);
    constants[748] = decodeString(7880, -4106);
    constants[749] = decodeString(7881, -19189);
    constants[750] = decodeString(7882, 20714);
    constants[751] = decodeString(7883, -12365);
    constants[752] = decodeString(7892, -7136);
    constants[753] = decodeString(7893, -16003);
    constants[754] = decodeString(7894, 18703);
    constants[755] = decodeString(7895, -12080);
    constants[756] = decodeString(7888, 25469);
    constants[757] = decodeString(7889, -58);
    constants[758] = decodeString(7890, -13113);
    constants[759] = decodeString(7891, -2907);
    constants[760] = decodeString(7900, 32069);
    constants[761] = decodeString(7901, 6940);
    constants[762] = decodeString(7902, 3910);
    constants[763] = decodeString(7903, 13793);
    constants[764] = decodeString(7896, -6892);
    constants[765] = decodeString(7897, 14347);
    constants[766] = decodeString(7898, 16256);
    constants[767] = decodeString(7899, 20285);
    constants[768] = decodeString(7972, 13797);
    constants[769] = decodeString(7973, -16416);
    constants[770] = decodeString(7974, 3820);
    constants[771] = decodeString(7975, 16776);
    constants[772] = decodeString(7968, -22274);
    constants[773] = decodeString(7969, 28344);
    constants[774] = decodeString(7970, -15749);
    constants[775] = decodeString(7971, 31572);
    constants[776] = decodeString(7980, -5558);
    constants[777] = decodeString(7981, -31880);
    constants[778] = decodeString(7982, -17525);
    constants[779] = decodeString(7983, -29578);
    constants[780] = decodeString(7976, 32267);
    constants[781] = decodeString(7977, 7666);
    constants[782] = decodeString(7978, 6393);
    constants[783] = decodeString(7979, 16219);
    constants[784] = decodeString(7988, -8843);
    constants[785] = decodeString(7989, 29774);
    constants[786] = decodeString(7990, 5697);
    constants[787] = decodeString(7991, 14415);
    constants[788] = decodeString(7984, 13089);
    constants[789] = decodeString(7985, -7823);
    constants[790] = decodeString(7986, -29287);
    constants[791] = decodeString(7987, -13329);
    constants[792] = decodeString(7996, 22396);
    constants[793] = decodeString(7997, -21804);
    constants[794] = decodeString(7998, 6894);
    constants[795] = decodeString(7999, 26425);
    constants[796] = decodeString(7992, -22208);
    constants[797] = decodeString(7993, -23704);
    constants[798] = decodeString(7994, 2231);
    constants[799] = decodeString(7995, 18355);
    constants[800] = decodeString(7940, 11550);
    constants[801] = decodeString(7941, 24641);
    constants[802] = decodeString(7942, -4436);
    constants[803] = decodeString(7943, -20129);
    constants[804] = decodeString(7936, -3838);
    constants[805] = decodeString(7937, -13077);
    constants[806] = decodeString(7938, 23930);
    constants[807] = decodeString(7939, -20265);
    constants[808] = decodeString(7948, 21552);
    constants[809] = decodeString(7949, -25934);
    constants[810] = decodeString(7950, 31336);
    constants[811] = decodeString(7951, 17189);
    constants[812] = decodeString(7944, 18965);
    constants[813] = decodeString(7945, -18390);
    constants[814] = decodeString(7946, -21658);
    constants[815] = decodeString(7947, -29625);
    constants[816] = decodeString(7956, -2498);
    constants[817] = decodeString(7957, -8927);
    constants[818] = decodeString(7958, 20757);
    constants[819] = decodeString(7959, 4996);
    constants[820] = decodeString(7952, 5215);
    constants[821] = decodeString(7953, -14504);
    constants[822] = decodeString(7954, -12727);
    constants[823] = decodeString(7955, -4179);
    constants[824] = decodeString(7964, -27098);
    constants[825] = decodeString(7965, 4836);
    constants[826] = decodeString(7966, 11281);
    constants[827] = decodeString(7967, -12010);
    constants[828] = decodeString(7960, -31675);
    constants[829] = decodeString(7961, 29357);
    constants[830] = decodeString(7962, 32511);
    constants[831] = decodeString(7963, -11095);
    constants[832] = decodeString(8036, -22189);
    constants[833] = decodeString(8037, -25935);
    constants[834] = decodeString(8038, -25933);
    constants[835] = decodeString(8039, 22727);
    // Slot 836 pairs the Class object for byte with a cache entry on the next line, following the
    // same rule as slot 3.
    constants[836] = byte.class;
    cache[836] = decodeString(8032, 5292);
    constants[837] = decodeString(8033, 26622);
    constants[838] = decodeString(8034, -20590);
    constants[839] = decodeString(8035, 7975);
    constants[840] = decodeString(8044, 15629);
    constants[841] = decodeString(8045, -25676);
    constants[842] = decodeString(8046, 28427);
    constants[843] = decodeString(8047, 14517);
    constants[844] = decodeString(8040, -26296);
    constants[845] = decodeString(8041, 21687);
    constants[846] = decodeString(8042, 16273);
    constants[847] = decodeString(8043, 11311);
    constants[848] = decodeString(8052, -21414);
    constants[849] = decodeString(8053, -14858);
    constants[850] = decodeString(8054, -22060);
    constants[851] = decodeString(8055, 11507);
    constants[852] = decodeString(8048, 7420);
    constants[853] = decodeString(8049, 6198);
    constants[854] = decodeString(8050, -3159);
    constants[855] = decodeString(8051, 19752);
    constants[856] = decodeString(8060, -24693);
    constants[857] = decodeString(8061, -12821);
    constants[858] = decodeString(8062, -13030);
    constants[859] = decodeString(8063, 19024);
    constants[860] = decodeString(8056, 22216);
    constants[861] = decodeString(8057, 17871);
    constants[862] = decodeString(8058, -30988);
    constants[863] = decodeString(8059, -560);
    constants[864] = decodeString(8004, 22978);
    constants[865] = decodeString(8005, -30473);
    constants[866] = decodeString(8006, -13075);
    constants[867] = decodeString(8007, -6195);
    constants[868] = decodeString(8000, -28250);
    constants[869] = decodeString(8001, 27656);
    constants[870] = decodeString(8002, 24484);
    constants[871] = decodeString(8003, -13989);
    constants[872] = decodeString(8012, -28221);
    constants[873] = decodeString(8013, 26185);
    constants[874] = decodeString(8014, -21564);
    constants[875] = decodeString(8015, -29611);
    constants[876] = decodeString(8008, -6901);
    constants[877] = decodeString(8009, 9841);
    constants[878] = decodeString(8010, -26748);
    constants[879] = decodeString(8011, 30696);
    constants[880] = decodeString(8020, 16556);
    constants[881] = decodeString(8021, 12770);
    constants[882] = decodeString(8022, -27192);
    constants[883] = decodeString(8023, -24742);
    constants[884] = decodeString(8016, 12526);
    constants[885] = decodeString(8017, 15534);
    constants[886] = decodeString(8018, -300);
    constants[887] = decodeString(8019, -29484);
    constants[888] = decodeString(8028, -2771);
    constants[889] = decodeString(8029, 22687);
    constants[890] = decodeString(8030, -17536);
    constants[891] = decodeString(8031, 26854);
    constants[892] = decodeString(8024, -21012);
    constants[893] = decodeString(8025, 23889);
    constants[894] = decodeString(8026, 21437);
    constants[895] = decodeString(8027, 838);
    constants[896] = decodeString(8100, -31908);
    constants[897] = decodeString(8101, -16335);
    constants[898] = decodeString(8102, -18900);
    constants[899] = decodeString(8103, -8275);
    constants[900] = decodeString(8096, -11035);
    constants[901] = decodeString(8097, 9648);
    constants[902] = decodeString(8098, 19640);
    constants[903] = decodeString(8099, -7610);
    constants[904] = decodeString(8108, 21363);
    constants[905] = decodeString(8109, 25603);
    constants[906] = decodeString(8110, -8017);
    constants[907] = decodeString(8111, 12309);
    constants[908] = decodeString(8104, 31634);
    constants[909] = decodeString(8105, -19937);
    constants[910] = decodeString(8106, -21215);
    constants[911] = decodeString(8107, -3867);
    constants[912] = decodeString(8116, -5300);
    constants[913] = decodeString(8117, 26205);
    constants[914] = decodeString(8118, 9927);
    constants[915] = decodeString(8119, -23094);
    constants[916] = decodeString(8112, 23532);
    constants[917] = decodeString(8113, -8986);
    constants[918] = decodeString(8114, 30680);
    constants[919] = decodeString(8115, 25617);
    constants[920] = decodeString(8124, -6706);
    constants[921] = decodeString(8125, -16431);
    constants[922] = decodeString(8126, -24259);
    constants[923] = decodeString(8127, -22125);
    constants[924] = decodeString(8120, -680);
    constants[925] = decodeString(8121, -9676);
    constants[926] = decodeString(8122, 21387);
    constants[927] = decodeString(8123, -23504);
    constants[928] = decodeString(8068, -12267);
    constants[929] = decodeString(8069, 21294);
    constants[930] = decodeString(8070, 31565);
    constants[931] = decodeString(8071, -1610);
    constants[932] = decodeString(8064, -32148);
    constants[933] = decodeString(8065, -24769);
    constants[934] = decodeString(8066, -27391);
    constants[935] = decodeString(8067, 14963);
    constants[936] = decodeString(8076, 6905);
    constants[937] = decodeString(8077, 6348);
    constants[938] = decodeString(8078, 7562);
    constants[939] = decodeString(8079, 8699);
    constants[940] = decodeString(8072, -30838);
    constants[941] = decodeString(8073, -3186);
    constants[942] = decodeString(8074, 2718);
    constants[943] = decodeString(8075, -27587);
    constants[944] = decodeString(8084, 13118);
    constants[945] = decodeString(8085, 8612);
    constants[946] = decodeString(8086, -12726);
    constants[947] = decodeString(8087, 19619);
    constants[948] = decodeString(8080, 29030);
    constants[949] = decodeString(8081, -25513);
    constants[950] = decodeString(8082, -19595);
    constants[951] = decodeString(8083, -6759);
    constants[952] = decodeString(8092, -18221);
    constants[953] = decodeString(8093, 28751);
    constants[954] = decodeString(8094, -25418);
    constants[955] = decodeString(8095, -2883);
    constants[956] = decodeString(8088, -17896);
    constants[957] = decodeString(8089, 7210);
    constants[958] = decodeString(8090, 19783);
    constants[959] = decodeString(8091, -13989);
    constants[960] = decodeString(8164, -13316);
    constants[961] = decodeString(8165, 24582);
    constants[962] = decodeString(8166, 7857);
    constants[963] = decodeString(8167, -29673);
    constants[964] = decodeString(8160, 23156);
    constants[965] = decodeString(8161, 27970);
    constants[966] = decodeString(8162, 21432);
    constants[967] = decodeString(8163, -16750);
    constants[968] = decodeString(8172, 10999);
    constants[969] = decodeString(8173, 21401);
    constants[970] = decodeString(8174, 2436);
    constants[971] = decodeString(8175, -3236);
    constants[972] = decodeString(8168, -15126);
    constants[973] = decodeString(8169, 207);
    constants[974] = decodeString(8170, -28870);
    constants[975] = decodeString(8171, -32539);
    constants[976] = decodeString(8180, 5699);
    constants[977] = decodeString(8181, 20106);
    constants[978] = decodeString(8182, -14020);
    constants[979] = decodeString(8183, -14804);
    constants[980] = decodeString(8176, -1449);
    constants[981] = decodeString(8177, -7303);
    constants[982] = decodeString(8178, 9193);
    constants[983] = decodeString(8179, 15945);
    constants[984] = decodeString(8188, -24693);
    constants[985] = decodeString(8189, 32476);
    constants[986] = decodeString(8190, -6109);
    constants[987] = decodeString(8191, 21721);
    constants[988] = decodeString(8184, -24418);
    constants[989] = decodeString(8185, -11108);
    constants[990] = decodeString(8186, -24071);
    constants[991] = decodeString(8187, 3262);
    constants[992] = decodeString(8132, -25642);
    constants[993] = decodeString(8133, 24037);
    constants[994] = decodeString(8134, -23672);
    constants[995] = decodeString(8135, 29135);
    constants[996] = decodeString(8128, -10786);
    constants[997] = decodeString(8129, -13529);
    constants[998] = decodeString(8130, 10240);
    constants[999] = decodeString(8131, -6997);
    constants[1000] = decodeString(8140, 2378);
    constants[1001] = decodeString(8141, -5048);
    constants[1002] = decodeString(8142, 19475);
    constants[1003] = decodeString(8143, 6261);
    constants[1004] = decodeString(8136, -27178);
    constants[1005] = decodeString(8137, -3835);
    constants[1006] = decodeString(8138, 5841);
    constants[1007] = decodeString(8139, -14130);
    constants[1008] = decodeString(8148, -24651);
    constants[1009] = decodeString(8149, 12169);
    constants[1010] = decodeString(8150, -13909);
    constants[1011] = decodeString(8151, -7588);
    constants[1012] = decodeString(8144, -31892);
    constants[1013] = decodeString(8145, -10261);
    constants[1014] = decodeString(8146, 6875);
    constants[1015] = decodeString(8147, -7954);
    constants[1016] = decodeString(8156, -6243);
    constants[1017] = decodeString(8157, 20125);
    constants[1018] = decodeString(8158, 8594);
    constants[1019] = decodeString(8159, -31550);
    constants[1020] = decodeString(8152, 12373);
    constants[1021] = decodeString(8153, -7241);
    constants[1022] = decodeString(8154, 13042);
    constants[1023] = decodeString(8155, 20827);
    constants[1024] = decodeString(6180, 4758);
    constants[1025] = decodeString(6181, -25880);
    constants[1026] = decodeString(6182, 12699);
    constants[1027] = decodeString(6183, -29080);
    constants[1028] = decodeString(6176, -3633);
    constants[1029] = decodeString(6177, 14512);
    constants[1030] = decodeString(6178, -8748);
    constants[1031] = decodeString(6179, 24359);
    constants[1032] = decodeString(6188, 13776);
    constants[1033] = decodeString(6189, -9243);
    constants[1034] = decodeString(6190, 21202);
    constants[1035] = decodeString(6191, -18681);
    constants[1036] = decodeString(6184, 5461);
    constants[1037] = decodeString(6185, -11453);
    constants[1038] = decodeString(6186, 7765);
    constants[1039] = decodeString(6187, -15292);
    constants[1040] = decodeString(6196, 4803);
    constants[1041] = decodeString(6197, 17473);
    constants[1042] = decodeString(6198, -32520);
    constants[1043] = decodeString(6199, -17663);
    constants[1044] = decodeString(6192, 20232);
    constants[1045] = decodeString(6193, -5176);
    constants[1046] = decodeString(6194, 12349);
    constants[1047] = decodeString(6195, 19988);
    constants[1048] = decodeString(6204, -29906);
    constants[1049] = decodeString(6205, 1813);
    constants[1050] = decodeString(6206, -20442);
    constants[1051] = decodeString(6207, -5512);
    constants[1052] = decodeString(6200, 12159);
    constants[1053] = decodeString(6201, 31945);
    constants[1054] = decodeString(6202, 808);
    constants[1055] = decodeString(6203, -12644);
    constants[1056] = decodeString(6148, -7086);
    constants[1057] = decodeString(6149, -27978);
    constants[1058] = decodeString(6150, -22360);
    constants[1059] = decodeString(6151, -18489);
    constants[1060] = decodeString(6144, -13237);
    constants[1061] = decodeString(6145, -678);
    constants[1062] = decodeString(6146, 14145);
    constants[1063] = decodeString(6147, 32499);
    constants[1064] = decodeString(6156, 24363);
    constants[1065] = decodeString(6157, 24014);
    constants[1066] = decodeString(6158, -31522);
    constants[1067] = decodeString(6159, 5911);
    constants[1068] = decodeString(6152, -24842);
    constants[1069] = decodeString(6153, -24421);
    constants[1070] = decodeString(6154, 29973);
    constants[1071] = decodeString(6155, 28871);
    constants[1072] = decodeString(6164, 13401);
    constants[1073] = decodeString(6165, 23324);
    constants[1074] = decodeString(6166, -764);
    constants[1075] = decodeString(6167, 28050);
    constants[1076] = decodeString(6160, 16176);
    constants[1077] = decodeString(6161, -4495);
    constants[1078] = decodeString(6162, -16885);
    constants[1079] = decodeString(6163, 841);
    constants[1080] = decodeString(6172, 17998);
    constants[1081] = decodeString(6173, -25784);
    constants[1082] = decodeString(6174, -8466);
    constants[1083] = decodeString(6175, 4908);
    constants[1084] = decodeString(6168, 22138);
    constants[1085] = decodeString(6169, -22403);
    constants[1086] = decodeString(6170, -17144);
    constants[1087] = decodeString(6171, -18124);
    constants[1088] = decodeString(6244, 15367);
    constants[1089] = decodeString(6245, -15401);
    constants[1090] = decodeString(6246, 8683);
    constants[1091] = decodeString(6247, 21910);
    constants[1092] = decodeString(6240, -17113);
    constants[1093] = decodeString(6241, -9160);
    constants[1094] = decodeString(6242, 18525);
    constants[1095] = decodeString(6243, -23700);
    constants[1096] = decodeString(6252, 4313);
    constants[1097] = decodeString(6253, -17880);
    constants[1098] = decodeString(6254, -17778);
    constants[1099] = decodeString(6255, 15251);
    constants[1100] = decodeString(6248, -6166);
    constants[1101] = decodeString(6249, 31132);
    constants[1102] = decodeString(6250, 19880);
    constants[1103] = decodeString(6251, 30395);
    constants[1104] = decodeString(6260, -22743);
    constants[1105] = decodeString(6261, 31536);
    constants[1106] = decodeString(6262, -18509);
    constants[1107] = decodeString(6263, 1393);
    constants[1108] = decodeString(6256, -7177);
    constants[1109] = decodeString(6257, -6661);
    constants[1110] = decodeString(6258, -25044);
    constants[1111] = decodeString(6259, -2440);
    constants[1112] = decodeString(6268, 14991);
    constants[1113] = decodeString(6269, -11240);
    constants[1114] = decodeString(6270, 3019);
    constants[1115] = decodeString(6271, -18490);
    constants[1116] = decodeString(6264, -5407);
    constants[1117] = decodeString(6265, -18628);
    constants[1118] = decodeString(6266, 28580);
    constants[1119] = decodeString(6267, -9274);
    constants[1120] = decodeString(6212, 8504);
    constants[1121] = decodeString(6213, 9370);
    constants[1122] = decodeString(6214, 20076);
    constants[1123] = decodeString(6215, -3953);
    constants[1124] = decodeString(6208, -4767);
    constants[1125] = decodeString(6209, -8246);
    constants[1126] = decodeString(6210, -2713);
    constants[1127] = decodeString(6211, 31722);
    constants[1128] = decodeString(6220, -9002);
    constants[1129] = decodeString(6221, 9597);
    constants[1130] = decodeString(6222, 4989);
    constants[1131] = decodeString(6223, 6790);
    constants[1132] = decodeString(6216, -15399);
    constants[1133] = decodeString(6217, -25940);
    constants[1134] = decodeString(6218, -32229);
    constants[1135] = decodeString(6219, -13403);
    constants[1136] = decodeString(6228, -27653);
    constants[1137] = decodeString(6229, -20732);
    constants[1138] = decodeString(6230, -9030);
    constants[1139] = decodeString(6231, -9089);
    constants[1140] = decodeString(6224, 9579);
    constants[1141] = decodeString(6225, -26547);
    constants[1142] = decodeString(6226, 15763);
    constants[1143] = decodeString(6227, 32697);
    constants[1144] = decodeString(6236, -17728);
    constants[1145] = decodeString(6237, -21828);
    constants[1146] = decodeString(6238, 1431);
    constants[1147] = decodeString(6239, -27837);
    constants[1148] = decodeString(6232, -27146);
    constants[1149] = decodeString(6233, 23306);
    constants[1150] = decodeString(6234, -5541);
    constants[1151] = decodeString(6235, -18875);
    constants[1152] = decodeString(6308, 6303);
    constants[1153] = decodeString(6309, 12175);
    constants[1154] = decodeString(6310, 26876);
    constants[1155] = decodeString(6311, 31637);
    constants[1156] = decodeString(6304, -1381);
    constants[1157] = decodeString(6305, 19979);
    constants[1158] = decodeString(6306, -13259);
    constants[1159] = decodeString(6307, -5607);
    constants[1160] = decodeString(6316, -5746);
    constants[1161] = decodeString(6317, 10451);
    constants[1162] = decodeString(6318, 22070);
    constants[1163] = decodeString(6319, -13996);
    constants[1164] = decodeString(6312, -23182);
    constants[1165] = decodeString(6313, -31871);
    constants[1166] = decodeString(6314, -21040);
    constants[1167] = decodeString(6315, -23353);
    constants[1168] = decodeString(6324, 8926);
    constants[1169] = decodeString(6325, -25319);
    constants[1170] = decodeString(6326, -13930);
    constants[1171] = decodeString(6327, -1848);
    constants[1172] = decodeString(6320, 14541);
    constants[1173] = decodeString(6321, -23860);
    constants[1174] = decodeString(6322, -26511);
    constants[1175] = decodeString(6323, -24968);
    constants[1176] = decodeString(6332, -19911);
    constants[1177] = decodeString(6333, 446);
    constants[1178] = decodeString(6334, -28583);
    constants[1179] = decodeString(6335, 8174);
    constants[1180] = decodeString(6328, -62);
    constants[1181] = decodeString(6329, 15860);
    constants[1182] = decodeString(6330, -643);
    constants[1183] = decodeString(6331, 16063);
    constants[1184] = decodeString(6276, 15250);
    constants[1185] = decodeString(6277, -17687);
    constants[1186] = decodeString(6278, -2841);
    constants[1187] = decodeString(6279, 31645);
    constants[1188] = decodeString(6272, -1307);
    constants[1189] = decodeString(6273, 22570);
    constants[1190] = decodeString(6274, 8434);
    constants[1191] = decodeString(6275, -8652);
    constants[1192] = decodeString(6284, -18670);
    constants[1193] = decodeString(6285, 8673);
    constants[1194] = decodeString(6286, 18100);
    constants[1195] = decodeString(6287, 18812);
    constants[1196] = decodeString(6280, -2356);
    constants[1197] = decodeString(6281, 32756);
    constants[1198] = decodeString(6282, -17923);
    constants[1199] = decodeString(6283, -3258);
    constants[1200] = decodeString(6292, -27929);
    constants[1201] = decodeString(6293, 10880);
    constants[1202] = decodeString(6294, 3335);
    constants[1203] = decodeString(6295, -28855);
    constants[1204] = decodeString(6288, -31004);
    constants[1205] = decodeString(6289, -21465);
    constants[1206] = decodeString(6290, 9766);
    constants[1207] = decodeString(6291, 30940);
    constants[1208] = decodeString(6300, 14688);
    constants[1209] = decodeString(6301, 23005);
    constants[1210] = decodeString(6302, -12942);
    constants[1211] = decodeString(6303, 21683);
    constants[1212] = decodeString(6296, 23864);
    constants[1213] = decodeString(6297, 757);
    constants[1214] = decodeString(6298, -32593);
    constants[1215] = decodeString(6299, -25782);
    constants[1216] = decodeString(6372, -7743);
    constants[1217] = decodeString(6373, -2603);
    constants[1218] = decodeString(6374, -5857);
    constants[1219] = decodeString(6375, -12748);
    constants[1220] = decodeString(6368, 9013);
    constants[1221] = decodeString(6369, 15832);
    constants[1222] = decodeString(6370, 32307);
    constants[1223] = decodeString(6371, -14369);
    constants[1224] = decodeString(6380, 27087);
    constants[1225] = decodeString(6381, -28132);
    constants[1226] = decodeString(6382, -7700);
    constants[1227] = decodeString(6383, -22837);
    constants[1228] = decodeString(6376, 17570);
    constants[1229] = decodeString(6377, 14327);
    constants[1230] = decodeString(6378, 16356);
    constants[1231] = decodeString(6379, 8323);
    constants[1232] = decodeString(6388, 1698);
    constants[1233] = decodeString(6389, 31446);
    constants[1234] = decodeString(6390, -9467);
    constants[1235] = decodeString(6391, 3387);
    // Slot 1236 pairs the Class object for float with a cache entry on the next line; it is the
    // highest primitive slot written in this method.
    constants[1236] = float.class;
    cache[1236] = decodeString(6384, 15795);
    constants[1237] = decodeString(6385, 898);
    constants[1238] = decodeString(6386, 6830);
    constants[1239] = decodeString(6387, 20387);
    constants[1240] = decodeString(6396, -7958);
    constants[1241] = decodeString(6397, -7595);
    constants[1242] = decodeString(6398, -19754);
    constants[1243] = decodeString(6399, 29794);
    constants[1244] = decodeString(6392, 3677);
    constants[1245] = decodeString(6393, 27096);
    constants[1246] = decodeString(6394, 20551);
    constants[1247] = decodeString(6395, -24666);
    constants[1248] = decodeString(6340, 14600);
    constants[1249] = decodeString(6341, 1700);
    constants[1250] = decodeString(6342, 21725);
    constants[1251] = decodeString(6343, 11211);
    constants[1252] = decodeString(6336, 5753);
    constants[1253] = decodeString(6337, -12087);
    constants[1254] = decodeString(6338, 31834);
    constants[1255] = decodeString(6339, 8976);
    constants[1256] = decodeString(6348, 14961);
    constants[1257] = decodeString(6349, 5203);
    constants[1258] = decodeString(6350, -11402);
    constants[1259] = decodeString(6351, -26116);
    constants[1260] = decodeString(6344, 20082);
    constants[1261] = decodeString(6345, -13321);
    constants[1262] = decodeString(6346, 27795);
    constants[1263] = decodeString(6347, -21917);
    constants[1264] = decodeString(6356, -4547);
    constants[1265] = decodeString(6357, -28721);
    constants[1266] = decodeString(6358, 20092);
    constants[1267] = decodeString(6359, -28200);
    constants[1268] = decodeString(6352, -2675);
    constants[1269] = decodeString(6353, -22505);
    constants[1270] = decodeString(6354, -3004);
    constants[1271] = decodeString(6355, -8609);
    constants[1272] = decodeString(6364, -20557);
    constants[1273] = decodeString(6365, -13980);
    constants[1274] = decodeString(6366, -8819);
    constants[1275] = decodeString(6367, 23953);
    constants[1276] = decodeString(6360, 10587);
    constants[1277] = decodeString(6361, -2360);
    constants[1278] = decodeString(6362, 29125);
    constants[1279] = decodeString(6363, -14761);
    constants[1280] = decodeString(6436, 31181);
    constants[1281] = decodeString(6437, 25735);
    constants[1282] = decodeString(6438, 24994);
    constants[1283] = decodeString(6439, -2219);
    constants[1284] = decodeString(6432, 18393);
    constants[1285] = decodeString(6433, 14495);
    constants[1286] = decodeString(6434, -22741);
    constants[1287] = decodeString(6435, 25964);
    constants[1288] = decodeString(6444, 13829);
    constants[1289] = decodeString(6445, -16430);
    constants[1290] = decodeString(6446, -1456);
    constants[1291] = decodeString(6447, 14444);
    constants[1292] = decodeString(6440, 24791);
    constants[1293] = decodeString(6441, -13773);
    constants[1294] = decodeString(6442, -15236);
    constants[1295] = decodeString(6443, -30379);
    constants[1296] = decodeString(6452, -10003);
    constants[1297] = decodeString(6453, -22643);
    constants[1298] = decodeString(6454, -26374);
    constants[1299] = decodeString(6455, -15504);
    constants[1300] = decodeString(6448, -14229);
    constants[1301] = decodeString(6449, -25054);
    constants[1302] = decodeString(6450, -509);
    constants[1303] = decodeString(6451, -7955);
    constants[1304] = decodeString(6460, 25341);
    constants[1305] = decodeString(6461, -9444);
    constants[1306] = decodeString(6462, 18229);
    constants[1307] = decodeString(6463, 26354);
    constants[1308] = decodeString(6456, -24259);
    constants[1309] = decodeString(6457, -220);
    constants[1310] = decodeString(6458, 16232);
    constants[1311] = decodeString(6459, -10891);
    constants[1312] = decodeString(6404, 21399);
    constants[1313] = decodeString(6405, 27306);
    constants[1314] = decodeString(6406, 11279);
    constants[1315] = decodeString(6407, 19712);
    constants[1316] = decodeString(6400, 21448);
    constants[1317] = decodeString(6401, -23389);
    constants[1318] = decodeString(6402, 19495);
    constants[1319] = decodeString(6403, 2227);
    constants[1320] = decodeString(6412, 3128);
    constants[1321] = decodeString(6413, 26709);
    constants[1322] = decodeString(6414, -24748);
    constants[1323] = decodeString(6415, -12030);
    constants[1324] = decodeString(6408, -16103);
    constants[1325] = decodeString(6409, 21030);
    constants[1326] = decodeString(6410, 1609);
    constants[1327] = decodeString(6411, -20099);
    constants[1328] = decodeString(6420, -27691);
    constants[1329] = decodeString(6421, 17059);
    constants[1330] = decodeString(6422, -1500);
    constants[1331] = decodeString(6423, 2795);
    constants[1332] = decodeString(6416, 19241);
    constants[1333] = decodeString(6417, 19154);
    constants[1334] = decodeString(6418, 13551);
    constants[1335] = decodeString(6419, -10997);
    constants[1336] = decodeString(6428, -15184);
    constants[1337] = decodeString(6429, -6911);
    constants[1338] = decodeString(6430, 10385);
    constants[1339] = decodeString(6431, -11945);
    constants[1340] = decodeString(6424, 24207);
    constants[1341] = decodeString(6425, -9842);
    constants[1342] = decodeString(6426, -20279);
    constants[1343] = decodeString(6427, -11848);
    constants[1344] = decodeString(6500, -5059);
    constants[1345] = decodeString(6501, -31806);
    constants[1346] = decodeString(6502, -7179);
    constants[1347] = decodeString(6503, -25160);
    constants[1348] = decodeString(6496, 17451);
    constants[1349] = decodeString(6497, 14807);
    constants[1350] = decodeString(6498, 17666);
    constants[1351] = decodeString(6499, -16302);
    constants[1352] = decodeString(6508, -30907);
    constants[1353] = decodeString(6509, 30869);
    constants[1354] = decodeString(6510, 17475);
    constants[1355] = decodeString(6511, 17537);
    constants[1356] = decodeString(6504, -18641);
    constants[1357] = decodeString(6505, -22402);
    constants[1358] = decodeString(6506, -28401);
    constants[1359] = decodeString(6507, -5585);
    constants[1360] = decodeString(6516, -31496);
    constants[1361] = decodeString(6517, -812);
    constants[1362] = decodeString(6518, 31979);
    constants[1363] = decodeString(6519, 1664);
    constants[1364] = decodeString(6512, -27410);
    constants[1365] = decodeString(6513, -20971);
    constants[1366] = decodeString(6514, 7646);
    constants[1367] = decodeString(6515, -9430);
    constants[1368] = decodeString(6524, -15533);
    constants[1369] = decodeString(6525, -15290);
    constants[1370] = decodeString(6526, -17122);
    constants[1371] = decodeString(6527, -4787);
    constants[1372] = decodeString(6520, 29476);
    constants[1373] = decodeString(6521, -19060);
    constants[1374] = decodeString(6522, 7425);
    constants[1375] = decodeString(6523, 23307);
    constants[1376] = decodeString(6468, 3139);
    constants[1377] = decodeString(6469, 8583);
    constants[1378] = decodeString(6470, -4727);
    constants[1379] = decodeString(6471, -4591);
    constants[1380] = decodeString(6464, -21978);
    constants[1381] = decodeString(6465, -19813);
    constants[1382] = decodeString(6466, 28077);
    constants[1383] = decodeString(6467, 26053);
    constants[1384] = decodeString(6476, -27296);
    constants[1385] = decodeString(6477, -22604);
    constants[1386] = decodeString(6478, 10368);
    constants[1387] = decodeString(6479, 1435);
    constants[1388] = decodeString(6472, -2244);
    constants[1389] = decodeString(6473, -26679);
    constants[1390] = decodeString(6474, -18814);
    constants[1391] = decodeString(6475, 16129);
    constants[1392] = decodeString(6484, 7012);
    constants[1393] = decodeString(6485, 29948);
    constants[1394] = decodeString(6486, -7938);
    constants[1395] = decodeString(6487, -24559);
    constants[1396] = decodeString(6480, -6375);
    constants[1397] = decodeString(6481, 5082);
    constants[1398] = decodeString(6482, 29256);
    constants[1399] = decodeString(6483, -16803);
    constants[1400] = decodeString(6492, 7599);
    constants[1401] = decodeString(6493, 13007);
    constants[1402] = decodeString(6494, 13483);
    constants[1403] = decodeString(6495, 666);
    constants[1404] = decodeString(6488, -25570);
    constants[1405] = decodeString(6489, 5356);
    constants[1406] = decodeString(6490, -14192);
    constants[1407] = decodeString(6491, -8750);
    constants[1408] = decodeString(6564, -11854);
    constants[1409] = decodeString(6565, 10638);
    constants[1410] = decodeString(6566, 32487);
    constants[1411] = decodeString(6567, -25381);
    constants[1412] = decodeString(6560, 6014);
    constants[1413] = decodeString(6561, 9103);
    constants[1414] = decodeString(6562, -27165);
    constants[1415] = decodeString(6563, 30571);
    constants[1416] = decodeString(6572, -17252);
    constants[1417] = decodeString(6573, 19527);
    constants[1418] = decodeString(6574, -8201);
    constants[1419] = decodeString(6575, -16491);
    constants[1420] = decodeString(6568, -25701);
    constants[1421] = decodeString(6569, 17833);
    constants[1422] = decodeString(6570, -20795);
    constants[1423] = decodeString(6571, 18619);
    constants[1424] = decodeString(6580, 27245);
    constants[1425] = decodeString(6581, 12262);
    constants[1426] = decodeString(6582, -30424);
    constants[1427] = decodeString(6583, 8842);
    constants[1428] = decodeString(6576, -19577);
    constants[1429] = decodeString(6577, -10374);
    constants[1430] = decodeString(6578, 4950);
    constants[1431] = decodeString(6579, 22933);
    constants[1432] = decodeString(6588, -25862);
    constants[1433] = decodeString(6589, 22274);
    constants[1434] = decodeString(6590, -31489);
    constants[1435] = decodeString(6591, 13718);
    constants[1436] = decodeString(6584, -24093);
    constants[1437] = decodeString(6585, -28350);
    constants[1438] = decodeString(6586, -29342);
    constants[1439] = decodeString(6587, -31476);
    constants[1440] = decodeString(6532, 28420);
    constants[1441] = decodeString(6533, -8785);
    constants[1442] = decodeString(6534, -12719);
    constants[1443] = decodeString(6535, 12472);
    constants[1444] = decodeString(6528, 21116);
    constants[1445] = decodeString(6529, 4803);
    constants[1446] = decodeString(6530, 6249);
    constants[1447] = decodeString(6531, -28308);
    constants[1448] = decodeString(6540, -4565);
    constants[1449] = decodeString(6541, 2738);
    constants[1450] = decodeString(6542, -3869);
    constants[1451] = decodeString(6543, 10011);
    constants[1452] = decodeString(6536, 3793);
    constants[1453] = decodeString(6537, 2799);
    constants[1454] = decodeString(6538, 6089);
    constants[1455] = decodeString(6539, 17947);
    constants[1456] = decodeString(6548, -17152);
    constants[1457] = decodeString(6549, -1894);
    constants[1458] = decodeString(6550, 21166);
    constants[1459] = decodeString(6551, -14937);
    constants[1460] = decodeString(6544, -20977);
    constants[1461] = decodeString(6545, -5700);
    constants[1462] = decodeString(6546, -5672);
    constants[1463] = decodeString(6547, 9255);
    constants[1464] = decodeString(6556, -8055);
    constants[1465] = decodeString(6557, 1062);
    constants[1466] = decodeString(6558, -15395);
    constants[1467] = decodeString(6559, -32070);
    constants[1468] = decodeString(6552, 27316);
    constants[1469] = decodeString(6553, -12861);
    constants[1470] = decodeString(6554, -28189);
    constants[1471] = decodeString(6555, 12390);
    constants[1472] = decodeString(6628, 10844);
    constants[1473] = decodeString(6629, 32016);
    constants[1474] = decodeString(6630, 16717);
    constants[1475] = decodeString(6631, 25317);
    constants[1476] = decodeString(6624, 24037);
    constants[1477] = decodeString(6625, -9438);
    constants[1478] = decodeString(6626, 16899);
    constants[1479] = decodeString(6627, 1975);
    constants[1480] = decodeString(6636, 325);
    constants[1481] = decodeString(6637, 9789);
    constants[1482] = decodeString(6638, 23702);
    constants[1483] = decodeString(6639, -29738);
    constants[1484] = decodeString(6632, 5029);
    constants[1485] = decodeString(6633, -22468);
    constants[1486] = decodeString(6634, -27193);
    constants[1487] = decodeString(6635, 24757);
    constants[1488] = decodeString(6644, 11729);
    constants[1489] = decodeString(6645, -16071);
    constants[1490] = decodeString(6646, 14696);
    constants[1491] = decodeString(6647, -880);
    constants[1492] = decodeString(6640, -29074);
    constants[1493] = decodeString(6641, 7369);
    constants[1494] = decodeString(6642, -31727);
    constants[1495] = decodeString(6643, -9408);
    constants[1496] = decodeString(6652, -32551);
    constants[1497] = decodeString(6653, -21087);
    constants[1498] = decodeString(6654, 3761);
    constants[1499] = decodeString(6655, 2922);
    constants[1500] = decodeString(6648, -6610);
    constants[1501] = decodeString(6649, 26374);
    constants[1502] = decodeString(6650, 7481);
    constants[1503] = decodeString(6651, 13096);
    constants[1504] = decodeString(6596, 28856);
    constants[1505] = decodeString(6597, -13271);
    constants[1506] = decodeString(6598, 17285);
    constants[1507] = decodeString(6599, 32357);
    constants[1508] = decodeString(6592, 8273);
    constants[1509] = decodeString(6593, -14154);
    constants[1510] = decodeString(6594, -3911);
    constants[1511] = decodeString(6595, -27114);
    constants[1512] = decodeString(6604, 28756);
    constants[1513] = decodeString(6605, -23084);
    constants[1514] = decodeString(6606, 17261);
    constants[1515] = decodeString(6607, -29902);
    constants[1516] = decodeString(6600, 15003);
    constants[1517] = decodeString(6601, -29562);
    constants[1518] = decodeString(6602, 5989);
    constants[1519] = decodeString(6603, -25457);
    constants[1520] = decodeString(6612, -16327);
    constants[1521] = decodeString(6613, -20740);
    constants[1522] = decodeString(6614, -21605);
    constants[1523] = decodeString(6615, 32555);
    constants[1524] = decodeString(6608, -11665);
    constants[1525] = decodeString(6609, -15529);
    constants[1526] = decodeString(6610, 12250);
    constants[1527] = decodeString(6611, 19888);
    constants[1528] = decodeString(6620, 22741);
    constants[1529] = decodeString(6621, 14066);
    constants[1530] = decodeString(6622, 23581);
    constants[1531] = decodeString(6623, 19374);
    constants[1532] = decodeString(6616, -19338);
    constants[1533] = decodeString(6617, -33);
    constants[1534] = decodeString(6618, 14133);
    constants[1535] = decodeString(6619, -5146);
    constants[1536] = decodeString(6692, -11486);
    constants[1537] = decodeString(6693, 6201);
    constants[1538] = decodeString(6694, 17329);
    constants[1539] = decodeString(6695, -5812);
    constants[1540] = decodeString(6688, 8381);
    constants[1541] = decodeString(6689, 13255);
    constants[1542] = decodeString(6690, -7226);
    constants[1543] = decodeString(6691, 28324);
    constants[1544] = decodeString(6700, 29817);
    constants[1545] = decodeString(6701, 15044);
    constants[1546] = decodeString(6702, -28768);
    constants[1547] = decodeString(6703, 16762);
    constants[1548] = decodeString(6696, 4672);
    constants[1549] = decodeString(6697, -25790);
    constants[1550] = decodeString(6698, 18172);
    constants[1551] = decodeString(6699, -24180);
    constants[1552] = decodeString(6708, -20445);
    constants[1553] = decodeString(6709, -27220);
    constants[1554] = decodeString(6710, -15188);
    constants[1555] = decodeString(6711, -17727);
    constants[1556] = decodeString(6704, -15047);
    constants[1557] = decodeString(6705, -31984);
    constants[1558] = decodeString(6706, -5442);
    constants[1559] = decodeString(6707, 16295);
    constants[1560] = decodeString(6716, -22566);
    constants[1561] = decodeString(6717, -25713);
    constants[1562] = decodeString(6718, 10084);
    constants[1563] = decodeString(6719, 30235);
    constants[1564] = decodeString(6712, 15330);
    constants[1565] = decodeString(6713, 28525);
    constants[1566] = decodeString(6714, -22095);
    constants[1567] = decodeString(6715, -10039);
    constants[1568] = decodeString(6660, -18800);
    constants[1569] = decodeString(6661, 14273);
    constants[1570] = decodeString(6662, -28793);
    constants[1571] = decodeString(6663, -15585);
    constants[1572] = decodeString(6656, -19312);
    constants[1573] = decodeString(6657, -25320);
    constants[1574] = decodeString(6658, 31724);
    constants[1575] = decodeString(6659, -4383);
    constants[1576] = decodeString(6668, -32394);
    constants[1577] = decodeString(6669, -3831);
    constants[1578] = decodeString(6670, -358);
    constants[1579] = decodeString(6671, -14213);
    constants[1580] = decodeString(6664, -10539);
    constants[1581] = decodeString(6665, -16564);
    constants[1582] = decodeString(6666, -31361);
    constants[1583] = decodeString(6667, -17646);
    constants[1584] = decodeString(6676, -20746);
    constants[1585] = decodeString(6677, -887);
    constants[1586] = decodeString(6678, -9691);
    constants[1587] = decodeString(6679, 12468);
    constants[1588] = decodeString(6672, -12569);
    constants[1589] = decodeString(6673, 11782);
    constants[1590] = decodeString(6674, -30927);
    constants[1591] = decodeString(6675, -10750);
    constants[1592] = decodeString(6684, -16036);
    constants[1593] = decodeString(6685, 14438);
    constants[1594] = decodeString(6686, -1367);
    constants[1595] = decodeString(6687, 11017);
    constants[1596] = decodeString(6680, 19753);
    constants[1597] = decodeString(6681, 18537);
    constants[1598] = decodeString(6682, -22110);
    constants[1599] = decodeString(6683, 13119);
    constants[1600] = decodeString(6756, 28963);
    constants[1601] = decodeString(6757, 30177);
    constants[1602] = decodeString(6758, 5468);
    constants[1603] = decodeString(6759, -21402);
    constants[1604] = decodeString(6752, -16359);
    constants[1605] = decodeString(6753, 17028);
    constants[1606] = decodeString(6754, 27854);
    constants[1607] = decodeString(6755, 1668);
    constants[1608] = decodeString(6764, 3562);
    constants[1609] = decodeString(6765, 24883);
    constants[1610] = decodeString(6766, -6676);
    constants[1611] = decodeString(6767, -28218);
    constants[1612] = decodeString(6760, -15173);
    constants[1613] = decodeString(6761, 15999);
    constants[1614] = decodeString(6762, -21236);
    constants[1615] = decodeString(6763, -17263);
    constants[1616] = decodeString(6772, -24825);
    constants[1617] = decodeString(6773, -24615);
    constants[1618] = decodeString(6774, 6364);
    constants[1619] = decodeString(6775, -29743);
    constants[1620] = decodeString(6768, -27654);
    constants[1621] = decodeString(6769, 15292);
    constants[1622] = decodeString(6770, 12860);
    constants[1623] = decodeString(6771, -15005);
    constants[1624] = decodeString(6780, -25773);
    constants[1625] = decodeString(6781, -18698);
    constants[1626] = decodeString(6782, 9844);
    constants[1627] = decodeString(6783, -8322);
    constants[1628] = decodeString(6776, -27815);
    constants[1629] = decodeString(6777, 4674);
    constants[1630] = decodeString(6778, 2719);
    constants[1631] = decodeString(6779, -29499);
    constants[1632] = decodeString(6724, -3829);
    constants[1633] = decodeString(6725, -14850);
    constants[1634] = decodeString(6726, -8519);
    constants[1635] = decodeString(6727, -13966);
    constants[1636] = decodeString(6720, 28965);
    constants[1637] = decodeString(6721, 28535);
    constants[1638] = decodeString(6722, 2511);
    constants[1639] = decodeString(6723, -24761);
    constants[1640] = decodeString(6732, 12109);
    constants[1641] = decodeString(6733, -23519);
    constants[1642] = decodeString(6734, 4986);
    constants[1643] = decodeString(6735, 12692);
    constants[1644] = decodeString(6728, -14034);
    constants[1645] = decodeString(6729, -1951);
    constants[1646] = decodeString(6730, -7776);
    constants[1647] = decodeString(6731, 15460);
    constants[1648] = decodeString(6740, 10967);
    constants[1649] = decodeString(6741, -8136);
    constants[1650] = decodeString(6742, 21552);
    constants[1651] = decodeString(6743, 24921);
    constants[1652] = decodeString(6736, 26133);
    constants[1653] = decodeString(6737, 8469);
    constants[1654] = decodeString(6738, 21625);
    constants[1655] = decodeString(6739, 5081);
    constants[1656] = decodeString(6748, 28124);
    constants[1657] = decodeString(6749, -8350);
    constants[1658] = decodeString(6750, -358);
    constants[1659] = decodeString(6751, -7489);
    constants[1660] = decodeString(6744, 23869);
    constants[1661] = decodeString(6745, 16347);
    constants[1662] = decodeString(6746, 4629);
    constants[1663] = decodeString(6747, -3017);
    constants[1664] = decodeString(6820, -29837);
    constants[1665] = decodeString(6821, -24294);
    constants[1666] = decodeString(6822, -18709);
    constants[1667] = decodeString(6823, -8897);
    constants[1668] = decodeString(6816, -26343);
    constants[1669] = decodeString(6817, -18649);
    constants[1670] = decodeString(6818, 29667);
    constants[1671] = decodeString(6819, 25101);
    constants[1672] = decodeString(6828, 6118);
    constants[1673] = decodeString(6829, -11222);
    constants[1674] = decodeString(6830, 14103);
    constants[1675] = decodeString(6831, 6269);
    constants[1676] = decodeString(6824, -12387);
    constants[1677] = decodeString(6825, 15935);
    constants[1678] = decodeString(6826, -26118);
    constants[1679] = decodeString(6827, 31330);
    constants[1680] = decodeString(6836, 761);
    constants[1681] = decodeString(6837, 11523);
    constants[1682] = decodeString(6838, 11191);
    constants[1683] = decodeString(6839, -22606);
    constants[1684] = decodeString(6832, -14134);
    constants[1685] = decodeString(6833, 15314);
    constants[1686] = decodeString(6834, 15571);
    constants[1687] = decodeString(6835, -2142);
    constants[1688] = decodeString(6844, 2407);
    constants[1689] = decodeString(6845, -26722);
    constants[1690] = decodeString(6846, 21629);
    constants[1691] = decodeString(6847, 13475);
    constants[1692] = decodeString(6840, 12653);
    constants[1693] = decodeString(6841, 8287);
    constants[1694] = decodeString(6842, -27206);
    constants[1695] = decodeString(6843, 30312);
    constants[1696] = decodeString(6788, -19600);
    constants[1697] = decodeString(6789, -30012);
    constants[1698] = decodeString(6790, -19312);
    constants[1699] = decodeString(6791, -13131);
    constants[1700] = decodeString(6784, -3311);
    constants[1701] = decodeString(6785, 18702);
    constants[1702] = decodeString(6786, -18202);
    constants[1703] = decodeString(6787, -27223);
    constants[1704] = decodeString(6796, 666);
    constants[1705] = decodeString(6797, 30458);
    constants[1706] = decodeString(6798, -26205);
    constants[1707] = decodeString(6799, 21286);
    constants[1708] = decodeString(6792, 19290);
    constants[1709] = decodeString(6793, 5960);
    constants[1710] = decodeString(6794, -7126);
    constants[1711] = decodeString(6795, -10213);
    constants[1712] = decodeString(6804, -26667);
    constants[1713] = decodeString(6805, 11501);
    constants[1714] = decodeString(6806, 11353);
    constants[1715] = decodeString(6807, -22726);
    constants[1716] = decodeString(6800, -5205);
    constants[1717] = decodeString(6801, 1494);
    constants[1718] = decodeString(6802, 30077);
    constants[1719] = decodeString(6803, -3939);
    constants[1720] = decodeString(6812, -2724);
    constants[1721] = decodeString(6813, -16161);
    constants[1722] = decodeString(6814, 9015);
    constants[1723] = decodeString(6815, 26782);
    constants[1724] = decodeString(6808, 21142);
    constants[1725] = decodeString(6809, 24749);
    constants[1726] = decodeString(6810, -19006);
    constants[1727] = decodeString(6811, -11661);
    constants[1728] = decodeString(6884, 6997);
    constants[1729] = decodeString(6885, -18071);
    constants[1730] = decodeString(6886, -1904);
    constants[1731] = decodeString(6887, 5963);
    constants[1732] = decodeString(6880, -17616);
    constants[1733] = decodeString(6881, 3341);
    constants[1734] = decodeString(6882, -1397);
    constants[1735] = decodeString(6883, -2863);
    constants[1736] = decodeString(6892, -22709);
    constants[1737] = decodeString(6893, 9053);
    constants[1738] = decodeString(6894, -18389);
    constants[1739] = decodeString(6895, -10507);
    constants[1740] = decodeString(6888, -6559);
    constants[1741] = decodeString(6889, -28249);
    constants[1742] = decodeString(6890, -8680);
    constants[1743] = decodeString(6891, -20685);
    constants[1744] = decodeString(6900, -16233);
    constants[1745] = decodeString(6901, 16452);
    constants[1746] = decodeString(6902, 18894);
    constants[1747] = decodeString(6903, -11849);
    constants[1748] = decodeString(6896, 3241);
    constants[1749] = decodeString(6897, 32199);
    constants[1750] = decodeString(6898, 12642);
    constants[1751] = decodeString(6899, 10261);
    constants[1752] = decodeString(6908, 17931);
    constants[1753] = decodeString(6909, 17810);
    constants[1754] = decodeString(6910, -28475);
    constants[1755] = decodeString(6911, -29914);
    constants[1756] = decodeString(6904, 31559);
    constants[1757] = decodeString(6905, -21573);
    constants[1758] = decodeString(6906, 27322);
    constants[1759] = decodeString(6907, -23436);
    constants[1760] = decodeString(6852, 6013);
    constants[1761] = decodeString(6853, 15179);
    constants[1762] = decodeString(6854, 4884);
    constants[1763] = decodeString(6855, -8846);
    constants[1764] = decodeString(6848, -1686);
    constants[1765] = decodeString(6849, -7421);
    constants[1766] = decodeString(6850, 30065);
    constants[1767] = decodeString(6851, -26437);
    constants[1768] = decodeString(6860, 13342);
    constants[1769] = decodeString(6861, -20345);
    constants[1770] = decodeString(6862, -21406);
    constants[1771] = decodeString(6863, 19246);
    constants[1772] = decodeString(6856, 10549);
    constants[1773] = decodeString(6857, -23688);
    constants[1774] = decodeString(6858, 18673);
    constants[1775] = decodeString(6859, 22372);
    constants[1776] = decodeString(6868, 15644);
    constants[1777] = decodeString(6869, -2570);
    constants[1778] = decodeString(6870, -23297);
    constants[1779] = decodeString(6871, 12304);
    constants[1780] = decodeString(6864, 19285);
    constants[1781] = decodeString(6865, -24882);
    constants[1782] = decodeString(6866, 29460);
    constants[1783] = decodeString(6867, -25605);
    constants[1784] = decodeString(6876, 12370);
    constants[1785] = decodeString(6877, -29451);
    constants[1786] = decodeString(6878, 16777);
    constants[1787] = decodeString(6879, -27018);
    constants[1788] = decodeString(6872, 4994);
    constants[1789] = decodeString(6873, 20797);
    constants[1790] = decodeString(6874, -31125);
    constants[1791] = decodeString(6875, 2293);
    constants[1792] = decodeString(6948, 29267);
    constants[1793] = decodeString(6949, -22400);
    constants[1794] = decodeString(6950, -24020);
    constants[1795] = decodeString(6951, 3283);
    constants[1796] = decodeString(6944, -17512);
    constants[1797] = decodeString(6945, 6055);
    constants[1798] = decodeString(6946, 26712);
    constants[1799] = decodeString(6947, -13082);
    constants[1800] = decodeString(6956, 903);
    constants[1801] = decodeString(6957, 21602);
    constants[1802] = decodeString(6958, -28293);
    constants[1803] = decodeString(6959, 24283);
    constants[1804] = decodeString(6952, -12756);
    constants[1805] = decodeString(6953, 7644);
    constants[1806] = decodeString(6954, 18000);
    constants[1807] = decodeString(6955, 15715);
    constants[1808] = decodeString(6964, 20686);
    constants[1809] = decodeString(6965, -14935);
    constants[1810] = decodeString(6966, -5191);
    constants[1811] = decodeString(6967, -21304);
    constants[1812] = decodeString(6960, 25338);
    constants[1813] = decodeString(6961, -25718);
    constants[1814] = decodeString(6962, -4099);
    constants[1815] = decodeString(6963, -11949);
    constants[1816] = decodeString(6972, 2631);
    constants[1817] = decodeString(6973, -7629);
    constants[1818] = decodeString(6974, 8283);
    constants[1819] = decodeString(6975, 17146);
    constants[1820] = decodeString(6968, 470);
    constants[1821] = decodeString(6969, -6803);
    constants[1822] = decodeString(6970, 12919);
    constants[1823] = decodeString(6971, -1929);
    constants[1824] = decodeString(6916, -13893);
    constants[1825] = decodeString(6917, 30010);
    constants[1826] = decodeString(6918, -25611);
    constants[1827] = decodeString(6919, 14829);
    constants[1828] = decodeString(6912, 24775);
    constants[1829] = decodeString(6913, -32440);
    constants[1830] = decodeString(6914, -12529);
    constants[1831] = decodeString(6915, -26474);
    constants[1832] = decodeString(6924, 1409);
    constants[1833] = decodeString(6925, 6099);
    constants[1834] = decodeString(6926, 30453);
    constants[1835] = decodeString(6927, -23525);
    constants[1836] = decodeString(6920, -22607);
    constants[1837] = decodeString(6921, -13296);
    constants[1838] = decodeString(6922, 20122);
    constants[1839] = decodeString(6923, 9806);
    constants[1840] = decodeString(6932, -25632);
    constants[1841] = decodeString(6933, 9488);
    constants[1842] = decodeString(6934, 18569);
    constants[1843] = decodeString(6935, 3442);
    constants[1844] = decodeString(6928, 12994);
    constants[1845] = decodeString(6929, 7590);
    constants[1846] = decodeString(6930, -1439);
    constants[1847] = decodeString(6931, -15700);
    constants[1848] = decodeString(6940, 18561);
    constants[1849] = decodeString(6941, -19049);
    constants[1850] = decodeString(6942, 7393);
    constants[1851] = decodeString(6943, -1507);
    constants[1852] = decodeString(6936, -626);
    constants[1853] = decodeString(6937, -9351);
    constants[1854] = decodeString(6938, 8583);
    constants[1855] = decodeString(6939, -20216);
    constants[1856] = decodeString(7012, -17280);
    constants[1857] = decodeString(7013, 31774);
    constants[1858] = decodeString(7014, 19128);
    constants[1859] = decodeString(7015, 23066);
    constants[1860] = decodeString(7008, 31490);
    constants[1861] = decodeString(7009, -2095);
    constants[1862] = decodeString(7010, -13087);
    constants[1863] = decodeString(7011, 28659);
    constants[1864] = decodeString(7020, 11545);
    constants[1865] = decodeString(7021, 23873);
    constants[1866] = decodeString(7022, 20384);
    constants[1867] = decodeString(7023, -12585);
    constants[1868] = decodeString(7016, -3131);
    constants[1869] = decodeString(7017, -3598);
    constants[1870] = decodeString(7018, 14160);
    constants[1871] = decodeString(7019, 25733);
    constants[1872] = decodeString(7028, -20703);
    constants[1873] = decodeString(7029, -1641);
    constants[1874] = decodeString(7030, -31931);
    constants[1875] = decodeString(7031, -9882);
    constants[1876] = decodeString(7024, 3679);
    constants[1877] = decodeString(7025, 4586);
    constants[1878] = decodeString(7026, -2234);
    constants[1879] = decodeString(7027, 20881);
    constants[1880] = decodeString(7036, -23094);
    constants[1881] = decodeString(7037, 10667);
    constants[1882] = decodeString(7038, 1281);
    constants[1883] = decodeString(7039, 17598);
    constants[1884] = decodeString(7032, -17506);
    constants[1885] = decodeString(7033, -24545);
    constants[1886] = decodeString(7034, -910);
    constants[1887] = decodeString(7035, 22788);
    constants[1888] = decodeString(6980, 15230);
    constants[1889] = decodeString(6981, -19528);
    constants[1890] = decodeString(6982, -6568);
    constants[1891] = decodeString(6983, -22343);
    constants[1892] = decodeString(6976, 28374);
    constants[1893] = decodeString(6977, -25105);
    constants[1894] = decodeString(6978, -24439);
    constants[1895] = decodeString(6979, 11368);
    constants[1896] = decodeString(6988, -7967);
    constants[1897] = decodeString(6989, -12684);
    constants[1898] = decodeString(6990, 15382);
    constants[1899] = decodeString(6991, 26646);
    constants[1900] = decodeString(6984, 8952);
    constants[1901] = decodeString(6985, 745);
    constants[1902] = decodeString(6986, 11328);
    constants[1903] = decodeString(6987, -20174);
    constants[1904] = decodeString(6996, 12670);
    constants[1905] = decodeString(6997, 3093);
    constants[1906] = decodeString(6998, 30933);
    constants[1907] = decodeString(6999, 14168);
    constants[1908] = decodeString(6992, -23174);
    constants[1909] = decodeString(6993, 9769);
    constants[1910] = decodeString(6994, 22765);
    constants[1911] = decodeString(6995, -31072);
    constants[1912] = decodeString(7004, 30474);
    constants[1913] = decodeString(7005, -15796);
    constants[1914] = decodeString(7006, 10020);
    constants[1915] = decodeString(7007, 633);
    constants[1916] = decodeString(7000, 18080);
    constants[1917] = decodeString(7001, -32451);
    constants[1918] = decodeString(7002, -23226);
    constants[1919] = decodeString(7003, -30765);
    constants[1920] = decodeString(7076, -24706);
    constants[1921] = decodeString(7077, 8994);
    constants[1922] = decodeString(7078, 17654);
    constants[1923] = decodeString(7079, 13841);
    constants[1924] = decodeString(7072, -6712);
    constants[1925] = decodeString(7073, 6670);
    constants[1926] = decodeString(7074, 27636);
    constants[1927] = decodeString(7075, -11823);
    constants[1928] = decodeString(7084, -24907);
    constants[1929] = decodeString(7085, 4940);
    constants[1930] = decodeString(7086, -5579);
    constants[1931] = decodeString(7087, -12684);
    constants[1932] = decodeString(7080, -11369);
    constants[1933] = decodeString(7081, -29992);
    constants[1934] = decodeString(7082, 3631);
    constants[1935] = decodeString(7083, -13174);
    constants[1936] = decodeString(7092, -25333);
    constants[1937] = decodeString(7093, -27511);
    constants[1938] = decodeString(7094, -14763);
    constants[1939] = decodeString(7095, -11750);
    constants[1940] = decodeString(7088, 271);
    constants[1941] = decodeString(7089, -20379);
    constants[1942] = decodeString(7090, 21273);
    constants[1943] = decodeString(7091, 14373);
    constants[1944] = decodeString(7100, -15640);
    constants[1945] = decodeString(7101, 22561);
    constants[1946] = decodeString(7102, -21956);
    constants[1947] = decodeString(7103, -28719);
    constants[1948] = decodeString(7096, 29693);
    constants[1949] = decodeString(7097, -19604);
    constants[1950] = decodeString(7098, 8171);
    constants[1951] = decodeString(7099, -8541);
    constants[1952] = decodeString(7044, -22245);
    constants[1953] = decodeString(7045, 4330);
    constants[1954] = decodeString(7046, -25466);
    constants[1955] = decodeString(7047, -26049);
    constants[1956] = decodeString(7040, 28376);
    constants[1957] = decodeString(7041, 10973);
    constants[1958] = decodeString(7042, -17708);
    constants[1959] = decodeString(7043, 18590);
    constants[1960] = decodeString(7052, -31167);
    constants[1961] = decodeString(7053, -20592);
    constants[1962] = decodeString(7054, 10963);
    constants[1963] = decodeString(7055, -25833);
    constants[1964] = decodeString(7048, 12346);
    constants[1965] = decodeString(7049, 27508);
    constants[1966] = decodeString(7050, 2728);
    constants[1967] = decodeString(7051, -13617);
    constants[1968] = decodeString(7060, 20588);
    constants[1969] = decodeString(7061, 2600);
    constants[1970] = decodeString(7062, 15049);
    constants[1971] = decodeString(7063, 7325);
    constants[1972] = decodeString(7056, -11975);
    constants[1973] = decodeString(7057, -2169);
    constants[1974] = decodeString(7058, -27080);
    constants[1975] = decodeString(7059, 12579);
    constants[1976] = decodeString(7068, 3635);
    constants[1977] = decodeString(7069, 6417);
    constants[1978] = decodeString(7070, -6741);
    constants[1979] = decodeString(7071, 18358);
    constants[1980] = decodeString(7064, -318);
    constants[1981] = decodeString(7065, -26917);
    constants[1982] = decodeString(7066, -25340);
    constants[1983] = decodeString(7067, 17102);
    constants[1984] = decodeString(7140, 29297);
    constants[1985] = decodeString(7141, 24117);
    constants[1986] = decodeString(7142, 7507);
    constants[1987] = decodeString(7143, 6061);
    constants[1988] = decodeString(7136, 26209);
    constants[1989] = decodeString(7137, -7846);
    constants[1990] = decodeString(7138, -27733);
    constants[1991] = decodeString(7139, 5363);
    constants[1992] = decodeString(7148, -6729);
    constants[1993] = decodeString(7149, -7988);
    constants[1994] = decodeString(7150, 11036);
    constants[1995] = decodeString(7151, 5037);
    constants[1996] = decodeString(7144, 8225);
    constants[1997] = decodeString(7145, -24273);
    constants[1998] = decodeString(7146, -17558);
    constants[1999] = decodeString(7147, 30030);
    constants[2000] = decodeString(7156, 5282);
    constants[2001] = decodeString(7157, -23016);
    constants[2002] = decodeString(7158, -6219);
    constants[2003] = decodeString(7159, 105);
    constants[2004] = decodeString(7152, 14951);
    constants[2005] = decodeString(7153, -15551);
    constants[2006] = decodeString(7154, -21942);
    constants[2007] = decodeString(7155, -6931);
    constants[2008] = decodeString(7164, -4359);
    constants[2009] = decodeString(7165, 2882);
    constants[2010] = decodeString(7166, -12702);
    constants[2011] = decodeString(7167, -6141);
    constants[2012] = decodeString(7160, -15486);
    constants[2013] = decodeString(7161, -15363);
    constants[2014] = decodeString(7162, -28765);
    constants[2015] = decodeString(7163, 24962);
    constants[2016] = decodeString(7108, 8104);
    constants[2017] = decodeString(7109, 23352);
    constants[2018] = decodeString(7110, -16219);
    constants[2019] = decodeString(7111, -4444);
    constants[2020] = decodeString(7104, -2299);
    constants[2021] = decodeString(7105, -25444);
    constants[2022] = decodeString(7106, -5567);
    constants[2023] = decodeString(7107, -20881);
    constants[2024] = decodeString(7116, -24784);
    constants[2025] = decodeString(7117, 20724);
    constants[2026] = decodeString(7118, -17414);
    constants[2027] = decodeString(7119, -26275);
    constants[2028] = decodeString(7112, -7675);
    constants[2029] = decodeString(7113, 20297);
    constants[2030] = decodeString(7114, -8884);
    constants[2031] = decodeString(7115, -26784);
    constants[2032] = decodeString(7124, -17406);
    constants[2033] = decodeString(7125, -26405);
    constants[2034] = decodeString(7126, 1857);
    constants[2035] = decodeString(7127, 914);
    constants[2036] = decodeString(7120, 19791);
    constants[2037] = decodeString(7121, -28520);
    constants[2038] = decodeString(7122, -1943);
    constants[2039] = decodeString(7123, 23051);
    constants[2040] = decodeString(7132, -31846);
    constants[2041] = decodeString(7133, -19404);
    constants[2042] = decodeString(7134, 16317);
    constants[2043] = decodeString(7135, 2278);
    constants[2044] = decodeString(7128, 26796);
    constants[2045] = decodeString(7129, -9504);
    constants[2046] = decodeString(7130, -11183);
    constants[2047] = decodeString(7131, -6362);
    constants[2048] = decodeString(5156, 15135);
    constants[2049] = decodeString(5157, 18561);
    constants[2050] = decodeString(5158, -17373);
    constants[2051] = decodeString(5159, 6240);
    constants[2052] = decodeString(5152, -634);
    constants[2053] = decodeString(5153, 3266);
    constants[2054] = decodeString(5154, 7201);
    constants[2055] = decodeString(5155, -9504);
    constants[2056] = decodeString(5164, -2150);
    constants[2057] = decodeString(5165, -14820);
    constants[2058] = decodeString(5166, 24131);
    constants[2059] = decodeString(5167, -1365);
    constants[2060] = decodeString(5160, -20236);
    constants[2061] = decodeString(5161, -9446);
    constants[2062] = decodeString(5162, -11242);
    constants[2063] = decodeString(5163, 4633);
    constants[2064] = decodeString(5172, 27083);
    constants[2065] = decodeString(5173, -11177);
    constants[2066] = decodeString(5174, -4445);
    constants[2067] = decodeString(5175, 29858);
    constants[2068] = decodeString(5168, 29121);
    constants[2069] = decodeString(5169, -16273);
    constants[2070] = decodeString(5170, -17095);
    constants[2071] = decodeString(5171, 10508);
    constants[2072] = decodeString(5180, -4149);
    constants[2073] = decodeString(5181, 28824);
    constants[2074] = decodeString(5182, -27708);
    constants[2075] = decodeString(5183, -8254);
    constants[2076] = decodeString(5176, 27483);
    constants[2077] = decodeString(5177, -10444);
    constants[2078] = decodeString(5178, -22349);
    constants[2079] = decodeString(5179, 29817);
    constants[2080] = decodeString(5124, -30702);
    constants[2081] = decodeString(5125, 16273);
    constants[2082] = decodeString(5126, 11854);
    constants[2083] = decodeString(5127, -3091);
    constants[2084] = decodeString(5120, -591);
    constants[2085] = decodeString(5121, -28646);
    constants[2086] = decodeString(5122, 29722);
    constants[2087] = decodeString(5123, 25978);
    constants[2088] = decodeString(5132, -18718);
    constants[2089] = decodeString(5133, -9195);
    constants[2090] = decodeString(5134, -19124);
    constants[2091] = decodeString(5135, 24546);
    constants[2092] = decodeString(5128, -15759);
    constants[2093] = decodeString(5129, 9811);
    constants[2094] = decodeString(5130, 12347);
    constants[2095] = decodeString(5131, -3564);
    constants[2096] = decodeString(5140, -16220);
    constants[2097] = decodeString(5141, 13366);
    constants[2098] = decodeString(5142, -8634);
    constants[2099] = decodeString(5143, -30835);
    constants[2100] = decodeString(5136, 16111);
    constants[2101] = decodeString(5137, -10466);
    constants[2102] = decodeString(5138, -24825);
    constants[2103] = decodeString(5139, -1280);
    constants[2104] = decodeString(5148, -25741);
    constants[2105] = decodeString(5149, -1978);
    constants[2106] = decodeString(5150, -17948);
    constants[2107] = decodeString(5151, 14369);
    constants[2108] = decodeString(5144, 21803);
    constants[2109] = decodeString(5145, 14833);
    constants[2110] = decodeString(5146, -19620);
    constants[2111] = decodeString(5147, 541);
    constants[2112] = decodeString(5220, 1384);
    constants[2113] = decodeString(5221, -10177);
    constants[2114] = decodeString(5222, -7368);
    constants[2115] = decodeString(5223, 10352);
    constants[2116] = decodeString(5216, -25157);
    constants[2117] = decodeString(5217, 29245);
    constants[2118] = decodeString(5218, -1000);
    constants[2119] = decodeString(5219, -28264);
    constants[2120] = decodeString(5228, -15962);
    constants[2121] = decodeString(5229, -29178);
    constants[2122] = decodeString(5230, -26859);
    constants[2123] = decodeString(5231, -28440);
    constants[2124] = decodeString(5224, -10433);
    constants[2125] = decodeString(5225, -15274);
    constants[2126] = decodeString(5226, 15786);
    constants[2127] = decodeString(5227, 22015);
    constants[2128] = decodeString(5236, 7216);
    constants[2129] = decodeString(5237, -7298);
    constants[2130] = decodeString(5238, -26691);
    constants[2131] = decodeString(5239, -19765);
    constants[2132] = decodeString(5232, 18356);
    constants[2133] = decodeString(5233, -7112);
    constants[2134] = decodeString(5234, -16817);
    constants[2135] = decodeString(5235, 12282);
    constants[2136] = decodeString(5244, 20814);
    constants[2137] = decodeString(5245, -20978);
    constants[2138] = decodeString(5246, -21508);
    constants[2139] = decodeString(5247, -21760);
    constants[2140] = decodeString(5240, -28217);
    constants[2141] = decodeString(5241, -6167);
    constants[2142] = decodeString(5242, 24296);
    constants[2143] = decodeString(5243, -12629);
    constants[2144] = decodeString(5188, -19887);
    constants[2145] = decodeString(5189, 12921);
    constants[2146] = decodeString(5190, 23143);
    constants[2147] = decodeString(5191, -12158);
    constants[2148] = decodeString(5184, -26567);
    constants[2149] = decodeString(5185, 1028);
    constants[2150] = decodeString(5186, 15071);
    constants[2151] = decodeString(5187, 30878);
    constants[2152] = decodeString(5196, -30807);
    constants[2153] = decodeString(5197, 21874);
    constants[2154] = decodeString(5198, -13000);
    constants[2155] = decodeString(5199, 31059);
    constants[2156] = decodeString(5192, 1891);
    constants[2157] = decodeString(5193, 32209);
    constants[2158] = decodeString(5194, 27263);
    constants[2159] = decodeString(5195, -28577);
    constants[2160] = decodeString(5204, -30651);
    constants[2161] = decodeString(5205, 10405);
    constants[2162] = decodeString(5206, 5876);
    constants[2163] = decodeString(5207, 25052);
    constants[2164] = decodeString(5200, 29012);
    constants[2165] = decodeString(5201, -18933);
    constants[2166] = decodeString(5202, 28675);
    constants[2167] = decodeString(5203, -15093);
    constants[2168] = decodeString(5212, -16487);
    constants[2169] = decodeString(5213, -1989);
    constants[2170] = decodeString(5214, 30720);
    constants[2171] = decodeString(5215, 24373);
    constants[2172] = decodeString(5208, -6939);
    constants[2173] = decodeString(5209, -172);
    constants[2174] = decodeString(5210, 18813);
    constants[2175] = decodeString(5211, -29544);
    constants[2176] = decodeString(5284, -22166);
    constants[2177] = decodeString(5285, 2319);
    constants[2178] = decodeString(5286, -29718);
    constants[2179] = decodeString(5287, -10016);
    constants[2180] = decodeString(5280, 12420);
    constants[2181] = decodeString(5281, -30668);
    constants[2182] = decodeString(5282, 20860);
    constants[2183] = decodeString(5283, 26876);
    constants[2184] = decodeString(5292, 32535);
    constants[2185] = decodeString(5293, -19206);
    constants[2186] = decodeString(5294, -13194);
    constants[2187] = decodeString(5295, -20051);
    constants[2188] = decodeString(5288, 11092);
    constants[2189] = decodeString(5289, -25750);
    constants[2190] = decodeString(5290, -14430);
    constants[2191] = decodeString(5291, -11604);
    constants[2192] = decodeString(5300, -11186);
    constants[2193] = decodeString(5301, -9906);
    constants[2194] = decodeString(5302, -24396);
    constants[2195] = decodeString(5303, 12836);
    constants[2196] = decodeString(5296, -21715);
    constants[2197] = decodeString(5297, 22670);
    constants[2198] = decodeString(5298, -11879);
    constants[2199] = decodeString(5299, 27438);
    constants[2200] = decodeString(5308, -29231);
    constants[2201] = decodeString(5309, -30901);
    constants[2202] = decodeString(5310, 13645);
    constants[2203] = decodeString(5311, -11543);
    constants[2204] = decodeString(5304, -447);
    constants[2205] = decodeString(5305, 26525);
    constants[2206] = decodeString(5306, -4589);
    constants[2207] = decodeString(5307, 21309);
    constants[2208] = decodeString(5252, 8902);
    constants[2209] = decodeString(5253, 8109);
    constants[2210] = decodeString(5254, 17461);
    constants[2211] = decodeString(5255, 26131);
    constants[2212] = decodeString(5248, 6416);
    constants[2213] = decodeString(5249, 8206);
    constants[2214] = decodeString(5250, 10286);
    constants[2215] = decodeString(5251, 8504);
    constants[2216] = decodeString(5260, -19897);
    constants[2217] = decodeString(5261, 29390);
    constants[2218] = decodeString(5262, -16308);
    constants[2219] = decodeString(5263, -6123);
    constants[2220] = decodeString(5256, -23704);
    constants[2221] = decodeString(5257, -4462);
    constants[2222] = decodeString(5258, 16461);
    constants[2223] = decodeString(5259, -10288);
    constants[2224] = decodeString(5268, 2383);
    constants[2225] = decodeString(5269, 22228);
    constants[2226] = decodeString(5270, -2165);
    constants[2227] = decodeString(5271, -17884);
    constants[2228] = decodeString(5264, 4682);
    constants[2229] = decodeString(5265, 22875);
    constants[2230] = decodeString(5266, -12825);
    constants[2231] = decodeString(5267, 8485);
    constants[2232] = decodeString(5276, -3551);
    constants[2233] = decodeString(5277, 24944);
    constants[2234] = decodeString(5278, -27863);
    constants[2235] = decodeString(5279, -11823);
    constants[2236] = decodeString(5272, -21126);
    constants[2237] = decodeString(5273, -72);
    constants[2238] = decodeString(5274, 12462);
    constants[2239] = decodeString(5275, 29053);
    constants[2240] = decodeString(5348, -14627);
    constants[2241] = decodeString(5349, 28146);
    constants[2242] = decodeString(5350, -20697);
    constants[2243] = decodeString(5351, -31552);
    constants[2244] = decodeString(5344, 30568);
    constants[2245] = decodeString(5345, 23883);
    constants[2246] = decodeString(5346, 3440);
    constants[2247] = decodeString(5347, 14197);
    constants[2248] = decodeString(5356, -25707);
    constants[2249] = decodeString(5357, 9416);
    constants[2250] = decodeString(5358, 2372);
    constants[2251] = decodeString(5359, 4293);
    constants[2252] = decodeString(5352, -6293);
    constants[2253] = decodeString(5353, 25680);
    constants[2254] = decodeString(5354, -15689);
    constants[2255] = decodeString(5355, 12177);
    constants[2256] = decodeString(5364, -6534);
    constants[2257] = decodeString(5365, 28978);
    constants[2258] = decodeString(5366, -14623);
    constants[2259] = decodeString(5367, 14074);
    constants[2260] = decodeString(5360, 3438);
    // Slot 2261 is the last one this method writes. Slots from 2262 up to 4516 are not written by
    // either fill method, so they stay null and decodeEntry returns their index with no text
    // cached.
    constants[2261] = decodeString(5361, -5782);
  }


  // Fills a block of slots in the constants table with decoded strings.
  private static void fillTable() {
    // The first slot written here is 4517, above every slot populateConstants writes, so the two
    // methods never overwrite each other. All slots here hold decodeString results; none is a
    // primitive Class.
    constants[4517] = decodeString(3457, -16322);
    constants[4518] = decodeString(3458, 27771);
    constants[4519] = decodeString(3459, -5462);
    constants[4520] = decodeString(3468, -12111);
    constants[4521] = decodeString(3469, 4275);
    constants[4522] = decodeString(3470, -22552);
    constants[4523] = decodeString(3471, -17667);
    constants[4524] = decodeString(3464, -1051);
    constants[4525] = decodeString(3465, 12348);
    constants[4526] = decodeString(3466, -19035);
    constants[4527] = decodeString(3467, -5743);
    constants[4528] = decodeString(3476, -20090);
    constants[4529] = decodeString(3477, 29628);
    constants[4530] = decodeString(3478, 412);
    constants[4531] = decodeString(3479, -4848);
    constants[4532] = decodeString(3472, 10940);
    constants[4533] = decodeString(3473, -13989);
    constants[4534] = decodeString(3474, 29762);
    constants[4535] = decodeString(3475, -1999);
    constants[4536] = decodeString(3484, -4902);
    constants[4537] = decodeString(3485, -17407);
    constants[4538] = decodeString(3486, -10228);
    constants[4539] = decodeString(3487, -8939);
    constants[4540] = decodeString(3480, 4834);
    constants[4541] = decodeString(3481, -26354);
    constants[4542] = decodeString(3482, -11908);
    constants[4543] = decodeString(3483, -13736);
    constants[4544] = decodeString(3556, 23998);
    constants[4545] = decodeString(3557, 23611);
    constants[4546] = decodeString(3558, 8006);
    constants[4547] = decodeString(3559, -17833);
    constants[4548] = decodeString(3552, -5418);
    constants[4549] = decodeString(3553, -6550);
    constants[4550] = decodeString(3554, -23410);
    constants[4551] = decodeString(3555, -24999);
    constants[4552] = decodeString(3564, 10489);
    constants[4553] = decodeString(3565, -30670);
    constants[4554] = decodeString(3566, 18941);
    constants[4555] = decodeString(3567, 27053);
    constants[4556] = decodeString(3560, -14505);
    constants[4557] = decodeString(3561, 22173);
    constants[4558] = decodeString(3562, -24088);
    constants[4559] = decodeString(3563, 6346);
    constants[4560] = decodeString(3572, 5847);
    constants[4561] = decodeString(3573, 13802);
    constants[4562] = decodeString(3574, -4663);
    constants[4563] = decodeString(3575, 11917);
    constants[4564] = decodeString(3568, 4803);
    constants[4565] = decodeString(3569, 11547);
    constants[4566] = decodeString(3570, -12222);
    constants[4567] = decodeString(3571, 24113);
    constants[4568] = decodeString(3580, -11446);
    constants[4569] = decodeString(3581, -16259);
    constants[4570] = decodeString(3582, -15183);
    constants[4571] = decodeString(3583, 19639);
    constants[4572] = decodeString(3576, -17604);
    constants[4573] = decodeString(3577, 9758);
    constants[4574] = decodeString(3578, -11061);
    constants[4575] = decodeString(3579, -7564);
    constants[4576] = decodeString(3524, 30273);
    constants[4577] = decodeString(3525, -26432);
    constants[4578] = decodeString(3526, 22278);
    constants[4579] = decodeString(3527, -9484);
    constants[4580] = decodeString(3520, -3970);
    constants[4581] = decodeString(3521, -2836);
    constants[4582] = decodeString(3522, -22773);
    constants[4583] = decodeString(3523, 32067);
    constants[4584] = decodeString(3532, -9622);
    constants[4585] = decodeString(3533, -31736);
    constants[4586] = decodeString(3534, 23646);
    constants[4587] = decodeString(3535, -8788);
    constants[4588] = decodeString(3528, 4644);
    constants[4589] = decodeString(3529, -15826);
    constants[4590] = decodeString(3530, -1976);
    constants[4591] = decodeString(3531, 5873);
    constants[4592] = decodeString(3540, 27260);
    constants[4593] = decodeString(3541, 16986);
    constants[4594] = decodeString(3542, -12647);
    constants[4595] = decodeString(3543, -2889);
    constants[4596] = decodeString(3536, -28907);
    constants[4597] = decodeString(3537, -14895);
    constants[4598] = decodeString(3538, -24560);
    constants[4599] = decodeString(3539, 28951);
    constants[4600] = decodeString(3548, -12005);
    constants[4601] = decodeString(3549, -17613);
    constants[4602] = decodeString(3550, 5405);
    constants[4603] = decodeString(3551, -31929);
    constants[4604] = decodeString(3544, 12494);
    constants[4605] = decodeString(3545, -3167);
    constants[4606] = decodeString(3546, -8981);
    constants[4607] = decodeString(3547, 26224);
    constants[4608] = decodeString(3620, -22519);
    constants[4609] = decodeString(3621, -17592);
    constants[4610] = decodeString(3622, 7147);
    constants[4611] = decodeString(3623, -19667);
    constants[4612] = decodeString(3616, 20736);
    constants[4613] = decodeString(3617, 29553);
    constants[4614] = decodeString(3618, -5568);
    constants[4615] = decodeString(3619, -7937);
    constants[4616] = decodeString(3628, -31610);
    constants[4617] = decodeString(3629, 4879);
    constants[4618] = decodeString(3630, -30285);
    constants[4619] = decodeString(3631, -13582);
    constants[4620] = decodeString(3624, -25537);
    constants[4621] = decodeString(3625, -29510);
    constants[4622] = decodeString(3626, -24780);
    constants[4623] = decodeString(3627, 21597);
    constants[4624] = decodeString(3636, 31397);
    constants[4625] = decodeString(3637, -14016);
    constants[4626] = decodeString(3638, 10636);
    constants[4627] = decodeString(3639, 4084);
    constants[4628] = decodeString(3632, 1407);
    constants[4629] = decodeString(3633, 14877);
    constants[4630] = decodeString(3634, 23132);
    constants[4631] = decodeString(3635, -12529);
    constants[4632] = decodeString(3644, -31114);
    constants[4633] = decodeString(3645, -6729);
    constants[4634] = decodeString(3646, 25695);
    constants[4635] = decodeString(3647, 28056);
    constants[4636] = decodeString(3640, -5012);
    constants[4637] = decodeString(3641, 32017);
    constants[4638] = decodeString(3642, 9546);
    constants[4639] = decodeString(3643, -30972);
    constants[4640] = decodeString(3588, -22643);
    constants[4641] = decodeString(3589, -10172);
    constants[4642] = decodeString(3590, -1348);
    constants[4643] = decodeString(3591, 13575);
    constants[4644] = decodeString(3584, 30920);
    constants[4645] = decodeString(3585, 4739);
    constants[4646] = decodeString(3586, 32731);
    constants[4647] = decodeString(3587, -7986);
    constants[4648] = decodeString(3596, 17658);
    constants[4649] = decodeString(3597, 15092);
    constants[4650] = decodeString(3598, 29821);
    constants[4651] = decodeString(3599, -22282);
    constants[4652] = decodeString(3592, -18359);
    constants[4653] = decodeString(3593, 9821);
    constants[4654] = decodeString(3594, -6226);
    constants[4655] = decodeString(3595, -5913);
    constants[4656] = decodeString(3604, 24772);
    constants[4657] = decodeString(3605, -16555);
    constants[4658] = decodeString(3606, 16910);
    constants[4659] = decodeString(3607, 29855);
    constants[4660] = decodeString(3600, -21143);
    constants[4661] = decodeString(3601, -9010);
    constants[4662] = decodeString(3602, 18713);
    constants[4663] = decodeString(3603, 24493);
    constants[4664] = decodeString(3612, -15940);
    constants[4665] = decodeString(3613, 29066);
    constants[4666] = decodeString(3614, 28940);
    constants[4667] = decodeString(3615, 23077);
    constants[4668] = decodeString(3608, 12282);
    constants[4669] = decodeString(3609, -6414);
    constants[4670] = decodeString(3610, -26753);
    constants[4671] = decodeString(3611, 32159);
    constants[4672] = decodeString(3684, 8502);
    constants[4673] = decodeString(3685, -32482);
    constants[4674] = decodeString(3686, 26738);
    constants[4675] = decodeString(3687, 13683);
    constants[4676] = decodeString(3680, 26984);
    constants[4677] = decodeString(3681, -314);
    constants[4678] = decodeString(3682, -18381);
    constants[4679] = decodeString(3683, -27518);
    constants[4680] = decodeString(3692, -12368);
    constants[4681] = decodeString(3693, -27837);
    constants[4682] = decodeString(3694, 29975);
    constants[4683] = decodeString(3695, 11120);
    constants[4684] = decodeString(3688, 723);
    constants[4685] = decodeString(3689, -17401);
    constants[4686] = decodeString(3690, -21927);
    constants[4687] = decodeString(3691, -12004);
    constants[4688] = decodeString(3700, 17799);
    constants[4689] = decodeString(3701, 29984);
    constants[4690] = decodeString(3702, -25194);
    constants[4691] = decodeString(3703, 7547);
    constants[4692] = decodeString(3696, -27479);
    constants[4693] = decodeString(3697, 15057);
    constants[4694] = decodeString(3698, 6969);
    constants[4695] = decodeString(3699, 27190);
    constants[4696] = decodeString(3708, -11693);
    constants[4697] = decodeString(3709, -4500);
    constants[4698] = decodeString(3710, 2798);
    constants[4699] = decodeString(3711, 1244);
    constants[4700] = decodeString(3704, -27386);
    constants[4701] = decodeString(3705, 11694);
    constants[4702] = decodeString(3706, 2302);
    constants[4703] = decodeString(3707, 2143);
    constants[4704] = decodeString(3652, -11497);
    constants[4705] = decodeString(3653, -31197);
    constants[4706] = decodeString(3654, -25553);
    constants[4707] = decodeString(3655, -16745);
    constants[4708] = decodeString(3648, -5601);
    constants[4709] = decodeString(3649, -1052);
    constants[4710] = decodeString(3650, 30256);
    constants[4711] = decodeString(3651, 21884);
    constants[4712] = decodeString(3660, -29730);
    constants[4713] = decodeString(3661, -12441);
    constants[4714] = decodeString(3662, 16537);
    constants[4715] = decodeString(3663, -29709);
    constants[4716] = decodeString(3656, 27915);
    constants[4717] = decodeString(3657, 15260);
    constants[4718] = decodeString(3658, -241);
    constants[4719] = decodeString(3659, -27454);
    constants[4720] = decodeString(3668, 13273);
    constants[4721] = decodeString(3669, 24701);
    constants[4722] = decodeString(3670, -3588);
    constants[4723] = decodeString(3671, 18045);
    constants[4724] = decodeString(3664, -18056);
    constants[4725] = decodeString(3665, -8615);
    constants[4726] = decodeString(3666, 29271);
    constants[4727] = decodeString(3667, -2780);
    constants[4728] = decodeString(3676, 28149);
    constants[4729] = decodeString(3677, 30877);
    constants[4730] = decodeString(3678, -30652);
    constants[4731] = decodeString(3679, -24832);
    constants[4732] = decodeString(3672, -16231);
    constants[4733] = decodeString(3673, -22619);
    constants[4734] = decodeString(3674, -29762);
    constants[4735] = decodeString(3675, 28531);
    constants[4736] = decodeString(3748, 6214);
    constants[4737] = decodeString(3749, -4133);
    constants[4738] = decodeString(3750, -29384);
    constants[4739] = decodeString(3751, -18027);
    constants[4740] = decodeString(3744, -6778);
    constants[4741] = decodeString(3745, -5638);
    constants[4742] = decodeString(3746, -31916);
    constants[4743] = decodeString(3747, 7590);
    constants[4744] = decodeString(3756, -10691);
    constants[4745] = decodeString(3757, 1913);
    constants[4746] = decodeString(3758, 24999);
    constants[4747] = decodeString(3759, -27579);
    constants[4748] = decodeString(3752, -19775);
    constants[4749] = decodeString(3753, 27177);
    constants[4750] = decodeString(3754, 8626);
    constants[4751] = decodeString(3755, 9916);
    constants[4752] = decodeString(3764, -16960);
    constants[4753] = decodeString(3765, 30389);
    constants[4754] = decodeString(3766, -23394);
    constants[4755] = decodeString(3767, 8461);
    constants[4756] = decodeString(3760, -17937);
    constants[4757] = decodeString(3761, -25728);
    constants[4758] = decodeString(3762, 261);
    constants[4759] = decodeString(3763, 27394);
    constants[4760] = decodeString(3772, -9378);
    constants[4761] = decodeString(3773, -15407);
    constants[4762] = decodeString(3774, -14723);
    constants[4763] = decodeString(3775, -7934);
    constants[4764] = decodeString(3768, -1564);
    constants[4765] = decodeString(3769, 10997);
    constants[4766] = decodeString(3770, 26011);
    constants[4767] = decodeString(3771, -9491);
    constants[4768] = decodeString(3716, -6791);
    constants[4769] = decodeString(3717, 20857);
    constants[4770] = decodeString(3718, -29291);
    constants[4771] = decodeString(3719, 23028);
    constants[4772] = decodeString(3712, -6550);
    constants[4773] = decodeString(3713, -20394);
    constants[4774] = decodeString(3714, 26416);
    constants[4775] = decodeString(3715, -30157);
    constants[4776] = decodeString(3724, 15677);
    constants[4777] = decodeString(3725, 263);
    constants[4778] = decodeString(3726, 3708);
    constants[4779] = decodeString(3727, -1277);
    constants[4780] = decodeString(3720, 28172);
    constants[4781] = decodeString(3721, 19560);
    constants[4782] = decodeString(3722, 17365);
    constants[4783] = decodeString(3723, 24927);
    constants[4784] = decodeString(3732, 25082);
    constants[4785] = decodeString(3733, 532);
    constants[4786] = decodeString(3734, 252);
    constants[4787] = decodeString(3735, 10723);
    constants[4788] = decodeString(3728, -19774);
    constants[4789] = decodeString(3729, 24950);
    constants[4790] = decodeString(3730, 11136);
    constants[4791] = decodeString(3731, -11062);
    constants[4792] = decodeString(3740, -13431);
    constants[4793] = decodeString(3741, 32161);
    constants[4794] = decodeString(3742, 31576);
    constants[4795] = decodeString(3743, 24999);
    constants[4796] = decodeString(3736, 9283);
    constants[4797] = decodeString(3737, -31852);
    constants[4798] = decodeString(3738, 7885);
    constants[4799] = decodeString(3739, -3907);
    constants[4800] = decodeString(3812, -7202);
    constants[4801] = decodeString(3813, 18342);
    constants[4802] = decodeString(3814, 27445);
    constants[4803] = decodeString(3815, 16354);
    constants[4804] = decodeString(3808, 6913);
    constants[4805] = decodeString(3809, -4758);
    constants[4806] = decodeString(3810, 6212);
    constants[4807] = decodeString(3811, 2240);
    constants[4808] = decodeString(3820, 13870);
    constants[4809] = decodeString(3821, -24909);
    constants[4810] = decodeString(3822, -32085);
    constants[4811] = decodeString(3823, -157);
    constants[4812] = decodeString(3816, 30523);
    constants[4813] = decodeString(3817, 31302);
    constants[4814] = decodeString(3818, -3912);
    constants[4815] = decodeString(3819, 62);
    constants[4816] = decodeString(3828, -24198);
    constants[4817] = decodeString(3829, 27481);
    constants[4818] = decodeString(3830, 11565);
    constants[4819] = decodeString(3831, -3862);
    constants[4820] = decodeString(3824, -10270);
    constants[4821] = decodeString(3825, -1923);
    constants[4822] = decodeString(3826, -10157);
    constants[4823] = decodeString(3827, -32234);
    constants[4824] = decodeString(3836, 3868);
    constants[4825] = decodeString(3837, 27430);
    constants[4826] = decodeString(3838, 19728);
    constants[4827] = decodeString(3839, 17371);
    constants[4828] = decodeString(3832, -20564);
    constants[4829] = decodeString(3833, 22465);
    constants[4830] = decodeString(3834, -28404);
    constants[4831] = decodeString(3835, 20211);
    constants[4832] = decodeString(3780, 5728);
    constants[4833] = decodeString(3781, -7877);
    constants[4834] = decodeString(3782, 31323);
    constants[4835] = decodeString(3783, 2848);
    constants[4836] = decodeString(3776, -3252);
    constants[4837] = decodeString(3777, 25376);
    constants[4838] = decodeString(3778, -22790);
    constants[4839] = decodeString(3779, -13545);
    constants[4840] = decodeString(3788, 3305);
    constants[4841] = decodeString(3789, -5890);
    constants[4842] = decodeString(3790, 3794);
    constants[4843] = decodeString(3791, 23196);
    constants[4844] = decodeString(3784, -1142);
    constants[4845] = decodeString(3785, -11587);
    constants[4846] = decodeString(3786, 10016);
    constants[4847] = decodeString(3787, -15752);
    constants[4848] = decodeString(3796, -12000);
    constants[4849] = decodeString(3797, -14523);
    constants[4850] = decodeString(3798, 16463);
    constants[4851] = decodeString(3799, -3362);
    constants[4852] = decodeString(3792, -27278);
    constants[4853] = decodeString(3793, -15358);
    constants[4854] = decodeString(3794, -22456);
    constants[4855] = decodeString(3795, 29984);
    constants[4856] = decodeString(3804, 21340);
    constants[4857] = decodeString(3805, 8403);
    constants[4858] = decodeString(3806, 29509);
    constants[4859] = decodeString(3807, -7401);
    constants[4860] = decodeString(3800, 7069);
    constants[4861] = decodeString(3801, -26349);
    constants[4862] = decodeString(3802, 23134);
    constants[4863] = decodeString(3803, 16653);
    constants[4864] = decodeString(3876, -7868);
    constants[4865] = decodeString(3877, -19227);
    constants[4866] = decodeString(3878, 28163);
    constants[4867] = decodeString(3879, -30141);
    constants[4868] = decodeString(3872, 19565);
    constants[4869] = decodeString(3873, -26204);
    constants[4870] = decodeString(3874, 13161);
    constants[4871] = decodeString(3875, -561);
    constants[4872] = decodeString(3884, -30873);
    constants[4873] = decodeString(3885, 6071);
    constants[4874] = decodeString(3886, 29325);
    constants[4875] = decodeString(3887, 20849);
    constants[4876] = decodeString(3880, -25041);
    constants[4877] = decodeString(3881, -12183);
    constants[4878] = decodeString(3882, -12450);
    constants[4879] = decodeString(3883, -24487);
    constants[4880] = decodeString(3892, 10622);
    constants[4881] = decodeString(3893, 26639);
    constants[4882] = decodeString(3894, -2372);
    constants[4883] = decodeString(3895, -28675);
    constants[4884] = decodeString(3888, 22636);
    constants[4885] = decodeString(3889, -27807);
    constants[4886] = decodeString(3890, 1795);
    constants[4887] = decodeString(3891, 11814);
    constants[4888] = decodeString(3900, -20993);
    constants[4889] = decodeString(3901, 24980);
    constants[4890] = decodeString(3902, 4245);
    constants[4891] = decodeString(3903, -27796);
    constants[4892] = decodeString(3896, 8303);
    constants[4893] = decodeString(3897, 11554);
    constants[4894] = decodeString(3898, 32182);
    constants[4895] = decodeString(3899, 23054);
    constants[4896] = decodeString(3844, -12387);
    constants[4897] = decodeString(3845, 3466);
    constants[4898] = decodeString(3846, -16168);
    constants[4899] = decodeString(3847, -23027);
    constants[4900] = decodeString(3840, -25712);
    constants[4901] = decodeString(3841, 1102);
    constants[4902] = decodeString(3842, 9816);
    constants[4903] = decodeString(3843, 29300);
    constants[4904] = decodeString(3852, -3998);
    constants[4905] = decodeString(3853, 7932);
    constants[4906] = decodeString(3854, -17302);
    constants[4907] = decodeString(3855, 2052);
    constants[4908] = decodeString(3848, 13463);
    constants[4909] = decodeString(3849, -28573);
    constants[4910] = decodeString(3850, -31606);
    constants[4911] = decodeString(3851, -30026);
    constants[4912] = decodeString(3860, -29218);
    constants[4913] = decodeString(3861, 29542);
    constants[4914] = decodeString(3862, 15601);
    constants[4915] = decodeString(3863, 23499);
    constants[4916] = decodeString(3856, 9339);
    constants[4917] = decodeString(3857, -26133);
    constants[4918] = decodeString(3858, 26492);
    constants[4919] = decodeString(3859, 523);
    constants[4920] = decodeString(3868, 6569);
    constants[4921] = decodeString(3869, -27452);
    constants[4922] = decodeString(3870, -16542);
    constants[4923] = decodeString(3871, -20579);
    constants[4924] = decodeString(3864, -14199);
    constants[4925] = decodeString(3865, -13045);
    constants[4926] = decodeString(3866, 28877);
    constants[4927] = decodeString(3867, 22471);
    constants[4928] = decodeString(3940, 16133);
    constants[4929] = decodeString(3941, -24628);
    constants[4930] = decodeString(3942, 3052);
    constants[4931] = decodeString(3943, -31257);
    constants[4932] = decodeString(3936, 13640);
    constants[4933] = decodeString(3937, -9123);
    constants[4934] = decodeString(3938, -18572);
    constants[4935] = decodeString(3939, -31946);
    constants[4936] = decodeString(3948, 32037);
    constants[4937] = decodeString(3949, -32130);
    constants[4938] = decodeString(3950, 25029);
    constants[4939] = decodeString(3951, 4972);
    constants[4940] = decodeString(3944, -21875);
    constants[4941] = decodeString(3945, -19617);
    constants[4942] = decodeString(3946, -10466);
    constants[4943] = decodeString(3947, -11492);
    constants[4944] = decodeString(3956, -17850);
    constants[4945] = decodeString(3957, 957);
    constants[4946] = decodeString(3958, 26501);
    constants[4947] = decodeString(3959, -30359);
    constants[4948] = decodeString(3952, -5833);
    constants[4949] = decodeString(3953, 15808);
    constants[4950] = decodeString(3954, -24355);
    constants[4951] = decodeString(3955, -16056);
    constants[4952] = decodeString(3964, -20413);
    constants[4953] = decodeString(3965, -2656);
    constants[4954] = decodeString(3966, -11798);
    constants[4955] = decodeString(3967, -14159);
    constants[4956] = decodeString(3960, 22625);
    constants[4957] = decodeString(3961, -25069);
    constants[4958] = decodeString(3962, -9523);
    constants[4959] = decodeString(3963, -19660);
    constants[4960] = decodeString(3908, -9506);
    constants[4961] = decodeString(3909, 18285);
    constants[4962] = decodeString(3910, -13359);
    constants[4963] = decodeString(3911, 26136);
    constants[4964] = decodeString(3904, -32528);
    constants[4965] = decodeString(3905, -14381);
    constants[4966] = decodeString(3906, 4898);
    constants[4967] = decodeString(3907, 11586);
    constants[4968] = decodeString(3916, -5785);
    constants[4969] = decodeString(3917, -9361);
    constants[4970] = decodeString(3918, -21274);
    constants[4971] = decodeString(3919, -27852);
    constants[4972] = decodeString(3912, -16829);
    constants[4973] = decodeString(3913, 24104);
    constants[4974] = decodeString(3914, 16582);
    constants[4975] = decodeString(3915, 30625);
    constants[4976] = decodeString(3924, 1454);
    constants[4977] = decodeString(3925, 9181);
    constants[4978] = decodeString(3926, -11300);
    constants[4979] = decodeString(3927, -18151);
    constants[4980] = decodeString(3920, -14078);
    constants[4981] = decodeString(3921, -10165);
    constants[4982] = decodeString(3922, -21914);
    constants[4983] = decodeString(3923, 22624);
    constants[4984] = decodeString(3932, -25172);
    constants[4985] = decodeString(3933, -14229);
    constants[4986] = decodeString(3934, 29615);
    constants[4987] = decodeString(3935, 23981);
    constants[4988] = decodeString(3928, -23906);
    constants[4989] = decodeString(3929, -18915);
    constants[4990] = decodeString(3930, -10503);
    constants[4991] = decodeString(3931, 30574);
    constants[4992] = decodeString(4004, 8143);
    constants[4993] = decodeString(4005, 22714);
    constants[4994] = decodeString(4006, -32444);
    constants[4995] = decodeString(4007, 31164);
    constants[4996] = decodeString(4000, 14587);
    constants[4997] = decodeString(4001, 14367);
    constants[4998] = decodeString(4002, -28581);
    constants[4999] = decodeString(4003, 25207);
    constants[5000] = decodeString(4012, -28521);
    constants[5001] = decodeString(4013, -5399);
    constants[5002] = decodeString(4014, 29348);
    constants[5003] = decodeString(4015, -16020);
    constants[5004] = decodeString(4008, -9327);
    constants[5005] = decodeString(4009, 230);
    constants[5006] = decodeString(4010, -17933);
    constants[5007] = decodeString(4011, 22702);
    constants[5008] = decodeString(4020, -18992);
    constants[5009] = decodeString(4021, -4958);
    constants[5010] = decodeString(4022, 1870);
    constants[5011] = decodeString(4023, -20311);
    constants[5012] = decodeString(4016, 8371);
    constants[5013] = decodeString(4017, -2997);
    constants[5014] = decodeString(4018, -18515);
    constants[5015] = decodeString(4019, -14683);
    constants[5016] = decodeString(4028, 6247);
    constants[5017] = decodeString(4029, 27480);
    constants[5018] = decodeString(4030, 21614);
    constants[5019] = decodeString(4031, -30425);
    constants[5020] = decodeString(4024, -31113);
    constants[5021] = decodeString(4025, -9093);
    constants[5022] = decodeString(4026, 15714);
    constants[5023] = decodeString(4027, -11180);
    constants[5024] = decodeString(3972, 17321);
    constants[5025] = decodeString(3973, 26238);
    constants[5026] = decodeString(3974, 20306);
    constants[5027] = decodeString(3975, 9293);
    constants[5028] = decodeString(3968, 15844);
    constants[5029] = decodeString(3969, 17714);
    constants[5030] = decodeString(3970, 10442);
    constants[5031] = decodeString(3971, -20653);
    constants[5032] = decodeString(3980, -18586);
    constants[5033] = decodeString(3981, -31414);
    constants[5034] = decodeString(3982, 20041);
    constants[5035] = decodeString(3983, 7222);
    constants[5036] = decodeString(3976, 8276);
    constants[5037] = decodeString(3977, 17045);
    constants[5038] = decodeString(3978, 18239);
    constants[5039] = decodeString(3979, 12175);
    constants[5040] = decodeString(3988, 2222);
    constants[5041] = decodeString(3989, 15188);
    constants[5042] = decodeString(3990, -20174);
    constants[5043] = decodeString(3991, 31048);
    constants[5044] = decodeString(3984, 27909);
    constants[5045] = decodeString(3985, 10087);
    constants[5046] = decodeString(3986, -16297);
    constants[5047] = decodeString(3987, 8977);
    constants[5048] = decodeString(3996, -24950);
    constants[5049] = decodeString(3997, 22);
    constants[5050] = decodeString(3998, -16774);
    constants[5051] = decodeString(3999, -14075);
    constants[5052] = decodeString(3992, -21171);
    constants[5053] = decodeString(3993, -31527);
    constants[5054] = decodeString(3994, -22189);
    constants[5055] = decodeString(3995, 24783);
    constants[5056] = decodeString(4068, -26685);
    constants[5057] = decodeString(4069, 13321);
    constants[5058] = decodeString(4070, 14367);
    constants[5059] = decodeString(4071, -14968);
    constants[5060] = decodeString(4064, -32466);
    constants[5061] = decodeString(4065, -5631);
    constants[5062] = decodeString(4066, 7197);
    constants[5063] = decodeString(4067, -24406);
    constants[5064] = decodeString(4076, -16846);
    constants[5065] = decodeString(4077, -787);
    constants[5066] = decodeString(4078, 7140);
    constants[5067] = decodeString(4079, 19491);
    constants[5068] = decodeString(4072, -16097);
    constants[5069] = decodeString(4073, -1936);
    constants[5070] = decodeString(4074, -2468);
    constants[5071] = decodeString(4075, 13723);
    constants[5072] = decodeString(4084, -5712);
    constants[5073] = decodeString(4085, 15830);
    constants[5074] = decodeString(4086, 25755);
    constants[5075] = decodeString(4087, 4569);
    constants[5076] = decodeString(4080, -29821);
    constants[5077] = decodeString(4081, 9733);
    constants[5078] = decodeString(4082, -18320);
    constants[5079] = decodeString(4083, -8617);
    constants[5080] = decodeString(4092, -23244);
    constants[5081] = decodeString(4093, 27055);
    constants[5082] = decodeString(4094, 28642);
    constants[5083] = decodeString(4095, 30948);
    constants[5084] = decodeString(4088, 5636);
    constants[5085] = decodeString(4089, 8867);
    constants[5086] = decodeString(4090, -25888);
    constants[5087] = decodeString(4091, 10495);
    constants[5088] = decodeString(4036, -17891);
    constants[5089] = decodeString(4037, -21690);
    constants[5090] = decodeString(4038, 7538);
    constants[5091] = decodeString(4039, -31887);
    constants[5092] = decodeString(4032, 18372);
    constants[5093] = decodeString(4033, 1731);
    constants[5094] = decodeString(4034, -7006);
    constants[5095] = decodeString(4035, -24614);
    constants[5096] = decodeString(4044, -9491);
    constants[5097] = decodeString(4045, 384);
    constants[5098] = decodeString(4046, -8969);
    constants[5099] = decodeString(4047, 17602);
    constants[5100] = decodeString(4040, 6064);
    constants[5101] = decodeString(4041, -7109);
    constants[5102] = decodeString(4042, -2022);
    constants[5103] = decodeString(4043, 20992);
    constants[5104] = decodeString(4052, -19975);
    constants[5105] = decodeString(4053, 25917);
    constants[5106] = decodeString(4054, 9717);
    constants[5107] = decodeString(4055, -26653);
    constants[5108] = decodeString(4048, -20474);
    constants[5109] = decodeString(4049, 19860);
    constants[5110] = decodeString(4050, 6184);
    constants[5111] = decodeString(4051, 21581);
    constants[5112] = decodeString(4060, -23998);
    constants[5113] = decodeString(4061, -11534);
    constants[5114] = decodeString(4062, -12307);
    constants[5115] = decodeString(4063, -24090);
    constants[5116] = decodeString(4056, 7149);
    constants[5117] = decodeString(4057, -14957);
    constants[5118] = decodeString(4058, -9296);
    constants[5119] = decodeString(4059, 19682);
    // From slot 5120 the first key argument drops into a lower range, but slots still rise one per
    // line, so slot order is unaffected.
    constants[5120] = decodeString(2084, -9046);
    constants[5121] = decodeString(2085, -23628);
    constants[5122] = decodeString(2086, 27363);
    constants[5123] = decodeString(2087, -32581);
    constants[5124] = decodeString(2080, 12307);
    constants[5125] = decodeString(2081, 12812);
    constants[5126] = decodeString(2082, -28603);
    constants[5127] = decodeString(2083, -10248);
    constants[5128] = decodeString(2092, 30666);
    constants[5129] = decodeString(2093, 21765);
    constants[5130] = decodeString(2094, -4235);
    constants[5131] = decodeString(2095, 4067);
    constants[5132] = decodeString(2088, 677);
    constants[5133] = decodeString(2089, -30569);
    constants[5134] = decodeString(2090, 19440);
    constants[5135] = decodeString(2091, -460);
    constants[5136] = decodeString(2100, -20660);
    constants[5137] = decodeString(2101, -10026);
    constants[5138] = decodeString(2102, 679);
    constants[5139] = decodeString(2103, -1317);
    constants[5140] = decodeString(2096, -20575);
    constants[5141] = decodeString(2097, 7878);
    constants[5142] = decodeString(2098, 7214);
    constants[5143] = decodeString(2099, -21623);
    constants[5144] = decodeString(2108, 12345);
    constants[5145] = decodeString(2109, -13205);
    constants[5146] = decodeString(2110, 22993);
    constants[5147] = decodeString(2111, 6059);
    constants[5148] = decodeString(2104, 30104);
    constants[5149] = decodeString(2105, 6336);
    constants[5150] = decodeString(2106, -10554);
    constants[5151] = decodeString(2107, 8843);
    constants[5152] = decodeString(2052, 14768);
    constants[5153] = decodeString(2053, -31465);
    constants[5154] = decodeString(2054, 18074);
    constants[5155] = decodeString(2055, 2858);
    constants[5156] = decodeString(2048, -21858);
    constants[5157] = decodeString(2049, 8041);
    constants[5158] = decodeString(2050, -22234);
    constants[5159] = decodeString(2051, -29571);
    constants[5160] = decodeString(2060, -9209);
    constants[5161] = decodeString(2061, -27128);
    constants[5162] = decodeString(2062, 10402);
    constants[5163] = decodeString(2063, 27547);
    constants[5164] = decodeString(2056, -12874);
    constants[5165] = decodeString(2057, 15756);
    constants[5166] = decodeString(2058, 8018);
    constants[5167] = decodeString(2059, 20369);
    constants[5168] = decodeString(2068, 12450);
    constants[5169] = decodeString(2069, 11411);
    constants[5170] = decodeString(2070, 1030);
    constants[5171] = decodeString(2071, -19551);
    constants[5172] = decodeString(2064, 28328);
    constants[5173] = decodeString(2065, 25725);
    constants[5174] = decodeString(2066, -22071);
    constants[5175] = decodeString(2067, -23527);
    constants[5176] = decodeString(2076, -21614);
    constants[5177] = decodeString(2077, 28781);
    constants[5178] = decodeString(2078, 11403);
    constants[5179] = decodeString(2079, -25739);
    constants[5180] = decodeString(2072, 22228);
    constants[5181] = decodeString(2073, -10490);
    constants[5182] = decodeString(2074, 12402);
    constants[5183] = decodeString(2075, -18503);
    constants[5184] = decodeString(2148, 32321);
    constants[5185] = decodeString(2149, 16537);
    constants[5186] = decodeString(2150, -15864);
    constants[5187] = decodeString(2151, 23161);
    constants[5188] = decodeString(2144, -13586);
    constants[5189] = decodeString(2145, -243);
    constants[5190] = decodeString(2146, 785);
    constants[5191] = decodeString(2147, -7069);
    constants[5192] = decodeString(2156, 3606);
    constants[5193] = decodeString(2157, -4426);
    constants[5194] = decodeString(2158, -29797);
    constants[5195] = decodeString(2159, 8214);
    constants[5196] = decodeString(2152, -1826);
    constants[5197] = decodeString(2153, 6148);
    constants[5198] = decodeString(2154, -18567);
    constants[5199] = decodeString(2155, 23883);
    constants[5200] = decodeString(2164, 24434);
    constants[5201] = decodeString(2165, -8683);
    constants[5202] = decodeString(2166, -6627);
    constants[5203] = decodeString(2167, -24821);
    constants[5204] = decodeString(2160, -21997);
    constants[5205] = decodeString(2161, 22957);
    constants[5206] = decodeString(2162, 26904);
    constants[5207] = decodeString(2163, -28357);
    constants[5208] = decodeString(2172, 67);
    constants[5209] = decodeString(2173, 27393);
    constants[5210] = decodeString(2174, 12355);
    constants[5211] = decodeString(2175, 7764);
    constants[5212] = decodeString(2168, 29319);
    constants[5213] = decodeString(2169, -25379);
    constants[5214] = decodeString(2170, -31870);
    constants[5215] = decodeString(2171, -1533);
    constants[5216] = decodeString(2116, -6345);
    constants[5217] = decodeString(2117, -13976);
    constants[5218] = decodeString(2118, 2458);
    constants[5219] = decodeString(2119, 19541);
    constants[5220] = decodeString(2112, -18672);
    constants[5221] = decodeString(2113, -19911);
    constants[5222] = decodeString(2114, 21172);
    constants[5223] = decodeString(2115, -22738);
    constants[5224] = decodeString(2124, 4632);
    constants[5225] = decodeString(2125, 26754);
    constants[5226] = decodeString(2126, 9201);
    constants[5227] = decodeString(2127, -3598);
    constants[5228] = decodeString(2120, 20169);
    constants[5229] = decodeString(2121, 30147);
    constants[5230] = decodeString(2122, -22646);
    constants[5231] = decodeString(2123, -19089);
    constants[5232] = decodeString(2132, -32647);
    constants[5233] = decodeString(2133, -4370);
    constants[5234] = decodeString(2134, -3957);
    constants[5235] = decodeString(2135, -19396);
    constants[5236] = decodeString(2128, 6966);
    constants[5237] = decodeString(2129, -17099);
    constants[5238] = decodeString(2130, 23496);
    constants[5239] = decodeString(2131, -3114);
    constants[5240] = decodeString(2140, 19488);
    constants[5241] = decodeString(2141, -29108);
    constants[5242] = decodeString(2142, -20668);
    constants[5243] = decodeString(2143, -21500);
    constants[5244] = decodeString(2136, -1920);
    constants[5245] = decodeString(2137, -18382);
    constants[5246] = decodeString(2138, -4804);
    constants[5247] = decodeString(2139, 5204);
    constants[5248] = decodeString(2212, 21332);
    constants[5249] = decodeString(2213, 26146);
    constants[5250] = decodeString(2214, 30039);
    constants[5251] = decodeString(2215, -25158);
    constants[5252] = decodeString(2208, 24165);
    constants[5253] = decodeString(2209, 30516);
    constants[5254] = decodeString(2210, 21115);
    constants[5255] = decodeString(2211, -29292);
    constants[5256] = decodeString(2220, 16481);
    constants[5257] = decodeString(2221, -12947);
    constants[5258] = decodeString(2222, -5281);
    constants[5259] = decodeString(2223, -29538);
    constants[5260] = decodeString(2216, -24351);
    constants[5261] = decodeString(2217, -13619);
    constants[5262] = decodeString(2218, -3944);
    constants[5263] = decodeString(2219, -26690);
    constants[5264] = decodeString(2228, 27800);
    constants[5265] = decodeString(2229, -26623);
    constants[5266] = decodeString(2230, -31713);
    constants[5267] = decodeString(2231, -26122);
    constants[5268] = decodeString(2224, 12054);
    constants[5269] = decodeString(2225, 23586);
    constants[5270] = decodeString(2226, -3225);
    constants[5271] = decodeString(2227, -19846);
    constants[5272] = decodeString(2236, -25012);
    constants[5273] = decodeString(2237, 24844);
    constants[5274] = decodeString(2238, 18206);
    constants[5275] = decodeString(2239, -8620);
    constants[5276] = decodeString(2232, -24990);
    constants[5277] = decodeString(2233, -15113);
    constants[5278] = decodeString(2234, -18074);
    constants[5279] = decodeString(2235, 2962);
    constants[5280] = decodeString(2180, 27736);
    constants[5281] = decodeString(2181, -9696);
    constants[5282] = decodeString(2182, -11851);
    constants[5283] = decodeString(2183, 67);
    constants[5284] = decodeString(2176, 10874);
    constants[5285] = decodeString(2177, -28109);
    constants[5286] = decodeString(2178, 8074);
    constants[5287] = decodeString(2179, -12200);
    constants[5288] = decodeString(2188, 15278);
    constants[5289] = decodeString(2189, -27554);
    constants[5290] = decodeString(2190, 18958);
    constants[5291] = decodeString(2191, 14210);
    constants[5292] = decodeString(2184, -1563);
    constants[5293] = decodeString(2185, -17684);
    constants[5294] = decodeString(2186, -6537);
    constants[5295] = decodeString(2187, -4565);
    constants[5296] = decodeString(2196, -21383);
    constants[5297] = decodeString(2197, -5458);
    constants[5298] = decodeString(2198, -19859);
    constants[5299] = decodeString(2199, -22444);
    constants[5300] = decodeString(2192, 25436);
    constants[5301] = decodeString(2193, -29452);
    constants[5302] = decodeString(2194, 8069);
    constants[5303] = decodeString(2195, -16167);
    constants[5304] = decodeString(2204, 10537);
    constants[5305] = decodeString(2205, -25616);
    constants[5306] = decodeString(2206, 29066);
    constants[5307] = decodeString(2207, 24984);
    constants[5308] = decodeString(2200, 11785);
    constants[5309] = decodeString(2201, 23775);
    constants[5310] = decodeString(2202, -21245);
    constants[5311] = decodeString(2203, 17466);
    constants[5312] = decodeString(2276, -7105);
    constants[5313] = decodeString(2277, -9195);
    constants[5314] = decodeString(2278, 19209);
    constants[5315] = decodeString(2279, -14850);
    constants[5316] = decodeString(2272, 30603);
    constants[5317] = decodeString(2273, 8039);
    constants[5318] = decodeString(2274, 26781);
    constants[5319] = decodeString(2275, 3716);
    constants[5320] = decodeString(2284, 13214);
    constants[5321] = decodeString(2285, 19419);
    constants[5322] = decodeString(2286, -28198);
    constants[5323] = decodeString(2287, 9915);
    constants[5324] = decodeString(2280, -31964);
    constants[5325] = decodeString(2281, -18471);
    constants[5326] = decodeString(2282, 2429);
    constants[5327] = decodeString(2283, 36);
    constants[5328] = decodeString(2292, -25560);
    constants[5329] = decodeString(2293, 7121);
    constants[5330] = decodeString(2294, -9084);
    constants[5331] = decodeString(2295, -17345);
    constants[5332] = decodeString(2288, 10965);
    constants[5333] = decodeString(2289, -26678);
    constants[5334] = decodeString(2290, -20396);
    constants[5335] = decodeString(2291, 22740);
    constants[5336] = decodeString(2300, -12649);
    constants[5337] = decodeString(2301, -32555);
    constants[5338] = decodeString(2302, -11017);
    constants[5339] = decodeString(2303, 11215);
    constants[5340] = decodeString(2296, 16148);
    constants[5341] = decodeString(2297, -18694);
    constants[5342] = decodeString(2298, -24749);
    constants[5343] = decodeString(2299, -5942);
    constants[5344] = decodeString(2244, -1096);
    constants[5345] = decodeString(2245, 11833);
    constants[5346] = decodeString(2246, -17829);
    constants[5347] = decodeString(2247, 31812);
    constants[5348] = decodeString(2240, 31623);
    constants[5349] = decodeString(2241, -9975);
    constants[5350] = decodeString(2242, 20111);
    constants[5351] = decodeString(2243, -16856);
    constants[5352] = decodeString(2252, -21319);
    constants[5353] = decodeString(2253, -28816);
    constants[5354] = decodeString(2254, -224);
    constants[5355] = decodeString(2255, -23364);
    constants[5356] = decodeString(2248, -27173);
    constants[5357] = decodeString(2249, 12523);
    constants[5358] = decodeString(2250, -19174);
    constants[5359] = decodeString(2251, -18847);
    constants[5360] = decodeString(2260, 27525);
    constants[5361] = decodeString(2261, 13069);
    constants[5362] = decodeString(2262, 9825);
    constants[5363] = decodeString(2263, -14410);
    constants[5364] = decodeString(2256, -30552);
    constants[5365] = decodeString(2257, 22708);
    constants[5366] = decodeString(2258, 3961);
    constants[5367] = decodeString(2259, -17901);
    constants[5368] = decodeString(2268, -12185);
    constants[5369] = decodeString(2269, -10595);
    constants[5370] = decodeString(2270, 12492);
    constants[5371] = decodeString(2271, 29069);
    constants[5372] = decodeString(2264, -13474);
    constants[5373] = decodeString(2265, 4894);
    constants[5374] = decodeString(2266, -13173);
    constants[5375] = decodeString(2267, -8743);
    constants[5376] = decodeString(2340, 12503);
    constants[5377] = decodeString(2341, 13843);
    constants[5378] = decodeString(2342, 13699);
    constants[5379] = decodeString(2343, -12104);
    constants[5380] = decodeString(2336, -26446);
    constants[5381] = decodeString(2337, -3803);
    constants[5382] = decodeString(2338, 12551);
    constants[5383] = decodeString(2339, -17177);
    constants[5384] = decodeString(2348, 16681);
    constants[5385] = decodeString(2349, 13820);
    constants[5386] = decodeString(2350, -20748);
    constants[5387] = decodeString(2351, 28097);
    constants[5388] = decodeString(2344, 4221);
    constants[5389] = decodeString(2345, -23958);
    constants[5390] = decodeString(2346, 20106);
    constants[5391] = decodeString(2347, 21717);
    constants[5392] = decodeString(2356, -5222);
    constants[5393] = decodeString(2357, -10210);
    constants[5394] = decodeString(2358, -12478);
    constants[5395] = decodeString(2359, 24809);
    constants[5396] = decodeString(2352, -8965);
    constants[5397] = decodeString(2353, 2399);
    constants[5398] = decodeString(2354, 613);
    constants[5399] = decodeString(2355, 5514);
    constants[5400] = decodeString(2364, 4543);
    constants[5401] = decodeString(2365, 6549);
    constants[5402] = decodeString(2366, -15675);
    constants[5403] = decodeString(2367, 10737);
    constants[5404] = decodeString(2360, 17314);
    constants[5405] = decodeString(2361, 25190);
    constants[5406] = decodeString(2362, -21061);
    constants[5407] = decodeString(2363, 2411);
    constants[5408] = decodeString(2308, 10643);
    constants[5409] = decodeString(2309, 22497);
    constants[5410] = decodeString(2310, -8238);
    constants[5411] = decodeString(2311, 417);
    constants[5412] = decodeString(2304, -23525);
    constants[5413] = decodeString(2305, 4237);
    constants[5414] = decodeString(2306, 18907);
    constants[5415] = decodeString(2307, 2086);
    constants[5416] = decodeString(2316, -11690);
    constants[5417] = decodeString(2317, 266);
    constants[5418] = decodeString(2318, -16956);
    constants[5419] = decodeString(2319, -13206);
    constants[5420] = decodeString(2312, -4077);
    constants[5421] = decodeString(2313, 6151);
    constants[5422] = decodeString(2314, 15294);
    constants[5423] = decodeString(2315, 17885);
    constants[5424] = decodeString(2324, -29181);
    constants[5425] = decodeString(2325, -16155);
    constants[5426] = decodeString(2326, -21152);
    constants[5427] = decodeString(2327, -4313);
    constants[5428] = decodeString(2320, 10657);
    constants[5429] = decodeString(2321, 13336);
    constants[5430] = decodeString(2322, -8374);
    constants[5431] = decodeString(2323, -29577);
    constants[5432] = decodeString(2332, 23652);
    constants[5433] = decodeString(2333, 3668);
    constants[5434] = decodeString(2334, -31171);
    constants[5435] = decodeString(2335, 26540);
    constants[5436] = decodeString(2328, 16674);
    constants[5437] = decodeString(2329, 20930);
    constants[5438] = decodeString(2330, 18032);
    constants[5439] = decodeString(2331, -696);
    constants[5440] = decodeString(2404, 110);
    constants[5441] = decodeString(2405, -16121);
    constants[5442] = decodeString(2406, 31034);
    constants[5443] = decodeString(2407, -9691);
    constants[5444] = decodeString(2400, 25089);
    constants[5445] = decodeString(2401, 6804);
    constants[5446] = decodeString(2402, -26263);
    constants[5447] = decodeString(2403, -32636);
    constants[5448] = decodeString(2412, 26984);
    constants[5449] = decodeString(2413, -28450);
    constants[5450] = decodeString(2414, 29066);
    constants[5451] = decodeString(2415, -1283);
    constants[5452] = decodeString(2408, -28724);
    constants[5453] = decodeString(2409, -9156);
    constants[5454] = decodeString(2410, -22492);
    constants[5455] = decodeString(2411, -11273);
    constants[5456] = decodeString(2420, 3471);
    constants[5457] = decodeString(2421, -18408);
    constants[5458] = decodeString(2422, -16525);
    constants[5459] = decodeString(2423, 25294);
    constants[5460] = decodeString(2416, 7555);
    constants[5461] = decodeString(2417, 26482);
    constants[5462] = decodeString(2418, -14108);
    constants[5463] = decodeString(2419, -24736);
    constants[5464] = decodeString(2428, -7189);
    constants[5465] = decodeString(2429, 12536);
    constants[5466] = decodeString(2430, 4048);
    constants[5467] = decodeString(2431, -7027);
    constants[5468] = decodeString(2424, 29483);
    constants[5469] = decodeString(2425, 15015);
    constants[5470] = decodeString(2426, -27839);
    constants[5471] = decodeString(2427, -29152);
    constants[5472] = decodeString(2372, 3129);
    constants[5473] = decodeString(2373, 4457);
    constants[5474] = decodeString(2374, 20061);
    constants[5475] = decodeString(2375, -21553);
    constants[5476] = decodeString(2368, 11506);
    constants[5477] = decodeString(2369, -10924);
    constants[5478] = decodeString(2370, 31281);
    constants[5479] = decodeString(2371, 11524);
    constants[5480] = decodeString(2380, -16750);
    constants[5481] = decodeString(2381, 21493);
    constants[5482] = decodeString(2382, 32710);
    constants[5483] = decodeString(2383, -3060);
    constants[5484] = decodeString(2376, -521);
    constants[5485] = decodeString(2377, -5395);
    constants[5486] = decodeString(2378, -10370);
    constants[5487] = decodeString(2379, -17931);
    constants[5488] = decodeString(2388, -3536);
    constants[5489] = decodeString(2389, 24480);
    constants[5490] = decodeString(2390, -2479);
    constants[5491] = decodeString(2391, -27747);
    constants[5492] = decodeString(2384, 30242);
    constants[5493] = decodeString(2385, 7155);
    constants[5494] = decodeString(2386, -25736);
    constants[5495] = decodeString(2387, -14228);
    constants[5496] = decodeString(2396, -27887);
    constants[5497] = decodeString(2397, 17272);
    constants[5498] = decodeString(2398, 25788);
    constants[5499] = decodeString(2399, -9666);
    constants[5500] = decodeString(2392, -4400);
    constants[5501] = decodeString(2393, -27460);
    constants[5502] = decodeString(2394, 7199);
    constants[5503] = decodeString(2395, -1111);
    constants[5504] = decodeString(2468, 24457);
    constants[5505] = decodeString(2469, -8614);
    constants[5506] = decodeString(2470, -30919);
    constants[5507] = decodeString(2471, 6306);
    constants[5508] = decodeString(2464, -2765);
    constants[5509] = decodeString(2465, 31196);
    constants[5510] = decodeString(2466, 9357);
    constants[5511] = decodeString(2467, 20482);
    constants[5512] = decodeString(2476, -5049);
    constants[5513] = decodeString(2477, -19046);
    constants[5514] = decodeString(2478, -7616);
    constants[5515] = decodeString(2479, 6363);
    constants[5516] = decodeString(2472, 10656);
    constants[5517] = decodeString(2473, -24862);
    constants[5518] = decodeString(2474, -4842);
    constants[5519] = decodeString(2475, 824);
    constants[5520] = decodeString(2484, 7652);
    constants[5521] = decodeString(2485, 11386);
    constants[5522] = decodeString(2486, 32618);
    constants[5523] = decodeString(2487, 7795);
    constants[5524] = decodeString(2480, -6966);
    constants[5525] = decodeString(2481, -22700);
    constants[5526] = decodeString(2482, 18425);
    constants[5527] = decodeString(2483, -8628);
    constants[5528] = decodeString(2492, 22123);
    constants[5529] = decodeString(2493, 6995);
    constants[5530] = decodeString(2494, -31695);
    constants[5531] = decodeString(2495, 15181);
    constants[5532] = decodeString(2488, 15568);
    constants[5533] = decodeString(2489, 14871);
    constants[5534] = decodeString(2490, 24281);
    constants[5535] = decodeString(2491, 8726);
    constants[5536] = decodeString(2436, 5720);
    constants[5537] = decodeString(2437, 27231);
    constants[5538] = decodeString(2438, -12750);
    constants[5539] = decodeString(2439, -21935);
    constants[5540] = decodeString(2432, -26671);
    constants[5541] = decodeString(2433, -25314);
    constants[5542] = decodeString(2434, -21194);
    constants[5543] = decodeString(2435, -12823);
    constants[5544] = decodeString(2444, 23659);
    constants[5545] = decodeString(2445, -31011);
    constants[5546] = decodeString(2446, -5566);
    constants[5547] = decodeString(2447, -8438);
    constants[5548] = decodeString(2440, -9873);
    constants[5549] = decodeString(2441, 6767);
    constants[5550] = decodeString(2442, -30699);
    constants[5551] = decodeString(2443, -17436);
    constants[5552] = decodeString(2452, -8870);
    constants[5553] = decodeString(2453, -23099);
    constants[5554] = decodeString(2454, 18073);
    constants[5555] = decodeString(2455, 3355);
    constants[5556] = decodeString(2448, 1730);
    constants[5557] = decodeString(2449, 12029);
    constants[5558] = decodeString(2450, -15364);
    constants[5559] = decodeString(2451, -27782);
    constants[5560] = decodeString(2460, 20861);
    constants[5561] = decodeString(2461, -7696);
    constants[5562] = decodeString(2462, 2961);
    constants[5563] = decodeString(2463, -1322);
    constants[5564] = decodeString(2456, 25351);
    constants[5565] = decodeString(2457, -27371);
    constants[5566] = decodeString(2458, -27623);
    constants[5567] = decodeString(2459, -27078);
    constants[5568] = decodeString(2532, 26655);
    constants[5569] = decodeString(2533, 2800);
    constants[5570] = decodeString(2534, 28184);
    constants[5571] = decodeString(2535, -32360);
    constants[5572] = decodeString(2528, 5504);
    constants[5573] = decodeString(2529, -12438);
    constants[5574] = decodeString(2530, -13704);
    constants[5575] = decodeString(2531, 2641);
    constants[5576] = decodeString(2540, -14683);
    constants[5577] = decodeString(2541, 26783);
    constants[5578] = decodeString(2542, 25296);
    constants[5579] = decodeString(2543, -9616);
    constants[5580] = decodeString(2536, 29290);
    constants[5581] = decodeString(2537, 30158);
    constants[5582] = decodeString(2538, 28392);
    constants[5583] = decodeString(2539, 10144);
    constants[5584] = decodeString(2548, 18646);
    constants[5585] = decodeString(2549, -10228);
    constants[5586] = decodeString(2550, 667);
    constants[5587] = decodeString(2551, -22213);
    constants[5588] = decodeString(2544, -3572);
    constants[5589] = decodeString(2545, -31672);
    constants[5590] = decodeString(2546, 27921);
    constants[5591] = decodeString(2547, -26088);
    constants[5592] = decodeString(2556, 14288);
    constants[5593] = decodeString(2557, -8586);
    constants[5594] = decodeString(2558, 21804);
    constants[5595] = decodeString(2559, 6646);
    constants[5596] = decodeString(2552, 21569);
    constants[5597] = decodeString(2553, -27121);
    constants[5598] = decodeString(2554, 15152);
    constants[5599] = decodeString(2555, 24638);
    constants[5600] = decodeString(2500, 2640);
    constants[5601] = decodeString(2501, -7293);
    constants[5602] = decodeString(2502, 26117);
    constants[5603] = decodeString(2503, 15558);
    constants[5604] = decodeString(2496, -23206);
    constants[5605] = decodeString(2497, -29591);
    constants[5606] = decodeString(2498, 8458);
    constants[5607] = decodeString(2499, 22964);
    constants[5608] = decodeString(2508, -25062);
    constants[5609] = decodeString(2509, 5984);
    constants[5610] = decodeString(2510, -16651);
    constants[5611] = decodeString(2511, -20992);
    constants[5612] = decodeString(2504, 5357);
    constants[5613] = decodeString(2505, 32548);
    constants[5614] = decodeString(2506, -8615);
    constants[5615] = decodeString(2507, -4804);
    constants[5616] = decodeString(2516, -25057);
    constants[5617] = decodeString(2517, -2116);
    constants[5618] = decodeString(2518, 3130);
    constants[5619] = decodeString(2519, 1037);
    constants[5620] = decodeString(2512, 8295);
    constants[5621] = decodeString(2513, 18467);
    constants[5622] = decodeString(2514, -323);
    constants[5623] = decodeString(2515, 30105);
    constants[5624] = decodeString(2524, -14275);
    constants[5625] = decodeString(2525, -1691);
    constants[5626] = decodeString(2526, 30680);
    constants[5627] = decodeString(2527, 12221);
    constants[5628] = decodeString(2520, 22307);
    constants[5629] = decodeString(2521, 10101);
    constants[5630] = decodeString(2522, 23954);
    constants[5631] = decodeString(2523, -25766);
    constants[5632] = decodeString(2596, 20602);
    constants[5633] = decodeString(2597, -26730);
    constants[5634] = decodeString(2598, 31839);
    constants[5635] = decodeString(2599, -24051);
    constants[5636] = decodeString(2592, -555);
    constants[5637] = decodeString(2593, 29249);
    constants[5638] = decodeString(2594, -27951);
    constants[5639] = decodeString(2595, -28084);
    constants[5640] = decodeString(2604, 9409);
    constants[5641] = decodeString(2605, 17343);
    constants[5642] = decodeString(2606, -19329);
    constants[5643] = decodeString(2607, -7047);
    constants[5644] = decodeString(2600, 19032);
    constants[5645] = decodeString(2601, -28292);
    constants[5646] = decodeString(2602, -9081);
    constants[5647] = decodeString(2603, 25488);
    constants[5648] = decodeString(2612, -22411);
    constants[5649] = decodeString(2613, 27659);
    constants[5650] = decodeString(2614, -2230);
    constants[5651] = decodeString(2615, -6289);
    constants[5652] = decodeString(2608, 10830);
    constants[5653] = decodeString(2609, 32270);
    constants[5654] = decodeString(2610, 31841);
    constants[5655] = decodeString(2611, -10800);
    constants[5656] = decodeString(2620, 25687);
    constants[5657] = decodeString(2621, -4383);
    constants[5658] = decodeString(2622, -25099);
    constants[5659] = decodeString(2623, 25730);
    constants[5660] = decodeString(2616, 21720);
    constants[5661] = decodeString(2617, 26061);
    constants[5662] = decodeString(2618, -28904);
    constants[5663] = decodeString(2619, 12155);
    constants[5664] = decodeString(2564, 27545);
    constants[5665] = decodeString(2565, 19450);
    constants[5666] = decodeString(2566, -30988);
    constants[5667] = decodeString(2567, 24543);
    constants[5668] = decodeString(2560, 22905);
    constants[5669] = decodeString(2561, -22801);
    constants[5670] = decodeString(2562, 25988);
    constants[5671] = decodeString(2563, 14712);
    constants[5672] = decodeString(2572, 13202);
    constants[5673] = decodeString(2573, -25582);
    constants[5674] = decodeString(2574, -7754);
    constants[5675] = decodeString(2575, 13212);
    constants[5676] = decodeString(2568, -19819);
    constants[5677] = decodeString(2569, -32271);
    constants[5678] = decodeString(2570, -14001);
    constants[5679] = decodeString(2571, -23283);
    constants[5680] = decodeString(2580, 12163);
    constants[5681] = decodeString(2581, -2325);
    constants[5682] = decodeString(2582, 31723);
    constants[5683] = decodeString(2583, 16757);
    constants[5684] = decodeString(2576, 22957);
    constants[5685] = decodeString(2577, -32113);
    constants[5686] = decodeString(2578, 8734);
    constants[5687] = decodeString(2579, -4842);
    constants[5688] = decodeString(2588, -15900);
    constants[5689] = decodeString(2589, -13249);
    constants[5690] = decodeString(2590, -20577);
    constants[5691] = decodeString(2591, 11282);
    constants[5692] = decodeString(2584, 28189);
    constants[5693] = decodeString(2585, -6239);
    constants[5694] = decodeString(2586, -16370);
    constants[5695] = decodeString(2587, -26849);
    constants[5696] = decodeString(2660, 3527);
    constants[5697] = decodeString(2661, -16554);
    constants[5698] = decodeString(2662, -21990);
    constants[5699] = decodeString(2663, -29922);
    constants[5700] = decodeString(2656, -24657);
    constants[5701] = decodeString(2657, 19885);
    constants[5702] = decodeString(2658, -12359);
    constants[5703] = decodeString(2659, 5795);
    constants[5704] = decodeString(2668, -19663);
    constants[5705] = decodeString(2669, -14095);
    constants[5706] = decodeString(2670, -18825);
    constants[5707] = decodeString(2671, 13242);
    constants[5708] = decodeString(2664, -23109);
    constants[5709] = decodeString(2665, 8804);
    constants[5710] = decodeString(2666, 10431);
    constants[5711] = decodeString(2667, -24235);
    constants[5712] = decodeString(2676, -24415);
    constants[5713] = decodeString(2677, -18720);
    constants[5714] = decodeString(2678, 20420);
    constants[5715] = decodeString(2679, 12186);
    constants[5716] = decodeString(2672, 23746);
    constants[5717] = decodeString(2673, 4525);
    constants[5718] = decodeString(2674, 26340);
    constants[5719] = decodeString(2675, 2983);
    constants[5720] = decodeString(2684, 16387);
    constants[5721] = decodeString(2685, 5187);
    constants[5722] = decodeString(2686, -6681);
    constants[5723] = decodeString(2687, -9572);
    constants[5724] = decodeString(2680, 10697);
    constants[5725] = decodeString(2681, -2446);
    constants[5726] = decodeString(2682, 26004);
    constants[5727] = decodeString(2683, 22733);
    constants[5728] = decodeString(2628, 31832);
    constants[5729] = decodeString(2629, -20016);
    constants[5730] = decodeString(2630, -29256);
    constants[5731] = decodeString(2631, 2856);
    constants[5732] = decodeString(2624, 19547);
    constants[5733] = decodeString(2625, 17841);
    constants[5734] = decodeString(2626, 10641);
    constants[5735] = decodeString(2627, -18692);
    constants[5736] = decodeString(2636, 6338);
    constants[5737] = decodeString(2637, -16087);
    constants[5738] = decodeString(2638, -3918);
    constants[5739] = decodeString(2639, 1874);
    constants[5740] = decodeString(2632, -2390);
    constants[5741] = decodeString(2633, -13763);
    constants[5742] = decodeString(2634, -14848);
    constants[5743] = decodeString(2635, -30939);
    constants[5744] = decodeString(2644, -1463);
    constants[5745] = decodeString(2645, 17153);
    constants[5746] = decodeString(2646, 15979);
    constants[5747] = decodeString(2647, 29269);
    constants[5748] = decodeString(2640, 10030);
    constants[5749] = decodeString(2641, -4599);
    constants[5750] = decodeString(2642, -27914);
    constants[5751] = decodeString(2643, -28071);
    constants[5752] = decodeString(2652, -4616);
    constants[5753] = decodeString(2653, 21962);
    constants[5754] = decodeString(2654, 1719);
    constants[5755] = decodeString(2655, -11954);
    constants[5756] = decodeString(2648, -19304);
    constants[5757] = decodeString(2649, -1313);
    constants[5758] = decodeString(2650, 31974);
    constants[5759] = decodeString(2651, -23362);
    constants[5760] = decodeString(2724, -19185);
    constants[5761] = decodeString(2725, -21194);
    constants[5762] = decodeString(2726, 21031);
    constants[5763] = decodeString(2727, -29331);
    constants[5764] = decodeString(2720, 2851);
    constants[5765] = decodeString(2721, 19259);
    constants[5766] = decodeString(2722, -10463);
    constants[5767] = decodeString(2723, -1956);
    constants[5768] = decodeString(2732, -23427);
    constants[5769] = decodeString(2733, -16060);
    constants[5770] = decodeString(2734, 4374);
    constants[5771] = decodeString(2735, 133);
    constants[5772] = decodeString(2728, -18739);
    constants[5773] = decodeString(2729, 841);
    constants[5774] = decodeString(2730, 13973);
    constants[5775] = decodeString(2731, -4337);
    constants[5776] = decodeString(2740, 26171);
    constants[5777] = decodeString(2741, -19774);
    constants[5778] = decodeString(2742, -5224);
    constants[5779] = decodeString(2743, 7921);
    constants[5780] = decodeString(2736, -27459);
    constants[5781] = decodeString(2737, -1430);
    constants[5782] = decodeString(2738, -19996);
    constants[5783] = decodeString(2739, 28380);
    constants[5784] = decodeString(2748, -10668);
    constants[5785] = decodeString(2749, 8401);
    constants[5786] = decodeString(2750, -22884);
    constants[5787] = decodeString(2751, -22825);
    constants[5788] = decodeString(2744, 922);
    constants[5789] = decodeString(2745, -17783);
    constants[5790] = decodeString(2746, 28793);
    constants[5791] = decodeString(2747, 18118);
    constants[5792] = decodeString(2692, 17410);
    constants[5793] = decodeString(2693, 14975);
    constants[5794] = decodeString(2694, -21220);
    constants[5795] = decodeString(2695, -32238);
    constants[5796] = decodeString(2688, 8837);
    constants[5797] = decodeString(2689, 31501);
    constants[5798] = decodeString(2690, -26303);
    constants[5799] = decodeString(2691, 7815);
    constants[5800] = decodeString(2700, -27616);
    constants[5801] = decodeString(2701, -7506);
    constants[5802] = decodeString(2702, 9188);
    constants[5803] = decodeString(2703, -3479);
    constants[5804] = decodeString(2696, -4681);
    constants[5805] = decodeString(2697, -6836);
    constants[5806] = decodeString(2698, 826);
    constants[5807] = decodeString(2699, 16992);
    constants[5808] = decodeString(2708, -21895);
    constants[5809] = decodeString(2709, 27554);
    constants[5810] = decodeString(2710, -97);
    constants[5811] = decodeString(2711, -30559);
    constants[5812] = decodeString(2704, -21025);
    constants[5813] = decodeString(2705, 16700);
    constants[5814] = decodeString(2706, -7214);
    constants[5815] = decodeString(2707, -14285);
    constants[5816] = decodeString(2716, 14315);
    constants[5817] = decodeString(2717, -9113);
    constants[5818] = decodeString(2718, 17809);
    constants[5819] = decodeString(2719, -25521);
    constants[5820] = decodeString(2712, -32407);
    constants[5821] = decodeString(2713, -15286);
    constants[5822] = decodeString(2714, 11082);
    constants[5823] = decodeString(2715, -22937);
    constants[5824] = decodeString(2788, 6266);
    constants[5825] = decodeString(2789, 15237);
    constants[5826] = decodeString(2790, -342);
    constants[5827] = decodeString(2791, 22483);
    constants[5828] = decodeString(2784, 18);
    constants[5829] = decodeString(2785, 6956);
    constants[5830] = decodeString(2786, 6795);
    constants[5831] = decodeString(2787, -3935);
    constants[5832] = decodeString(2796, 20591);
    constants[5833] = decodeString(2797, 14714);
    constants[5834] = decodeString(2798, -20987);
    constants[5835] = decodeString(2799, -16034);
    constants[5836] = decodeString(2792, 31208);
    constants[5837] = decodeString(2793, 1057);
    constants[5838] = decodeString(2794, -31604);
    constants[5839] = decodeString(2795, -24951);
    constants[5840] = decodeString(2804, 8149);
    constants[5841] = decodeString(2805, 22067);
    constants[5842] = decodeString(2806, -27581);
    constants[5843] = decodeString(2807, -7617);
    constants[5844] = decodeString(2800, -26681);
    constants[5845] = decodeString(2801, 6965);
    constants[5846] = decodeString(2802, 18020);
    constants[5847] = decodeString(2803, -24820);
    constants[5848] = decodeString(2812, 7227);
    constants[5849] = decodeString(2813, -8490);
    constants[5850] = decodeString(2814, 14203);
    constants[5851] = decodeString(2815, 4608);
    constants[5852] = decodeString(2808, 19648);
    constants[5853] = decodeString(2809, -6072);
    constants[5854] = decodeString(2810, -31607);
    constants[5855] = decodeString(2811, 5664);
    constants[5856] = decodeString(2756, 10403);
    constants[5857] = decodeString(2757, -32538);
    constants[5858] = decodeString(2758, 2248);
    constants[5859] = decodeString(2759, -4835);
    constants[5860] = decodeString(2752, 12306);
    constants[5861] = decodeString(2753, 31414);
    constants[5862] = decodeString(2754, -3088);
    constants[5863] = decodeString(2755, 23058);
    constants[5864] = decodeString(2764, 9279);
    constants[5865] = decodeString(2765, 15951);
    constants[5866] = decodeString(2766, -3484);
    constants[5867] = decodeString(2767, 17136);
    constants[5868] = decodeString(2760, 27947);
    constants[5869] = decodeString(2761, 2450);
    constants[5870] = decodeString(2762, 31818);
    constants[5871] = decodeString(2763, -19328);
    constants[5872] = decodeString(2772, 27692);
    // Slot 5873 is the last valid index for arrays of length 5874. Adding slots past it needs the
    // size raised at both allocation lines of the static initializer, since constants and cache
    // must stay the same length.
    constants[5873] = decodeString(2773, 19796);
  }


  /**
   * Two elements: Integer then Long, the reverse of pack(long, int). A long literal for the first
   * argument does not compile here, because long does not narrow to int.
   */
  public static Object[] packArgs(int intA, long longA) {
    return new Object[]{intA, longA};
  }

  /**
   * Six elements: two references, Long, Integer, two Booleans. An int literal in the third
   * position widens and is stored as a Long.
   */
  public static Object[] pack(Object objA, Object objB, long longA, int intA, boolean boolA, boolean boolB) {
    return new Object[]{objA, objB, longA, intA, boolA, boolB};
  }

  /**
   * Three elements: two Longs then the object. pack(1L, 2L, "x") reaches only this overload; with
   * int literals, pack(1, 2, "x") does not compile, since pack(int, long, Object) and pack(long,
   * int, Object) both match equally well.
   */
  public static Object[] pack(long longA, long longB, Object objA) {
    return new Object[]{longA, longB, objA};
  }

  /**
   * pack(1, "x") resolves here without boxing and stores Integer 1. A long argument cannot reach
   * this overload and goes to pack(Object, Object) after boxing instead.
   */
  public static Object[] pack(int intA, Object objA) {
    return new Object[]{intA, objA};
  }

  public static Object[] pack(Object objA, Object objB, long longA, boolean boolA) {
    return new Object[]{objA, objB, longA, boolA};
  }

  /**
   * Two Booleans, each the shared TRUE or FALSE instance produced by boxing.
   */
  public static Object[] pack(boolean boolA, boolean boolB) {
    return new Object[]{boolA, boolB};
  }

  /**
   * Seven elements with Integers at 0 and 2 and a Short last. The references at 1, 3, 4 and 5 are
   * stored as given.
   */
  public static Object[] pack(int intA, Object objA, int intB, Object objB, Object objC, Object objD, short shortA) {
    return new Object[]{intA, objA, intB, objB, objC, objD, shortA};
  }

  /**
   * Six elements: three references, Long, Boolean, Long. The two longs sit at indexes 3 and 5,
   * split by the boolean.
   */
  public static Object[] pack(Object objA, Object objB, Object objC, long longA, boolean boolA, long longB) {
    return new Object[]{objA, objB, objC, longA, boolA, longB};
  }

  /**
   * Five elements: Integer, Integer, object, Short, object. The Short sits between the two
   * references at index 3, not at the end.
   */
  public static Object[] pack(int intA, int intB, Object objA, short shortA, Object objB) {
    return new Object[]{intA, intB, objA, shortA, objB};
  }

  public static Object[] pack(Object objA, int intA, int intB, short shortA, Object objB) {
    return new Object[]{objA, intA, intB, shortA, objB};
  }

  /**
   * Five elements: two Integers, two Booleans, a Short. The short must be a short value; an int
   * literal there leaves this overload inapplicable.
   */
  public static Object[] pack(int intA, int intB, boolean boolA, boolean boolB, short shortA) {
    return new Object[]{intA, intB, boolA, boolB, shortA};
  }

  /**
   * Three elements: a Long then two Booleans. An int first argument widens, so pack(1, true,
   * false) stores Long 1.
   */
  public static Object[] pack(long longA, boolean boolA, boolean boolB) {
    return new Object[]{longA, boolA, boolB};
  }

  /**
   * Four elements: Long, object, Boolean, object.
   */
  public static Object[] pack(long longA, Object objA, boolean boolA, Object objB) {
    return new Object[]{longA, objA, boolA, objB};
  }

  public static Object[] pack(Object objA, int intA, int intB, short shortA, boolean boolA) {
    return new Object[]{objA, intA, intB, shortA, boolA};
  }

  /**
   * Six elements: Integer, three references, Integer, Short.
   */
  public static Object[] pack(int intA, Object objA, Object objB, Object objC, int intB, short shortA) {
    return new Object[]{intA, objA, objB, objC, intB, shortA};
  }

  /**
   * pack(1, 2) lands here because it is the only two-argument overload that fits without boxing:
   * the first int widens to long. The result is {Long 1, Integer 2}, not two Integers.
   */
  public static Object[] pack(long longA, int intA) {
    return new Object[]{longA, intA};
  }

  /**
   * Seven elements: two Integers, object, Short, two references, Boolean.
   */
  public static Object[] pack(int intA, int intB, Object objA, short shortA, Object objB, Object objC, boolean boolA) {
    return new Object[]{intA, intB, objA, shortA, objB, objC, boolA};
  }

  /**
   * Three references in order. A primitive among the arguments reaches this overload only when no
   * mixed three-argument overload fits first.
   */
  public static Object[] pack(Object objA, Object objB, Object objC) {
    return new Object[]{objA, objB, objC};
  }

  /**
   * Six elements: two Integers, three references, Short.
   */
  public static Object[] pack(int intA, int intB, Object objA, Object objB, Object objC, short shortA) {
    return new Object[]{intA, intB, objA, objB, objC, shortA};
  }

  public static Object[] pack(Object objA, Object objB, Object objC, Object objD, long longA) {
    return new Object[]{objA, objB, objC, objD, longA};
  }

  /**
   * Five elements: three references, Long, reference.
   */
  public static Object[] pack(Object objA, Object objB, Object objC, long longA, Object objD) {
    return new Object[]{objA, objB, objC, longA, objD};
  }

  /**
   * Nine elements alternating references and Booleans after the Long at index 2: indexes 4, 6 and
   * 8 are Booleans.
   */
  public static Object[] pack(Object objA, Object objB, long longA, Object objC, boolean boolA, Object objD, boolean boolB, Object objE, boolean boolC) {
    return new Object[]{objA, objB, longA, objC, boolA, objD, boolB, objE, boolC};
  }

  /**
   * Five elements: two Integers, object, Short, Long. The trailing long accepts an int literal by
   * widening.
   */
  public static Object[] pack(int intA, int intB, Object objA, short shortA, long longA) {
    return new Object[]{intA, intB, objA, shortA, longA};
  }

  /**
   * Four elements: two Integers, Boolean, Short.
   */
  public static Object[] pack(int intA, int intB, boolean boolA, short shortA) {
    return new Object[]{intA, intB, boolA, shortA};
  }

  /**
   * Also reached by pack(1, 2, 3) with int literals, since the ints widen and no overload takes
   * three ints. The result is three Longs.
   */
  public static Object[] pack(long longA, long longB, long longC) {
    return new Object[]{longA, longB, longC};
  }

  /**
   * Named separately from pack, so callers reach it only by this name. Int arguments widen:
   * packLongs(1, 2) returns {Long 1, Long 2}.
   */
  public static Object[] packLongs(long longA, long longB) {
    return new Object[]{longA, longB};
  }

  /**
   * Seven elements: five references, Long, reference.
   */
  public static Object[] pack(Object objA, Object objB, Object objC, Object objD, Object objE, long longA, Object objF) {
    return new Object[]{objA, objB, objC, objD, objE, longA, objF};
  }

  /**
   * Six elements: two Integers, object, Short, two references.
   */
  public static Object[] pack(int intA, int intB, Object objA, short shortA, Object objB, Object objC) {
    return new Object[]{intA, intB, objA, shortA, objB, objC};
  }

  /**
   * Eight elements: four references, Integer, Long, reference, Long.
   */
  public static Object[] pack(Object objA, Object objB, Object objC, Object objD, int intA, long longA, Object objE, long longB) {
    return new Object[]{objA, objB, objC, objD, intA, longA, objE, longB};
  }

  /**
   * Six elements: Integer, object, two Booleans, Integer, Short.
   */
  public static Object[] pack(int intA, Object objA, boolean boolA, boolean boolB, int intB, short shortA) {
    return new Object[]{intA, objA, boolA, boolB, intB, shortA};
  }

  /**
   * Three elements: two references and a Boolean. pack(a, b, true) resolves here without boxing
   * the boolean, ahead of pack(Object, Object, Object).
   */
  public static Object[] pack(Object objA, Object objB, boolean boolA) {
    return new Object[]{objA, objB, boolA};
  }

  /**
   * Named separately from pack. Five elements: Long, two references, Boolean, reference. An int
   * first argument widens to long.
   */
  public static Object[] packArgs(long longA, Object objA, Object objB, boolean boolA, Object objC) {
    return new Object[]{longA, objA, objB, boolA, objC};
  }

  /**
   * Seven elements: object, two Integers, two references, Short, Boolean.
   */
  public static Object[] pack(Object objA, int intA, int intB, Object objB, Object objC, short shortA, boolean boolA) {
    return new Object[]{objA, intA, intB, objB, objC, shortA, boolA};
  }

  /**
   * Seven elements: two Integers, four references, Short.
   */
  public static Object[] pack(int intA, int intB, Object objA, Object objB, Object objC, Object objD, short shortA) {
    return new Object[]{intA, intB, objA, objB, objC, objD, shortA};
  }

  /**
   * Eight elements: object, two Integers, Short, object, Boolean, two references.
   */
  public static Object[] pack(Object objA, int intA, int intB, short shortA, Object objB, boolean boolA, Object objC, Object objD) {
    return new Object[]{objA, intA, intB, shortA, objB, boolA, objC, objD};
  }

  /**
   * Six elements: object, Long, Boolean, object, Boolean, object.
   */
  public static Object[] pack(Object objA, long longA, boolean boolA, Object objB, boolean boolB, Object objC) {
    return new Object[]{objA, longA, boolA, objB, boolB, objC};
  }

  /**
   * Four elements: object, Boolean, object, Long.
   */
  public static Object[] pack(Object objA, boolean boolA, Object objB, long longA) {
    return new Object[]{objA, boolA, objB, longA};
  }

  /**
   * Seven elements: object, Boolean, two references, Boolean, Long, reference.
   */
  public static Object[] pack(Object objA, boolean boolA, Object objB, Object objC, boolean boolB, long longA, Object objD) {
    return new Object[]{objA, boolA, objB, objC, boolB, longA, objD};
  }

  /**
   * Four elements: Boolean, Long, Boolean, object.
   */
  public static Object[] pack(boolean boolA, long longA, boolean boolB, Object objA) {
    return new Object[]{boolA, longA, boolB, objA};
  }

  /**
   * Six elements: two Booleans, Integer, Boolean, Integer, Short.
   */
  public static Object[] pack(boolean boolA, boolean boolB, int intA, boolean boolC, int intB, short shortA) {
    return new Object[]{boolA, boolB, intA, boolC, intB, shortA};
  }

  public static Object[] pack(boolean boolA, long longA, Object objA) {
    return new Object[]{boolA, longA, objA};
  }

  /**
   * Five elements: Boolean, three references, Long.
   */
  public static Object[] pack(boolean boolA, Object objA, Object objB, Object objC, long longA) {
    return new Object[]{boolA, objA, objB, objC, longA};
  }

  /**
   * Eight elements: two Integers, three references, Short, reference, Boolean.
   */
  public static Object[] pack(int intA, int intB, Object objA, Object objB, Object objC, short shortA, Object objD, boolean boolA) {
    return new Object[]{intA, intB, objA, objB, objC, shortA, objD, boolA};
  }

  /**
   * Seven elements: object, Long, two references, Integer, reference, Long.
   */
  public static Object[] pack(Object objA, long longA, Object objB, Object objC, int intA, Object objD, long longB) {
    return new Object[]{objA, longA, objB, objC, intA, objD, longB};
  }

  /**
   * pack(a, true, b) resolves here without boxing the boolean, so index 1 holds a Boolean even
   * though pack(Object, Object, Object) would also accept the call.
   */
  public static Object[] pack(Object objA, boolean boolA, Object objB) {
    return new Object[]{objA, boolA, objB};
  }

  /**
   * Eleven elements, the longest result here: Long, four references, Boolean at index 5, then five
   * references.
   */
  public static Object[] pack(long longA, Object objA, Object objB, Object objC, Object objD, boolean boolA, Object objE, Object objF, Object objG, Object objH, Object objI) {
    return new Object[]{longA, objA, objB, objC, objD, boolA, objE, objF, objG, objH, objI};
  }

  /**
   * Six elements: three references, two Integers, Short.
   */
  public static Object[] pack(Object objA, Object objB, Object objC, int intA, int intB, short shortA) {
    return new Object[]{objA, objB, objC, intA, intB, shortA};
  }

  /**
   * Six elements: Integer, object, Integer, two references, Short.
   */
  public static Object[] pack(int intA, Object objA, int intB, Object objB, Object objC, short shortA) {
    return new Object[]{intA, objA, intB, objB, objC, shortA};
  }

  /**
   * Six elements: two references, two Integers, Short, reference.
   */
  public static Object[] pack(Object objA, Object objB, int intA, int intB, short shortA, Object objC) {
    return new Object[]{objA, objB, intA, intB, shortA, objC};
  }

  /**
   * Five elements: Integer, object, Integer, Short, Boolean.
   */
  public static Object[] pack(int intA, Object objA, int intB, short shortA, boolean boolA) {
    return new Object[]{intA, objA, intB, shortA, boolA};
  }

  /**
   * Four elements: two references, Boolean, Long. An int literal last widens to long.
   */
  public static Object[] pack(Object objA, Object objB, boolean boolA, long longA) {
    return new Object[]{objA, objB, boolA, longA};
  }

  /**
   * Four elements: object, Long, object, Boolean.
   */
  public static Object[] pack(Object objA, long longA, Object objB, boolean boolA) {
    return new Object[]{objA, longA, objB, boolA};
  }

  /**
   * pack("x", 1, 2) does not land here: the exact match pack(Object, int, int) wins and index 1
   * holds an Integer. Pass 1L to reach this overload and get a Long at index 1.
   */
  public static Object[] pack(Object objA, long longA, int intA) {
    return new Object[]{objA, longA, intA};
  }

  /**
   * Three elements: object and two Integers. With int arguments it is more specific than
   * pack(Object, long, int), so it wins whenever both apply.
   */
  public static Object[] pack(Object objA, int intA, int intB) {
    return new Object[]{objA, intA, intB};
  }

  /**
   * Four elements: three references and a Boolean. pack(a, b, c, true) resolves here ahead of the
   * four-Object overload, since no boxing is needed.
   */
  public static Object[] pack(Object objA, Object objB, Object objC, boolean boolA) {
    return new Object[]{objA, objB, objC, boolA};
  }

  /**
   * Six references in order.
   */
  public static Object[] pack(Object objA, Object objB, Object objC, Object objD, Object objE, Object objF) {
    return new Object[]{objA, objB, objC, objD, objE, objF};
  }

  /**
   * Six elements: Boolean, object, two Integers, Short, object.
   */
  public static Object[] pack(boolean boolA, Object objA, int intA, int intB, short shortA, Object objB) {
    return new Object[]{boolA, objA, intA, intB, shortA, objB};
  }

  /**
   * Seven elements: three references, Integer, reference, Integer, Short.
   */
  public static Object[] pack(Object objA, Object objB, Object objC, int intA, Object objD, int intB, short shortA) {
    return new Object[]{objA, objB, objC, intA, objD, intB, shortA};
  }

  /**
   * Five elements: two references, Long, Boolean, reference.
   */
  public static Object[] pack(Object objA, Object objB, long longA, boolean boolA, Object objC) {
    return new Object[]{objA, objB, longA, boolA, objC};
  }

  /**
   * Eight elements: two references, Long, four references, Boolean.
   */
  public static Object[] pack(Object objA, Object objB, long longA, Object objC, Object objD, Object objE, Object objF, boolean boolA) {
    return new Object[]{objA, objB, longA, objC, objD, objE, objF, boolA};
  }

  /**
   * Six elements: five references then a Long.
   */
  public static Object[] pack(Object objA, Object objB, Object objC, Object objD, Object objE, long longA) {
    return new Object[]{objA, objB, objC, objD, objE, longA};
  }

  /**
   * Seven elements: Integer, two references, Integer, reference, Short, reference.
   */
  public static Object[] pack(int intA, Object objA, Object objB, int intB, Object objC, short shortA, Object objD) {
    return new Object[]{intA, objA, objB, intB, objC, shortA, objD};
  }

  /**
   * Six elements: three references, Long, two references.
   */
  public static Object[] pack(Object objA, Object objB, Object objC, long longA, Object objD, Object objE) {
    return new Object[]{objA, objB, objC, longA, objD, objE};
  }

  /**
   * Six elements: object, Long, three references, Boolean.
   */
  public static Object[] pack(Object objA, long longA, Object objB, Object objC, Object objD, boolean boolA) {
    return new Object[]{objA, longA, objB, objC, objD, boolA};
  }

  /**
   * Seven elements: object, Long, object, two Integers, Boolean, object.
   */
  public static Object[] pack(Object objA, long longA, Object objB, int intA, int intB, boolean boolA, Object objC) {
    return new Object[]{objA, longA, objB, intA, intB, boolA, objC};
  }

  /**
   * Six elements: Integer, two references, Integer, Short, reference.
   */
  public static Object[] pack(int intA, Object objA, Object objB, int intB, short shortA, Object objC) {
    return new Object[]{intA, objA, objB, intB, shortA, objC};
  }

  /**
   * Seven elements: four references, Integer, Boolean, reference.
   */
  public static Object[] pack(Object objA, Object objB, Object objC, Object objD, int intA, boolean boolA, Object objE) {
    return new Object[]{objA, objB, objC, objD, intA, boolA, objE};
  }

  /**
   * Boxing a char gives a Character at index 1. pack("x", 'c', 5L) resolves here; pass the last
   * argument as a long so the call does not also match the int-taking three-argument overloads.
   */
  public static Object[] pack(Object objA, char charA, long longA) {
    return new Object[]{objA, charA, longA};
  }

  /**
   * Six elements: two Integers, Short, object, two Integers.
   */
  public static Object[] pack(int intA, int intB, short shortA, Object objA, int intC, int intD) {
    return new Object[]{intA, intB, shortA, objA, intC, intD};
  }

  /**
   * Five elements: two Integers, Boolean, Short, object.
   */
  public static Object[] pack(int intA, int intB, boolean boolA, short shortA, Object objA) {
    return new Object[]{intA, intB, boolA, shortA, objA};
  }

  /**
   * Six elements: two Integers, object, Short, two Integers.
   */
  public static Object[] pack(int intA, int intB, Object objA, short shortA, int intC, int intD) {
    return new Object[]{intA, intB, objA, shortA, intC, intD};
  }

  /**
   * Two elements: Long then Character. A call with two char arguments does not compile, because
   * this overload and pack(char, long) match equally well.
   */
  public static Object[] pack(long longA, char charA) {
    return new Object[]{longA, charA};
  }

  /**
   * Six elements: two references then four Integers.
   */
  public static Object[] pack(Object objA, Object objB, int intA, int intB, int intC, int intD) {
    return new Object[]{objA, objB, intA, intB, intC, intD};
  }

  /**
   * Five elements: object, Integer, object, two Integers.
   */
  public static Object[] pack(Object objA, int intA, Object objB, int intB, int intC) {
    return new Object[]{objA, intA, objB, intB, intC};
  }

  /**
   * The byte must be passed as a byte value: pack("x", 1) skips this overload and stores Long 1
   * via pack(Object, long). pack("x", (byte) 1) lands here and stores a Byte.
   */
  public static Object[] pack(Object objA, byte byteA) {
    return new Object[]{objA, byteA};
  }

  public static Object[] pack(Object objA, int intA, int intB, byte byteA) {
    return new Object[]{objA, intA, intB, byteA};
  }

  /**
   * Four elements: object, Long, two Integers.
   */
  public static Object[] pack(Object objA, long longA, int intA, int intB) {
    return new Object[]{objA, longA, intA, intB};
  }

  /**
   * Four elements: Long, object, two Integers. An int first argument widens to long, so pack(1, x,
   * 2, 3) stores Long 1 here.
   */
  public static Object[] pack(long longA, Object objA, int intA, int intB) {
    return new Object[]{longA, objA, intA, intB};
  }

  /**
   * Three elements: Integer, object, Long. With an int last argument the call instead resolves to
   * pack(int, Object, int), which is more specific.
   */
  public static Object[] pack(int intA, Object objA, long longA) {
    return new Object[]{intA, objA, longA};
  }

  /**
   * Three elements: Integer, Long, object. pack(1, 2, "x") is ambiguous between this overload and
   * pack(long, int, Object) and does not compile; pass one argument as a long to choose.
   */
  public static Object[] pack(int intA, long longA, Object objA) {
    return new Object[]{intA, longA, objA};
  }

  /**
   * Five elements: two Integers, Short, Integer, object.
   */
  public static Object[] pack(int intA, int intB, short shortA, int intC, Object objA) {
    return new Object[]{intA, intB, shortA, intC, objA};
  }

  /**
   * Three elements: Long, object, Integer. pack(1, "x", 2) prefers pack(int, Object, int), so pass
   * 1L to land here.
   */
  public static Object[] pack(long longA, Object objA, int intA) {
    return new Object[]{longA, objA, intA};
  }

  /**
   * pack(1, "a", "b") resolves here as an exact match, ahead of pack(long, Object, Object), and
   * stores Integer 1.
   */
  public static Object[] pack(int intA, Object objA, Object objB) {
    return new Object[]{intA, objA, objB};
  }

  /**
   * Seven elements: object, two Integers, Short, three references.
   */
  public static Object[] pack(Object objA, int intA, int intB, short shortA, Object objB, Object objC, Object objD) {
    return new Object[]{objA, intA, intB, shortA, objB, objC, objD};
  }

  /**
   * Four elements: object, Integer, Long, Integer. pack("x", 1, 2, 3) does not compile, since this
   * overload, pack(Object, long, int, int) and pack(Object, int, int, long) all fit it equally
   * well.
   */
  public static Object[] pack(Object objA, int intA, long longA, int intB) {
    return new Object[]{objA, intA, longA, intB};
  }

  public static Object[] pack(int intA, int intB, int intC, short shortA) {
    return new Object[]{intA, intB, intC, shortA};
  }

  public static Object[] pack(int intA, int intB, short shortA, int intC) {
    return new Object[]{intA, intB, shortA, intC};
  }

  /**
   * Three elements: Boolean, Long, Boolean.
   */
  public static Object[] pack(boolean boolA, long longA, boolean boolB) {
    return new Object[]{boolA, longA, boolB};
  }

  /**
   * Four elements: Integer, two references, Long. pack(1, a, b, 2) does not compile, since
   * pack(long, Object, Object, int) fits it equally well; use 2L or 1L to pick one.
   */
  public static Object[] pack(int intA, Object objA, Object objB, long longA) {
    return new Object[]{intA, objA, objB, longA};
  }

  /**
   * Five elements: three Integers, Long, object.
   */
  public static Object[] pack(int intA, int intB, int intC, long longA, Object objA) {
    return new Object[]{intA, intB, intC, longA, objA};
  }

  /**
   * Nine elements: Integer, object, two Integers, object, Short, object, Integer, object.
   */
  public static Object[] pack(int intA, Object objA, int intB, int intC, Object objB, short shortA, Object objC, int intD, Object objD) {
    return new Object[]{intA, objA, intB, intC, objB, shortA, objC, intD, objD};
  }

  /**
   * Five elements: Integer, object, Long, two references.
   */
  public static Object[] pack(int intA, Object objA, long longA, Object objB, Object objC) {
    return new Object[]{intA, objA, longA, objB, objC};
  }

  /**
   * Four elements: Integer, Long, Integer, object.
   */
  public static Object[] pack(int intA, long longA, int intB, Object objA) {
    return new Object[]{intA, longA, intB, objA};
  }

  /**
   * Five elements: two Integers, object, Long, object.
   */
  public static Object[] pack(int intA, int intB, Object objA, long longA, Object objB) {
    return new Object[]{intA, intB, objA, longA, objB};
  }

  /**
   * Four elements: Long, Integer, two references.
   */
  public static Object[] pack(long longA, int intA, Object objA, Object objB) {
    return new Object[]{longA, intA, objA, objB};
  }

  /**
   * Four elements: Integer, Long, object, Integer.
   */
  public static Object[] pack(int intA, long longA, Object objA, int intB) {
    return new Object[]{intA, longA, objA, intB};
  }

  /**
   * Six elements: three Integers, Short, object, Integer.
   */
  public static Object[] pack(int intA, int intB, int intC, short shortA, Object objA, int intD) {
    return new Object[]{intA, intB, intC, shortA, objA, intD};
  }

  /**
   * Seven elements: three Integers, object, two Integers, Short.
   */
  public static Object[] pack(int intA, int intB, int intC, Object objA, int intD, int intE, short shortA) {
    return new Object[]{intA, intB, intC, objA, intD, intE, shortA};
  }

  /**
   * Six elements: three Integers, two references, Short.
   */
  public static Object[] pack(int intA, int intB, int intC, Object objA, Object objB, short shortA) {
    return new Object[]{intA, intB, intC, objA, objB, shortA};
  }

  /**
   * Five elements: Integer, object, two Integers, Short.
   */
  public static Object[] pack(int intA, Object objA, int intB, int intC, short shortA) {
    return new Object[]{intA, objA, intB, intC, shortA};
  }

  /**
   * Six elements: five Integers and a Short. Boxing an int from -128 to 127 reuses a cached
   * Integer, so equal small values may share one instance across calls.
   */
  public static Object[] pack(int intA, int intB, int intC, int intD, int intE, short shortA) {
    return new Object[]{intA, intB, intC, intD, intE, shortA};
  }

  /**
   * Four elements: three Integers and an object.
   */
  public static Object[] pack(int intA, int intB, int intC, Object objA) {
    return new Object[]{intA, intB, intC, objA};
  }

  /**
   * Two elements: Character then Long. A call with two char arguments does not compile, since
   * pack(long, char) fits it equally well; cast one argument to choose.
   */
  public static Object[] pack(char charA, long longA) {
    return new Object[]{charA, longA};
  }

  /**
   * Three elements: Long, Boolean, Integer.
   */
  public static Object[] pack(long longA, boolean boolA, int intA) {
    return new Object[]{longA, boolA, intA};
  }

  /**
   * Four elements: Boolean, Integer, Long, object.
   */
  public static Object[] pack(boolean boolA, int intA, long longA, Object objA) {
    return new Object[]{boolA, intA, longA, objA};
  }

  /**
   * Five elements: two Integers, object, Integer, Short.
   */
  public static Object[] pack(int intA, int intB, Object objA, int intC, short shortA) {
    return new Object[]{intA, intB, objA, intC, shortA};
  }

  /**
   * Three elements: Long, Boolean, object.
   */
  public static Object[] pack(long longA, boolean boolA, Object objA) {
    return new Object[]{longA, boolA, objA};
  }

  /**
   * Five elements: four Integers and a Short.
   */
  public static Object[] pack(int intA, int intB, int intC, int intD, short shortA) {
    return new Object[]{intA, intB, intC, intD, shortA};
  }

  /**
   * pack(1, "x", 2) resolves here as the exact match, ahead of pack(long, Object, int) and
   * pack(int, Object, long), and stores two Integers.
   */
  public static Object[] pack(int intA, Object objA, int intB) {
    return new Object[]{intA, objA, intB};
  }

  /**
   * Six elements: object, Integer, object, two Integers, Short.
   */
  public static Object[] pack(Object objA, int intA, Object objB, int intB, int intC, short shortA) {
    return new Object[]{objA, intA, objB, intB, intC, shortA};
  }

  public static Object[] pack(long longA, Object objA, Object objB, int intA) {
    return new Object[]{longA, objA, objB, intA};
  }

  public static Object[] pack(long longA, int intA, Object objA) {
    return new Object[]{longA, intA, objA};
  }

  /**
   * Three elements: Long, object, Byte. The last argument needs a byte cast; otherwise this
   * overload is skipped.
   */
  public static Object[] pack(long longA, Object objA, byte byteA) {
    return new Object[]{longA, objA, byteA};
  }

  /**
   * Four elements: object, two Integers, Long. pack("x", 1, 2, 3L) resolves here; with an int
   * last, the call fits three overloads equally well and does not compile.
   */
  public static Object[] pack(Object objA, int intA, int intB, long longA) {
    return new Object[]{objA, intA, intB, longA};
  }

  /**
   * Nine elements: Integer, Boolean, Integer, object, two Integers, Byte, Integer, Short. Both the
   * byte and the short need casts at the call site.
   */
  public static Object[] pack(int intA, boolean boolA, int intB, Object objA, int intC, int intD, byte byteA, int intE, short shortA) {
    return new Object[]{intA, boolA, intB, objA, intC, intD, byteA, intE, shortA};
  }

  /**
   * Five elements: Boolean, three Integers, Short.
   */
  public static Object[] pack(boolean boolA, int intA, int intB, int intC, short shortA) {
    return new Object[]{boolA, intA, intB, intC, shortA};
  }

  /**
   * Five elements: Integer, object, Integer, Short, object.
   */
  public static Object[] pack(int intA, Object objA, int intB, short shortA, Object objB) {
    return new Object[]{intA, objA, intB, shortA, objB};
  }

  /**
   * Three elements: object, Long, object. An int middle argument widens, so pack(a, 5, b) stores
   * Long 5.
   */
  public static Object[] pack(Object objA, long longA, Object objB) {
    return new Object[]{objA, longA, objB};
  }

  /**
   * Three elements: Long, object, Boolean.
   */
  public static Object[] pack(long longA, Object objA, boolean boolA) {
    return new Object[]{longA, objA, boolA};
  }

  /**
   * Four elements: Boolean, two Integers, Short.
   */
  public static Object[] pack(boolean boolA, int intA, int intB, short shortA) {
    return new Object[]{boolA, intA, intB, shortA};
  }

  /**
   * Five elements: two references, Long, two references.
   */
  public static Object[] pack(Object objA, Object objB, long longA, Object objC, Object objD) {
    return new Object[]{objA, objB, longA, objC, objD};
  }

  /**
   * Five elements: object, two Integers, object, Short. The last short must be a short value for
   * the call to reach this overload.
   */
  public static Object[] pack(Object objA, int intA, int intB, Object objB, short shortA) {
    return new Object[]{objA, intA, intB, objB, shortA};
  }
}
