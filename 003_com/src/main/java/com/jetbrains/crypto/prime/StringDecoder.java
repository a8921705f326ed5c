/*
 * Builds a static string at class load and offers three static helpers that take a packed key. The
 * initializer decodes a local mode string, passes a new PrivilegedStringLoader to a method found
 * through ArgPacker, and stores the String result through a field handle. If that fails, it stores
 * String.format(mode), and an empty string if that fails too. decodeString forwards to another
 * looked-up method and wraps its char array in a String. bytesToChars and splitString do their own
 * work but fill their results only when Settings.read() returns non-null.
 */
package com.jetbrains.crypto.prime;

import com.jetbrains.codeWithMe.model.ArgPacker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public final class StringDecoder {
    private static String text;

    static {
        try {
            long key = 31944383493987L;
            String data = "";
            String mode;
            char[] buffer = data.toCharArray();
            int index = 0;
            int length = buffer.length;
            // strings of at most one char are decoded before the first length check
            boolean decode = length <= 1;
            // Same loop as in PrivilegedStringLoader but keyed by 92 ^ mask over another
            // seven-value cycle, so index 0 uses mask 109 and key 49.
            while (true) {
                if (decode) {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 109;
                            break;
                        case 1:
                            mask = 100;
                            break;
                        case 2:
                            mask = 40;
                            break;
                        case 3:
                            mask = 51;
                            break;
                        case 4:
                            mask = 112;
                            break;
                        case 5:
                            mask = 30;
                            break;
                        default:
                            mask = 94;
                            break;
                    }
                    buffer[index] = (char)(buffer[index] ^ (92 ^ mask));
                    ++index;
                }
                if (length <= index) {
                    break;
                }
                decode = true;
            }

            mode = (new String(buffer)).intern();

            // the field is written through its reflective handle
            try {
                Object[] args = ArgPacker.pack(new PrivilegedStringLoader());
                Method method = ArgPacker.findMethod(8275123717588860518L, key);
                Object result;
                try {
                    result = method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                ArgPacker.findField(8275240929785696790L, key).set(null, (String)result);
            } catch (Exception e) {
                try {
                    // String.format with no arguments throws for any directive that needs one,
                    // which lands in the empty-string fallback.
                    ArgPacker.findField(8275240929785696790L, key).set(null, String.format(mode));
                } catch (Exception formatError) {
                    ArgPacker.findField(8275240929785696790L, key).set(null, "");
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static String decodeString(int key, byte[] encoded, int offset, short length) throws Throwable {
        long callKey = (long)key << 32 | (long)offset << 48 >>> 32 | (long)length << 48 >>> 48;
        // The packed key is XORed with a constant and split back into an int, a 16-bit value and a
        // 16-bit value, passed with the encoded array between the second and third.
        long argumentKey = callKey ^ 0x3acbb80921aaL;
        Object[] arguments = ArgPacker.pack((int)(argumentKey >>> 32), (int)(argumentKey << 32 >>> 48), encoded, (short)((int)(argumentKey << 48 >>> 48)));
        Method method = ArgPacker.findMethod(1707303810126385231L, callKey);
        char[] chars;
        try {
            chars = (char[])method.invoke((Object)null, arguments);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        return new String(chars);
    }

    public static char[] bytesToChars(int key, int offset, byte[] bytes, short length) {
        long callKey = (long)key << 32 | (long)offset << 48 >>> 32 | (long)length << 48 >>> 48;
        char[] chars = new char[bytes.length];
        String state = Settings.read();

        for(int index = 0; index != chars.length; ++index) {
            // When Settings.read() returned null, the array comes back with every char still zero.
            if (state == null) {
                return chars;
            }
            // Masking with 255 widens each byte as unsigned, so byte -1 becomes char 255 instead
            // of 0xFFFF.
            chars[index] = (char)(bytes[index] & 255);
        }

        return chars;
    }

    public static String[] splitString(int key, int offset, String text, char separator, short length) {
        long callKey = (long)key << 32 | (long)offset << 48 >>> 32 | (long)length << 48 >>> 48;
        Vector parts = new Vector();
        String state = Settings.read();

        int count;
        while (true) {
            int index = text.indexOf(separator);
            if (length >= 0 && state == null) {
                // on this path the result is sized by the separator position
                count = index;
                break;
            }

            // Splits only at a separator past position 0; a separator at the start stops the
            // split, so "a,,b" with ',' gives "a" and ",b", while "a,b" gives "a" and "b".
            if (state != null && index > 0) {
                parts.addElement(text.substring(0, index));
                text = text.substring(index + 1);
                continue;
            }

            // The rest of the text, or all of it when no split happened, becomes the last part.
            parts.addElement(text);
            count = parts.size();
            break;
        }

        String[] result = new String[count];

        for(int index = 0; index != result.length; ++index) {
            // With a null Settings.read() the array is returned with no element filled.
            if (state == null) {
                return result;
            }
            result[index] = (String)parts.elementAt(index);
        }

        return result;
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
