/*
 * Builds one interned string at class load and calls methods found through ArgPacker by a numeric
 * id and a packed long key. fetchString packs its int and two 16-bit values into that key and
 * invokes its method statically with the loaded string. run, as a PrivilegedAction, splits a fixed
 * key into the same three values and invokes its method on this instance. Exceptions from either
 * reflective call are unwrapped to their cause before being rethrown.
 */
package com.jetbrains.crypto.prime;

import com.jetbrains.codeWithMe.model.ArgPacker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PrivilegedAction;

class PrivilegedStringLoader implements PrivilegedAction {
    private static final String decodedName;

    static {
        String data = "";
        char[] buffer = data.toCharArray();
        int index = 0;
        int length = buffer.length;
        // strings of at most one char are decoded before the first length check
        boolean decode = length <= 1;
        // For two or more chars the first pass only checks the length; each later pass XORs one
        // char with 53 ^ mask, the mask cycling through seven values by index mod 7, so index 8
        // uses mask 12 and key 57.
        while (true) {
            if (decode) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 92;
                        break;
                    case 1:
                        mask = 12;
                        break;
                    case 2:
                        mask = 1;
                        break;
                    case 3:
                        mask = 18;
                        break;
                    case 4:
                        mask = 119;
                        break;
                    case 5:
                        mask = 79;
                        break;
                    default:
                        mask = 34;
                        break;
                }
                buffer[index] = (char)(buffer[index] ^ (53 ^ mask));
                ++index;
            }
            if (length <= index) {
                break;
            }
            decode = true;
        }

        decodedName = (new String(buffer)).intern();
    }

    public String fetchString(int key, int offset, short length) throws Throwable {
        // Puts key in bits 32-63, the low 16 bits of offset in bits 16-31 and the low 16 bits of
        // length in bits 0-15; key 1, offset 2, length 3 give 0x0000000100020003.
        long callKey = (long)key << 32 | (long)offset << 48 >>> 32 | (long)length << 48 >>> 48;
        Object[] arguments = ArgPacker.pack(decodedName);
        Method method = ArgPacker.findMethod(1387171246842516898L, callKey);
        try {
            return (String)method.invoke((Object)null, arguments);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    @Override
    public Object run() {
        try {
            long callKey = 2816855706339L;
            // The fixed key is XORed with a constant, then split back into a high int, middle 16
            // bits and low 16 bits, the layout fetchString packs.
            long argumentKey = callKey ^ 0x6f51ec15186aL;
            Object[] arguments = ArgPacker.pack((int)(argumentKey >>> 32), (int)(argumentKey << 32 >>> 48), (short)((int)(argumentKey << 48 >>> 48)));
            Method method = ArgPacker.findMethod(578594963211979398L, callKey);
            try {
                return (String)method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
