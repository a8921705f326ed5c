/*
 * Turns a license-server response into a ConnectionException, choosing a subclass that carries a
 * short text token when the response is a rejected trial or a license response whose message
 * passes a check. fromResponse is the entry point: it XORs the caller's long key with fixed
 * constants to derive every sub-key, asks reasonName for the token, and either builds this
 * subclass or falls back to a plain ConnectionException. Calls on the response and on helper
 * objects go through ArgPacker, which packs argument arrays and finds Method and Field objects
 * from a numeric id plus a derived key. Text constants come from a 13-entry table built once in
 * the static initializer and decoded lazily by decodeString, and every failure is passed to the
 * caller unwrapped through rethrow.
 */
package com.intellij.ide.buildinfo;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ide.coroutines.ConnectionException;
import com.jetbrains.codeWithMe.model.ArgPacker;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ObtainLicenseResponse;
import com.jetbrains.ls.responses.ObtainTrialResponse;
import com.jetbrains.ls.responses.TrialRejectedReason;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Final subclass that adds only the token to what ConnectionException holds; its superclass key is
 * rebuilt from three numeric parts rather than passed directly.
 */
public final class LicenseResponseError extends ConnectionException {
  /**
   * Set once in the constructor and returned by fieldValue; on the fromResponse path it is the
   * non-null value returned by reasonName.
   */
  private final @NotNull String token;
  /**
   * Filled once by the static initializer with 13 slots and read only by decodeString, which
   * indexes it with a computed 16-bit index, so any index of 13 or more throws
   * ArrayIndexOutOfBoundsException.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings: a null slot means that entry has not been decoded yet, and
   * filled slots are never cleared.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table: two packed blocks, each a sequence of length-prefixed chunks.
  static {
    // Room for 13 chunks in total; more chunks across both blocks would overflow at
    // strings[count++].
    String[] strings = new String[13];
    // Next free slot; it keeps counting across both blocks and ends as the number of chunks read.
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    // Only the first chunk's length is fixed here; each later length is read from the char just
    // after the previous chunk.
    char chunkLength = '\u001e';
    // Starts at -1 because the loop pre-increments it, which also skips the length char that sits
    // before every chunk after the first; for the first chunk it lands on 0.
    int position = -1;
    // Combined with a 7-value mask cycle for every char of the current block; the second block
    // switches it to 92.
    int xorKey = 52;
    // Marks that the second block is being read, so exhausting it ends the loop instead of loading
    // another block.
    boolean lastBlock = false;
    while (true) {
      position++;
      // The chunk must lie fully inside packed, or substring throws
      // StringIndexOutOfBoundsException.
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int j = 0;
      // A do-while runs its body at least once, so an empty chunk would throw on chars[0]; chunks
      // must hold at least one char.
      do {
        int mask;
        // The mask depends on the char's offset within its chunk modulo 7, so equal chars at
        // different offsets are XORed differently; offset 9 gives 9 % 7 = 2 and mask 43.
        switch (j % 7) {
          case 0:
            mask = 50;
            break;
          case 1:
            mask = 56;
            break;
          case 2:
            mask = 43;
            break;
          case 3:
            mask = 1;
            break;
          case 4:
            mask = 1;
            break;
          case 5:
            mask = 121;
            break;
          default:
            mask = 60;
            break;
        }
        // Each char is XORed with xorKey ^ mask; in the first block, offset 0 uses 52 ^ 50 = 6.
        chars[j] = (char) (chars[j] ^ (xorKey ^ mask));
        j++;
      } while (j < chars.length);
      // intern makes each table entry the JVM's canonical instance for its text.
      strings[count++] = new String(chars).intern();
      // Moves past the chunk; if chars remain, the char at the new position is the next chunk's
      // length, and the pre-increment then steps over it.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // Reached only when the current block is exhausted.
      if (lastBlock) {
        break;
      }
      // Resets state for the second block: new data, a first chunk length of 17, position back to
      // -1 and xorKey 92, while count carries on so its chunks follow the first block's in the
      // same array.
      packed = "";
      packedLength = ""
        .length();
      chunkLength = '\u0011';
      position = -1;
      xorKey = 92;
      lastBlock = true;
    }
    // Both final tables are assigned only after the loop has finished filling the array.
    encodedStrings = strings;
    // Same length as encodedStrings, so every index valid in one is valid in the other.
    decodedStrings = new String[13];
  }

  /**
   * licenseServerCode fills bits 32 to 63, the low 16 bits of reason fill bits 16 to 31, and the
   * low 16 bits of trailingData fill bits 0 to 15 before the XOR; codes 1, 2 and 3 give
   * 0x0000000100020003. A negative short such as -1 still contributes only 0xFFFF, because the
   * left then unsigned right shift drops the sign extension.
   */
  public LicenseResponseError(
    @NlsContexts.DetailedDescription @NotNull String message,
    @NlsContexts.DetailedDescription @Nullable int licenseServerCode,
    @NlsContexts.DetailedDescription @Nullable @NotNull String licenseServerMessage,
    int reason,
    @NotNull String token,
    short trailingData
  ) {
    // The three numeric parts are packed back into the key expected by the superclass.
    super(0x7fe78bc4340bL
            ^ ((long) licenseServerCode << 32 | (long) reason << 48 >>> 32 | (long) trailingData << 48 >>> 48),
          message,
          licenseServerMessage);
    // Stored after the superclass constructor returns, so the token is not visible during
    // superclass construction.
    this.token = token;
  }

  /**
   * The argument is ignored; every call returns the token given to the constructor.
   */
  public @NotNull String fieldValue(long codePoint) {
      return token;
  }

  /**
   * Invokes a method that ArgPacker finds from a fixed id and the key, on this instance, with
   * arguments packed from key XOR a constant; the result is cast to String, so a non-String result
   * throws ClassCastException, which rethrow passes on unchanged.
   */
  public @NlsContexts.DetailedDescription @Nullable String detailedDescription(long key) {
    try {
      Object[] args = ArgPacker.pack(key ^ 0x40f6aa0f22a6L);
      Method method = ArgPacker.findMethod(-9221505524462351019L, key);
      try {
        // this is the receiver, so the method found must be an instance method that accepts this
        // object.
        return (String) method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        // Unwrapping means callers see the exception the invoked method threw, not the reflective
        // InvocationTargetException wrapper.
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      // rethrow never returns, so this throw is never reached; it only lets the compiler see that
      // the method ends here. Checked exceptions such as IllegalAccessException also leave
      // unwrapped.
      throw rethrow(t);
    }
  }

  /**
   * Returns a LicenseResponseError when reasonName yields a token, otherwise a plain
   * ConnectionException; message goes to either unchanged, and the server message is kept only
   * when it holds non-whitespace text.
   */
  public static @NotNull ConnectionException fromResponse(@NlsContexts.DetailedDescription @NotNull String message,
                                                          @NotNull long key,
                                                          @NotNull AbstractResponse response) {
    // Each sub-key is the caller's key XORed with its own constant, so one key fixes all of them.
    long reasonKey = key ^ 0x48874cd09297L;
    long errorKey = key ^ 0x123a70454f87L;
    // keyHigh is the top 32 bits of errorKey, keyMiddle bits 16 to 31 and keyLow bits 0 to 15;
    // errorKey 0x0000000100020003 gives 1, 2 and 3. The constructor puts them back at the same bit
    // positions, so the superclass key there equals 0x7fe78bc4340b ^ errorKey.
    int keyHigh = (int) (errorKey >>> 32);
    int keyMiddle = (int) (errorKey << 32 >>> 48);
    int keyLow = (int) (errorKey << 48 >>> 48);
    // Used only by the fallback ConnectionException.
    long baseKey = key ^ 0x6dddfb817b8cL;
    // Blank or whitespace-only server messages become null; the value checked and the value kept
    // come from two separate getMessage calls.
    String serverMessage = StringUtil.isEmptyOrSpaces(response.getMessage()) ? null : response.getMessage();
    String reasonName = reasonName(response, reasonKey);
    // A null token means neither a rejected trial nor a matching license message, which selects
    // the fallback.
    if (reasonName != null) {
      // Argument order matters: keyHigh goes into the licenseServerCode slot, keyMiddle into
      // reason and keyLow into trailingData, matching the constructor's bit positions.
      return new LicenseResponseError(message, keyHigh, serverMessage, keyMiddle, reasonName, (short) keyLow);
    }
    return new ConnectionException(baseKey, message, serverMessage);
  }

  /**
   * Only ObtainTrialResponse and ObtainLicenseResponse can produce a token, and any other response
   * type returns null; codePoint serves both as the ArgPacker lookup key and as the param passed
   * to decodeString.
   */
  private static @Nullable String reasonName(@NotNull AbstractResponse response, long codePoint) {
    try {
      // Derived before the type test but used only on the license path.
      long licenseKey = codePoint ^ 0x2e1f890793ebL;
      if (response instanceof ObtainTrialResponse) {
        // An empty argument array, so the method found takes no parameters.
        Object[] args = ArgPacker.pack();
        Method method = ArgPacker.findMethod(3642155668341767995L, codePoint);
        TrialRejectedReason rejectedReason;
        try {
          rejectedReason = (TrialRejectedReason) method.invoke(response, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A null reason gives null and so the fallback exception; otherwise the reason's name()
        // becomes the token.
        return rejectedReason == null ? null : rejectedReason.name();
      }
      // Trial responses have returned above, so this sees only other types; a license response
      // whose check returns false also gives null.
      if (!(response instanceof ObtainLicenseResponse)
          || !licenseMessageMatches((ObtainLicenseResponse) response, licenseKey)) {
        return null;
      }
      // The first two arguments are fixed, so which table entry is read depends on the low 16 bits
      // of codePoint through decodeString's XOR.
      return decodeString(-470148090 - 15852, 470148090 + 9841, (int) codePoint);
    }
    catch (Throwable t) {
      // Every throwable, including failures of the reflective lookups, leaves this method
      // unwrapped.
      throw rethrow(t);
    }
  }

  /**
   * Three reflective steps run in order: a static method turns a table string into an object, a
   * method on that object takes the response message, and a no-argument method on the result gives
   * the Boolean answer. Any failure in these steps is logged and reported as false.
   */
  private static boolean licenseMessageMatches(ObtainLicenseResponse response, long key) {
    try {
      try {
        // The decoded table string is the single argument to the first call.
        Object[] args = ArgPacker.pack(decodeString(1795003650 + (char) -18194,
                                                      -1795003650 + -(char) -29743, (int) key));
        Method method = ArgPacker.findMethod(-6814086692305063076L, key);
        Object parsed;
        try {
          // A null receiver means the method found must be static; for an instance method invoke
          // throws NullPointerException, which the inner catch logs.
          parsed = method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The response message is passed as it is, with no blank or whitespace check at this
        // point.
        Object[] messageArgs = ArgPacker.pack(response.getMessage());
        Method applyMethod = ArgPacker.findMethod(-6624837163388219670L, key);
        Object applied;
        try {
          applied = applyMethod.invoke(parsed, messageArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] resultArgs = ArgPacker.pack();
        Method resultMethod = ArgPacker.findMethod(-6629267733572398917L, key);
        try {
          // The cast result is unboxed for the boolean return, so a null result throws
          // NullPointerException, which the inner catch logs before returning false.
          return (Boolean) resultMethod.invoke(applied, resultArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (Throwable e) {
        ((Logger) ArgPacker.findField(-6610776105024980576L, key).get(null)).error(e);
        // false makes reasonName return null, so fromResponse falls back to a plain
        // ConnectionException.
        return false;
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Decodes one entry of the string table on first use and caches it.
  private static String decodeString(int key, int position, int param) {
    // Keeps the low 16 bits of key ^ param ^ 0xffffe809, which must be below 13 for the table
    // lookup; if key ^ param has low bits 0xe80b, the index is 0xe80b ^ 0xe809 = 2.
    int index = (key ^ param ^ 0xffffe809) & 0xffff;
    // The cache is keyed by index only, so position and param shape the result only on the first
    // call for each index; later calls return that first result whatever they pass.
    if (decodedStrings[index] == null) {
      // toCharArray returns a new array, so decoding in place leaves encodedStrings unchanged.
      char[] chars = encodedStrings[index].toCharArray();

      int shift;
      // The low byte of the first encoded char selects one of 256 shift values; & 0xff keeps it in
      // 0 to 255, so the default branch covers only 255.
      switch (chars[0] & 0xff) {
          case 0:
              shift = 126;
              break;
          case 1:
              shift = 39;
              break;
          case 2:
              shift = 21;
              break;
          case 3:
              shift = 33;
              break;
          case 4:
              shift = 193;
              break;
          case 5:
              shift = 185;
              break;
          case 6:
              shift = 169;
              break;
          case 7:
              shift = 143;
              break;
          case 8:
              shift = 177;
              break;
          case 9:
              shift = 252;
              break;
          case 10:
              shift = 186;
              break;
          case 11:
              shift = 103;
              break;
          case 12:
              shift = 47;
              break;
          case 13:
              shift = 66;
              break;
          case 14:
              shift = 29;
              break;
          case 15:
              shift = 28;
              break;
          case 16:
              shift = 22;
              break;
          case 17:
              shift = 13;
              break;
          case 18:
              shift = 210;
              break;
          case 19:
              shift = 25;
              break;
          case 20:
              shift = 230;
              break;
          case 21:
              shift = 155;
              break;
          case 22:
              shift = 122;
              break;
          case 23:
              shift = 91;
              break;
          case 24:
              shift = 254;
              break;
          case 25:
              shift = 161;
              break;
          case 26:
              shift = 250;
              break;
          case 27:
              shift = 120;
              break;
          case 28:
              shift = 79;
              break;
          case 29:
              shift = 219;
              break;
          case 30:
              shift = 168;
              break;
          case 31:
              shift = 9;
              break;
          case 32:
              shift = 139;
              break;
          case 33:
              shift = 241;
              break;
          case 34:
              shift = 101;
              break;
          case 35:
              shift = 145;
              break;
          case 36:
              shift = 108;
              break;
          case 37:
              shift = 94;
              break;
          case 38:
              shift = 16;
              break;
          case 39:
              shift = 67;
              break;
          case 40:
              shift = 209;
              break;
          case 41:
              shift = 148;
              break;
          case 42:
              shift = 24;
              break;
          case 43:
              shift = 43;
              break;
          case 44:
              shift = 64;
              break;
          case 45:
              shift = 71;
              break;
          case 46:
              shift = 72;
              break;
          case 47:
              shift = 56;
              break;
          case 48:
              shift = 160;
              break;
          case 49:
              shift = 235;
              break;
          case 50:
              shift = 129;
              break;
          case 51:
              shift = 74;
              break;
          case 52:
              shift = 46;
              break;
          case 53:
              shift = 88;
              break;
          case 54:
              shift = 124;
              break;
          case 55:
              shift = 173;
              break;
          case 56:
              shift = 189;
              break;
          case 57:
              shift = 198;
              break;
          case 58:
              shift = 133;
              break;
          case 59:
              shift = 61;
              break;
          case 60:
              shift = 153;
              break;
          case 61:
              shift = 170;
              break;
          case 62:
              shift = 109;
              break;
          case 63:
              shift = 100;
              break;
          case 64:
              shift = 243;
              break;
          case 65:
              shift = 191;
              break;
          case 66:
              shift = 50;
              break;
          case 67:
              shift = 163;
              break;
          case 68:
              shift = 244;
              break;
          case 69:
              shift = 31;
              break;
          case 70:
              shift = 119;
              break;
          case 71:
              shift = 69;
              break;
          case 72:
              shift = 176;
              break;
          case 73:
              shift = 51;
              break;
          case 74:
              shift = 30;
              break;
          case 75:
              shift = 211;
              break;
          case 76:
              shift = 213;
              break;
          case 77:
              shift = 238;
              break;
          case 78:
              shift = 76;
              break;
          case 79:
              shift = 234;
              break;
          case 80:
              shift = 96;
              break;
          case 81:
              shift = 147;
              break;
          case 82:
              shift = 110;
              break;
          case 83:
              shift = 164;
              break;
          case 84:
              shift = 132;
              break;
          case 85:
              shift = 87;
              break;
          case 86:
              shift = 65;
              break;
          case 87:
              shift = 141;
              break;
          case 88:
              shift = 44;
              break;
          case 89:
              shift = 40;
              break;
          case 90:
              shift = 127;
              break;
          case 91:
              shift = 6;
              break;
          case 92:
              shift = 226;
              break;
          case 93:
              shift = 54;
              break;
          case 94:
              shift = 0;
              break;
          case 95:
              shift = 97;
              break;
          case 96:
              shift = 205;
              break;
          case 97:
              shift = 81;
              break;
          case 98:
              shift = 37;
              break;
          case 99:
              shift = 208;
              break;
          case 100:
              shift = 34;
              break;
          case 101:
              shift = 215;
              break;
          case 102:
              shift = 196;
              break;
          case 103:
              shift = 146;
              break;
          case 104:
              shift = 157;
              break;
          case 105:
              shift = 172;
              break;
          case 106:
              shift = 36;
              break;
          case 107:
              shift = 15;
              break;
          case 108:
              shift = 217;
              break;
          case 109:
              shift = 203;
              break;
          case 110:
              shift = 26;
              break;
          case 111:
              shift = 200;
              break;
          case 112:
              shift = 225;
              break;
          case 113:
              shift = 57;
              break;
          case 114:
              shift = 60;
              break;
          case 115:
              shift = 180;
              break;
          case 116:
              shift = 18;
              break;
          case 117:
              shift = 202;
              break;
          case 118:
              shift = 214;
              break;
          case 119:
              shift = 98;
              break;
          case 120:
              shift = 251;
              break;
          case 121:
              shift = 246;
              break;
          case 122:
              shift = 134;
              break;
          case 123:
              shift = 233;
              break;
          case 124:
              shift = 171;
              break;
          case 125:
              shift = 52;
              break;
          case 126:
              shift = 95;
              break;
          case 127:
              shift = 89;
              break;
          case 128:
              shift = 90;
              break;
          case 129:
              shift = 27;
              break;
          case 130:
              shift = 83;
              break;
          case 131:
              shift = 156;
              break;
          case 132:
              shift = 149;
              break;
          case 133:
              shift = 104;
              break;
          case 134:
              shift = 206;
              break;
          case 135:
              shift = 249;
              break;
          case 136:
              shift = 12;
              break;
          case 137:
              shift = 117;
              break;
          case 138:
              shift = 224;
              break;
          case 139:
              shift = 99;
              break;
          case 140:
              shift = 242;
              break;
          case 141:
              shift = 220;
              break;
          case 142:
              shift = 255;
              break;
          case 143:
              shift = 1;
              break;
          case 144:
              shift = 115;
              break;
          case 145:
              shift = 10;
              break;
          case 146:
              shift = 236;
              break;
          case 147:
              shift = 150;
              break;
          case 148:
              shift = 158;
              break;
          case 149:
              shift = 190;
              break;
          case 150:
              shift = 201;
              break;
          case 151:
              shift = 107;
              break;
          case 152:
              shift = 175;
              break;
          case 153:
              shift = 23;
              break;
          case 154:
              shift = 239;
              break;
          case 155:
              shift = 222;
              break;
          case 156:
              shift = 159;
              break;
          case 157:
              shift = 245;
              break;
          case 158:
              shift = 19;
              break;
          case 159:
              shift = 253;
              break;
          case 160:
              shift = 174;
              break;
          case 161:
              shift = 68;
              break;
          case 162:
              shift = 212;
              break;
          case 163:
              shift = 121;
              break;
          case 164:
              shift = 112;
              break;
          case 165:
              shift = 11;
              break;
          case 166:
              shift = 58;
              break;
          case 167:
              shift = 135;
              break;
          case 168:
              shift = 45;
              break;
          case 169:
              shift = 187;
              break;
          case 170:
              shift = 78;
              break;
          case 171:
              shift = 178;
              break;
          case 172:
              shift = 49;
              break;
          case 173:
              shift = 48;
              break;
          case 174:
              shift = 216;
              break;
          case 175:
              shift = 229;
              break;
          case 176:
              shift = 75;
              break;
          case 177:
              shift = 183;
              break;
          case 178:
              shift = 118;
              break;
          case 179:
              shift = 152;
              break;
          case 180:
              shift = 181;
              break;
          case 181:
              shift = 204;
              break;
          case 182:
              shift = 116;
              break;
          case 183:
              shift = 142;
              break;
          case 184:
              shift = 188;
              break;
          case 185:
              shift = 218;
              break;
          case 186:
              shift = 138;
              break;
          case 187:
              shift = 154;
              break;
          case 188:
              shift = 114;
              break;
          case 189:
              shift = 41;
              break;
          case 190:
              shift = 197;
              break;
          case 191:
              shift = 237;
              break;
          case 192:
              shift = 165;
              break;
          case 193:
              shift = 4;
              break;
          case 194:
              shift = 151;
              break;
          case 195:
              shift = 8;
              break;
          case 196:
              shift = 2;
              break;
          case 197:
              shift = 166;
              break;
          case 198:
              shift = 228;
              break;
          case 199:
              shift = 62;
              break;
          case 200:
              shift = 77;
              break;
          case 201:
              shift = 140;
              break;
          case 202:
              shift = 73;
              break;
          case 203:
              shift = 86;
              break;
          case 204:
              shift = 199;
              break;
          case 205:
              shift = 194;
              break;
          case 206:
              shift = 111;
              break;
          case 207:
              shift = 85;
              break;
          case 208:
              shift = 38;
              break;
          case 209:
              shift = 137;
              break;
          case 210:
              shift = 20;
              break;
          case 211:
              shift = 192;
              break;
          case 212:
              shift = 128;
              break;
          case 213:
              shift = 144;
              break;
          case 214:
              shift = 14;
              break;
          case 215:
              shift = 55;
              break;
          case 216:
              shift = 231;
              break;
          case 217:
              shift = 5;
              break;
          case 218:
              shift = 125;
              break;
          case 219:
              shift = 162;
              break;
          case 220:
              shift = 32;
              break;
          case 221:
              shift = 240;
              break;
          case 222:
              shift = 84;
              break;
          case 223:
              shift = 232;
              break;
          case 224:
              shift = 179;
              break;
          case 225:
              shift = 70;
              break;
          case 226:
              shift = 35;
              break;
          case 227:
              shift = 63;
              break;
          case 228:
              shift = 167;
              break;
          case 229:
              shift = 80;
              break;
          case 230:
              shift = 3;
              break;
          case 231:
              shift = 105;
              break;
          case 232:
              shift = 130;
              break;
          case 233:
              shift = 195;
              break;
          case 234:
              shift = 113;
              break;
          case 235:
              shift = 53;
              break;
          case 236:
              shift = 131;
              break;
          case 237:
              shift = 223;
              break;
          case 238:
              shift = 248;
              break;
          case 239:
              shift = 207;
              break;
          case 240:
              shift = 106;
              break;
          case 241:
              shift = 221;
              break;
          case 242:
              shift = 123;
              break;
          case 243:
              shift = 102;
              break;
          case 244:
              shift = 82;
              break;
          case 245:
              shift = 182;
              break;
          case 246:
              shift = 247;
              break;
          case 247:
              shift = 42;
              break;
          case 248:
              shift = 93;
              break;
          case 249:
              shift = 17;
              break;
          case 250:
              shift = 136;
              break;
          case 251:
              shift = 227;
              break;
          case 252:
              shift = 184;
              break;
          case 253:
              shift = 7;
              break;
          case 254:
              shift = 59;
              break;
          default:
              shift = 92;
              break;
      }

      // Only the low 16 bits of seed are used below: one byte for each key stream.
      int seed = position ^ param;
      // Low byte of seed minus shift, wrapped into 0 to 255; a low byte of 16 with shift 22 gives
      // -6, then 250.
      int xp = (seed & 0xff) - shift;
      if (xp < 0) {
        xp += 256;
      }
      // The same wrap applied to bits 8 to 15 of seed, giving a second, independent key.
      int xn = ((seed & 0xffff) >>> 8) - shift;
      if (xn < 0) {
        xn += 256;
      }

        // Even indexes use xp and odd indexes use xn, so chars alternate between two key streams,
        // and the first char is decoded as well.
        for(int p = 0;  p< chars.length; p++) {
          if (p%2 == 0) {
            chars[p] = (char)(chars[p] ^ xp);
            // The key is rotated right by 3 within 8 bits, XORed with the char just decoded, then
            // masked to one byte, so each char depends on every earlier char of the same parity;
            // xp = 1 rotates to 32.
            xp = ((xp >>> 3) | (xp << 5)) ^ chars[p];
            xp &= 0xff;
          } else {
            // Odd positions follow the same rule with their own key, xn.
            chars[p] = (char)(chars[p] ^ xn);
            xn = ((xn >>> 3) | (xn << 5)) ^ chars[p];
            xn &= 0xff;
          }
        }
      // The decoded text is interned and cached, so later calls for this index return this same
      // instance.
      decodedStrings[index] = new String(chars).intern();
    }

    return decodedStrings[index];
  }

  // Rethrows any throwable without wrapping it, checked or not.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so no cast check happens and the compiler does not
    // require checked exceptions to be declared; the RuntimeException return type lets callers
    // write throw rethrow(t) so the compiler sees the path end.
    throw (T) thrown;
  }
}
