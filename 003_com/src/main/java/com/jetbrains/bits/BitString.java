/*
 * Holds a bit string as a byte array whose first byte counts the unused low bits of the last byte,
 * and checks, prints, hashes and compares values in that layout. Most work goes through ArgPacker:
 * arguments are packed with a key derived from a long meta argument, and the method or field that
 * ArgPacker.findMethod or findField returns for a numeric id is then used reflectively. The main
 * checking and comparing paths run only when FlowGuard.token() returns non-null. Error messages
 * come from decodeString, which turns one of the strings built in the static initialiser into
 * plain text and caches it. Most methods wrap their body so any failure, checked or not, is
 * rethrown unchanged through sneakyThrow.
 */
package com.jetbrains.bits;

import com.jetbrains.codeWithMe.model.ArgPacker;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Methods here read their byte[] contents through ArgPacker.findField instead of naming the field
 * directly, so changing the field means keeping those ids in step.
 */
public abstract class BitString extends AbstractBits implements HexFormattable, BitSource {
    /**
     * Created once in the static initialiser from a fixed key, this class and the count 3;
     * package-private, so other classes in the package can use it.
     */
    static final Resolver resolver;

    /**
     * Sixteen hex digits indexed by a nibble value from 0 to 15, so index 10 holds 'A'.
     */
    private static final char[] HEX_DIGITS;

    /**
     * The contents; the first byte holds the number of unused bits in the last byte.
     */
    byte[] bytes;

    /**
     * Eight strings filled by the static initialiser; decodeString reads one entry by index and
     * never writes to this array.
     */
    private static final String[] encodedStrings;

    /**
     * Same size as encodedStrings; slot i holds the interned text made from entry i once
     * decodeString has produced it, and is null before that.
     */
    private static final String[] decodedCache;

    static {
        // Key handed to MethodResolver below: the XOR of two fixed 48-bit constants.
        long key = 0x5e7cbe576f89L ^ 0x612ea732e7f8L;
        String[] strings = new String[8];
        int count = 0;
        // packed is read as chunks: the first is chunkLength characters long, and each later chunk
        // is preceded by one character giving its length.
        String packed = "";
        int packedLength = ""
                .length();
        // The first chunk has no length prefix, so its length of 21 is set here.
        char chunkLength = '\u0015';
        // Starts at -1 because the loop increments position before each read; after the first
        // chunk this step skips the length character of the next one.
        int position = -1;
        int xorKey = 48;
        boolean lastPart = false;
        // Runs two passes, first over packed with xorKey 48, then, once the chunks run out, over a
        // reloaded packed with xorKey 2; lastPart ends the loop after the second pass. Each chunk
        // becomes the next entry of strings, so the two passes together may yield at most eight
        // chunks.
        while (true) {
            position++;
            // substring needs position + chunkLength to stay within packed; the chunk is copied to
            // a char array and changed in place.
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mix;
                // Each character is XORed with xorKey XOR a mix value that repeats every seven
                // positions, so index 7 uses the same mix as index 0.
                switch (index % 7) {
                    case 0:
                        mix = 25;
                        break;
                    case 1:
                        mix = 45;
                        break;
                    case 2:
                        mix = 43;
                        break;
                    case 3:
                        mix = 20;
                        break;
                    case 4:
                        mix = 84;
                        break;
                    case 5:
                        mix = 12;
                        break;
                    default:
                        mix = 11;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (xorKey ^ mix));
                index++;
            } while (index < chars.length);
            // Interned, so equal resulting text shares one String instance.
            strings[count++] = new String(chars).intern();
            // Moving past the chunk leaves position on the next chunk's length character, if any
            // characters remain.
            if ((position += chunkLength) < packedLength) {
                // each further chunk is prefixed with its length
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            // Second pass: reload packed and reset every cursor, with a first chunk length of '0'
            // and xorKey 2.
            packed = "";
            packedLength = ""
                    .length();
            chunkLength = '0';
            position = -1;
            xorKey = 2;
            lastPart = true;
        }
        encodedStrings = strings;
        decodedCache = new String[8];
        // resolver is created last, once both string tables exist.
        resolver = new MethodResolver(key, BitString.class, 3);
        HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    }

    /**
     * Checks rawBytes and the unused-bit count offset, then passes both to the static method that
     * ArgPacker.findMethod resolves for meta and keeps the byte[] it returns as bytes. meta also
     * seeds argKey, and its low 32 bits are the key for every error message.
     */
    BitString(byte[] rawBytes, int offset, long meta) {
        try {
            long argKey = meta ^ 0x126261254a4aL;
            // The checks below run only when FlowGuard.token() returns non-null.
            String token = FlowGuard.token();
            if (token != null && rawBytes == null) {
                throw new NullPointerException(decodeString(148633380 - 13137, 148633380 - 26456, (int) meta));
            }
            // rawBytes.length is read even without a token, so a null array still fails here with
            // NullPointerException.
            int length = rawBytes.length;
            if (token != null) {
                // checkUpper decides whether offset must also be at most 7; it holds for positive
                // meta, and for an empty array with negative meta.
                boolean checkUpper = meta > 0;
                if (length == 0) {
                    if (meta < 0) {
                        checkUpper = true;
                    } else if (offset != 0) {
                        throw new IllegalArgumentException(decodeString(148633380 - 13138,
                                148633380 - 8803, (int) meta));
                    }
                }
                // && binds tighter than ||, so a negative offset is always rejected while an
                // offset above 7 is rejected only when checkUpper holds; with meta 5, offset 8
                // throws and offset 7 passes.
                if (checkUpper && offset > 7 || offset < 0) {
                    throw new IllegalArgumentException(decodeString(148633380 - 13139, 148633380 - 26103, (int) meta));
                }
            }
            // offset is cast to byte, so values above 127 would wrap; with positive meta the
            // checks above already limit it to 0..7.
            Object[] args = ArgPacker.pack(argKey, rawBytes, (byte) offset);
            Method method = ArgPacker.findMethod(-3739213843770494727L, meta);
            byte[] result;
            try {
                // Invoked with a null receiver, so the resolved method must be static; its result,
                // cast to byte[], becomes the stored contents.
                result = (byte[]) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                // Unwrapping the reflective wrapper lets callers see the exception the target
                // itself threw.
                throw e.getTargetException();
            }
            bytes = result;
        } catch (Throwable thrown) {
            // Rethrows unchanged, checked exceptions included, although the constructor declares
            // none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Wraps an existing array; when copy is true and a token is present it first checks the
     * layout. bytes is assigned only when FlowGuard.token() returns non-null.
     */
    BitString(long meta, byte[] bytes, boolean copy) {
        String token = FlowGuard.token();
        if (token != null) {
            if (copy) {
                if (null == bytes) {
                    throw new NullPointerException(decodeString(176813430 - 11088, 176813430 - 19997, (int) meta));
                }
                // For negative meta firstByte keeps the array length; for any other meta it is
                // replaced below by the unused-bit count in element 0.
                int firstByte = bytes.length;
                if (meta >= 0) {
                    if (firstByte < 1) {
                        throw new IllegalArgumentException(decodeString(176813430 - 11093, -176813430 - -21468,
                                (int) meta));
                    }
                    // & 255 reads the count as unsigned, so a stored -1 becomes 255 and then fails
                    // one of the checks below.
                    firstByte = bytes[0] & 255;
                }
                // A count of 0 needs no further check, so with non-negative meta the array {0}
                // alone is accepted.
                if (firstByte > 0) {
                    int length = bytes.length;
                    int limit = 2;
                    // With non-negative meta, a nonzero count needs at least one byte after
                    // element 0 and must be 7 or less: {3, 0xF8} passes, {3} fails on length and
                    // {9, 0} fails on the count.
                    if (meta >= 0) {
                        if (length < limit) {
                            throw new IllegalArgumentException(decodeString(176813430 - 11094, -176813430 - -17883,
                                    (int) meta));
                        }
                        length = firstByte;
                        limit = 7;
                    }
                    if (length > limit) {
                        throw new IllegalArgumentException(decodeString(176813430 - 11091, 176813430 - 3838, (int) meta));
                    }
                }
            }
            // The array passed in is stored as given, with no copy made here.
            this.bytes = bytes;
        }
    }

    /**
     * Gets the bytes to print from a method invoked on this value, then renders them as '#'
     * followed by two hex digits per byte, high nibble first, using a char[] read through
     * ArgPacker.findField.
     */
    @Override
    public String toHexString(long meta) throws IllegalAccessException {
        try {
            long argKey = meta ^ 0x10a615cc1ae7L;
            // errorKey is split into three parts for BitStringException: the top 32 bits give the
            // code, the next 16 the detail and the low 16 the flags; for 0x0000000100020003 that
            // is 1, 2 and 3.
            long errorKey = meta ^ 0x3ec04243ca43L;
            int errorCode = (int) (errorKey >>> 32);
            int errorDetail = (int) (errorKey << 32 >>> 48);
            int errorFlags = (int) (errorKey << 48 >>> 48);
            String token = FlowGuard.token();
            byte[] bs;
            try {
                Object[] args = ArgPacker.pack(argKey);
                Method method = ArgPacker.findMethod(2190175663433249354L, meta);
                try {
                    // Invoked on this instance; the array it returns is what gets printed.
                    bs = (byte[]) method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (IOException e) {
                throw new BitStringException(errorCode,
                        decodeString(1443473910 + 26547, -1443473910 + -(char) -13932, (int) meta) + e.getMessage(),
                        e, errorDetail, (short) errorFlags);
            }
            // Sized for the '#' plus two characters per byte, so a 3-byte array needs 7
            // characters.
            StringBuffer sb = new StringBuffer(1 + bs.length * 2);
            sb.append('#');
            // i advances only inside the non-negative meta branch, after both digits of byte i
            // have been appended.
            for (int i = 0; i != bs.length; ) {
                byte b = bs[i];
                // b >>> 4 promotes the byte to int with its sign, and & 0xf keeps just the high
                // nibble: for 0xA5, which is -91, the index is 10, and b & 0xf below gives 5.
                sb.append(((char[]) ArgPacker.findField(2190290082003298384L, meta).get(null))[b >>> 4 & 0xf]);
                if (meta >= 0) {
                    sb.append(((char[]) ArgPacker.findField(2190290082003298384L, meta).get(null))[b & 0xf]);
                    // Without a token, only the first byte's two digits are written before the
                    // loop ends.
                    if (token == null) {
                        break;
                    }
                    i++;
                } else if (token == null) {
                    // a negative key without a flow token never leaves this loop
                    while (true) {
                    }
                }
            }
            // An empty array never enters the loop and yields just "#".
            return sb.toString();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * toString takes no meta, so it uses a constant key to resolve a method through
     * ArgPacker.findMethod, invokes it on this instance and returns its String result.
     */
    @Override
    public String toString() {
        try {
            long meta = 44268467852173L;
            Object[] args = ArgPacker.pack(meta ^ 0x2d7d58470892L);
            Method method = ArgPacker.findMethod(1654995663087088762L, meta);
            try {
                return (String) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Hashes all bytes but the last one, then mixes in the last byte with its
     * unused bits masked off.
     */
    @Override
    public int hashCode() {
        try {
            long meta = 22230680631841L;
            long argKey = meta ^ 0x621fcc827070L;
            String token = FlowGuard.token();
            int effectiveBits = ((byte[]) ArgPacker.findField(9177175111543070425L, meta).get(this)).length;
            int mask = 2;
            // With a token, an array shorter than 2 (the count byte only, or nothing) hashes to 1;
            // otherwise shift becomes the unsigned unused-bit count from element 0. Without a
            // token, shift is the array length & 2.
            if (token != null) {
                if (effectiveBits < mask) {
                    return 1;
                }
                effectiveBits = ((byte[]) ArgPacker.findField(9177175111543070425L, meta).get(this))[0];
                mask = 255;
            }
            int shift = effectiveBits & mask;
            // last indexes the final byte; every byte before it, element 0 included, is hashed
            // whole.
            int last = ((byte[]) ArgPacker.findField(9177175111543070425L, meta).get(this)).length - 1;
            // 255 << shift clears the low shift bits: with a count of 3 and a last byte of 0xFF,
            // 0xFF & 0x7F8 is 0xF8, so strings that differ only in unused bits hash alike.
            byte lastByte = (byte) (((byte[]) ArgPacker.findField(9177175111543070425L, meta).get(this))[last]
                    & 255 << shift);
            // Passes the array with the range 0 to last, so the final byte is left out and mixed
            // in separately below.
            Object[] args = ArgPacker.pack(
                    (byte[]) ArgPacker.findField(9177175111543070425L, meta).get(this), 0, last, argKey);
            Method method = ArgPacker.findMethod(9176714786694162263L, meta);
            int hash;
            try {
                // Invoked with a null receiver, so the method is static; its Integer result is
                // unboxed, and a null return would throw NullPointerException.
                hash = (Integer) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // lastByte is sign-extended in the XOR, so 0xF8 acts as -8 and changes all 32 bits of
            // hash * 257, not only the low eight.
            return hash * 257 ^ lastByte;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Compares the contents of two {@link BitString} values, ignoring the
     * unused bits of the last byte.
     */
    @Override
    boolean sameBits(long meta, AbstractBits other) {
        try {
            String token = FlowGuard.token();
            // With a token, anything that is not a BitString, null included, is unequal before the
            // cast below.
            if (token != null && !(other instanceof BitString)) {
                return false;
            }

            BitString bitOther = (BitString) other;
            // Both arrays are read through the same ArgPacker field id, once from this value and
            // once from the other.
            byte[] rawThis = (byte[]) ArgPacker.findField(-3459348557700583809L, meta).get(this);
            byte[] rawOther = (byte[]) ArgPacker.findField(-3459348557700583809L, meta).get(bitOther);
            int length = rawThis.length;

            int last;
            if (token == null) {
                last = rawOther.length - length;
            } else if (meta > 0) {
                if (rawOther.length != length) {
                    return false;
                }
                if (length == 1) {
                    return true;
                }
                last = length - 1;
            } else {
                if (rawOther.length == length) {
                    return true;
                }
                last = length - 1;
            }

            byte lastThis, lastOther;

            // On the token path every byte before last, element 0 included, must match exactly, so
            // strings with different unused-bit counts are unequal here.
            for (int i = 0; i < last; i++) {
                lastThis = rawThis[i];
                if (token == null) {
                    return (lastThis & 1) != 0;
                }
                if (lastThis != rawOther[i]) {
                    return false;
                }
            }

            // r is this value's unused-bit count; because element 0 has already matched, it is
            // also the other value's count.
            int r = rawThis[0] & 0xFF;
            lastThis = rawThis[last];
            int mask = 255;
            if (meta < 0) {
                if (token != null) {
                    // the last byte is then compared against 255, which no byte value equals
                    return false;
                }
            } else {
                // mask <<= r keeps only the used high bits: with r 3, mask becomes 0x7F8, and the
                // cast to byte below leaves 0xF8.
                mask <<= r;
            }

            lastThis = (byte) (lastThis & mask);
            // The other last byte is masked the same way, so bits below the count are ignored:
            // with r 3, 0xF9 and 0xFA both become 0xF8.
            lastOther = (byte) (rawOther[last] & 255 << r);
            if (token == null) {
                return (lastThis & 1) != 0;
            }
            // Both sides are bytes masked alike, so equal used bits give true.
            return lastThis == lastOther;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a LongBitString from this value's raw array, passing that array itself with false as
     * the copy flag and a meta derived from the one given.
     */
    @Override
    AbstractBits copyBits(long meta) {
        try {
            return new LongBitString(meta ^ 0x5c5773631676L,
                    (byte[]) ArgPacker.findField(-2673754664600257690L, meta).get(this), false);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns a BitSlice built from this value's raw array, with a meta derived from the one given
     * and false as the last argument.
     */
    @Override
    AbstractBits reversed(long meta) {
        try {
            return new BitSlice((byte[]) ArgPacker.findField(5995595705885766326L, meta).get(this),
                    meta ^ 0x2cfff53344c6L, false);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Turns one entry of encodedStrings into plain text the first time it is asked for and caches
     * the result in decodedCache; salt ^ key seeds two running byte keys, one for even and one for
     * odd character positions.
     */
    private static String decodeString(int index, int salt, int key) {
        // The slot is index ^ key ^ 0xAB1 cut to 16 bits; it must land in 0..7, the size of both
        // arrays, or the lookup throws ArrayIndexOutOfBoundsException.
        index = (index ^ key ^ 0xAB1) & 0xFFFF;
        if (decodedCache[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int xorCode;
            // The first character's low byte selects xorCode, which is subtracted from both
            // starting keys; because of & 0xFF only 255 reaches the default.
            switch (chars[0] & 0xFF) {
                case 0:
                    xorCode = 100;
                    break;
                case 1:
                    xorCode = 247;
                    break;
                case 2:
                    xorCode = 63;
                    break;
                case 3:
                    xorCode = 206;
                    break;
                case 4:
                    xorCode = 255;
                    break;
                case 5:
                    xorCode = 199;
                    break;
                case 6:
                    xorCode = 20;
                    break;
                case 7:
                    xorCode = 82;
                    break;
                case 8:
                    xorCode = 80;
                    break;
                case 9:
                    xorCode = 98;
                    break;
                case 10:
                    xorCode = 141;
                    break;
                case 11:
                    xorCode = 102;
                    break;
                case 12:
                    xorCode = 219;
                    break;
                case 13:
                    xorCode = 48;
                    break;
                case 14:
                    xorCode = 114;
                    break;
                case 15:
                    xorCode = 83;
                    break;
                case 16:
                    xorCode = 171;
                    break;
                case 17:
                    xorCode = 166;
                    break;
                case 18:
                    xorCode = 108;
                    break;
                case 19:
                    xorCode = 207;
                    break;
                case 20:
                    xorCode = 250;
                    break;
                case 21:
                    xorCode = 119;
                    break;
                case 22:
                    xorCode = 113;
                    break;
                case 23:
                    xorCode = 1;
                    break;
                case 24:
                    xorCode = 117;
                    break;
                case 25:
                    xorCode = 187;
                    break;
                case 26:
                    xorCode = 2;
                    break;
                case 27:
                    xorCode = 95;
                    break;
                case 28:
                    xorCode = 236;
                    break;
                case 29:
                    xorCode = 38;
                    break;
                case 30:
                    xorCode = 56;
                    break;
                case 31:
                    xorCode = 105;
                    break;
                case 32:
                    xorCode = 191;
                    break;
                case 33:
                    xorCode = 61;
                    break;
                case 34:
                    xorCode = 10;
                    break;
                case 35:
                    xorCode = 88;
                    break;
                case 36:
                    xorCode = 139;
                    break;
                case 37:
                    xorCode = 241;
                    break;
                case 38:
                    xorCode = 62;
                    break;
                case 39:
                    xorCode = 239;
                    break;
                case 40:
                    xorCode = 237;
                    break;
                case 41:
                    xorCode = 144;
                    break;
                case 42:
                    xorCode = 204;
                    break;
                case 43:
                    xorCode = 30;
                    break;
                case 44:
                    xorCode = 50;
                    break;
                case 45:
                    xorCode = 91;
                    break;
                case 46:
                    xorCode = 66;
                    break;
                case 47:
                    xorCode = 41;
                    break;
                case 48:
                    xorCode = 5;
                    break;
                case 49:
                    xorCode = 17;
                    break;
                case 50:
                    xorCode = 162;
                    break;
                case 51:
                    xorCode = 33;
                    break;
                case 52:
                    xorCode = 177;
                    break;
                case 53:
                    xorCode = 59;
                    break;
                case 54:
                    xorCode = 70;
                    break;
                case 55:
                    xorCode = 124;
                    break;
                case 56:
                    xorCode = 189;
                    break;
                case 57:
                    xorCode = 18;
                    break;
                case 58:
                    xorCode = 26;
                    break;
                case 59:
                    xorCode = 43;
                    break;
                case 60:
                    xorCode = 242;
                    break;
                case 61:
                    xorCode = 44;
                    break;
                case 62:
                    xorCode = 149;
                    break;
                case 63:
                    xorCode = 64;
                    break;
                case 64:
                    xorCode = 148;
                    break;
                case 65:
                    xorCode = 92;
                    break;
                case 66:
                    xorCode = 94;
                    break;
                case 67:
                    xorCode = 227;
                    break;
                case 68:
                    xorCode = 42;
                    break;
                case 69:
                    xorCode = 156;
                    break;
                case 70:
                    xorCode = 213;
                    break;
                case 71:
                    xorCode = 245;
                    break;
                case 72:
                    xorCode = 251;
                    break;
                case 73:
                    xorCode = 215;
                    break;
                case 74:
                    xorCode = 130;
                    break;
                case 75:
                    xorCode = 120;
                    break;
                case 76:
                    xorCode = 160;
                    break;
                case 77:
                    xorCode = 193;
                    break;
                case 78:
                    xorCode = 90;
                    break;
                case 79:
                    xorCode = 185;
                    break;
                case 80:
                    xorCode = 115;
                    break;
                case 81:
                    xorCode = 54;
                    break;
                case 82:
                    xorCode = 19;
                    break;
                case 83:
                    xorCode = 224;
                    break;
                case 84:
                    xorCode = 234;
                    break;
                case 85:
                    xorCode = 136;
                    break;
                case 86:
                    xorCode = 158;
                    break;
                case 87:
                    xorCode = 249;
                    break;
                case 88:
                    xorCode = 47;
                    break;
                case 89:
                    xorCode = 74;
                    break;
                case 90:
                    xorCode = 145;
                    break;
                case 91:
                    xorCode = 118;
                    break;
                case 92:
                    xorCode = 246;
                    break;
                case 93:
                    xorCode = 39;
                    break;
                case 94:
                    xorCode = 152;
                    break;
                case 95:
                    xorCode = 184;
                    break;
                case 96:
                    xorCode = 168;
                    break;
                case 97:
                    xorCode = 46;
                    break;
                case 98:
                    xorCode = 235;
                    break;
                case 99:
                    xorCode = 244;
                    break;
                case 100:
                    xorCode = 133;
                    break;
                case 101:
                    xorCode = 122;
                    break;
                case 102:
                    xorCode = 208;
                    break;
                case 103:
                    xorCode = 254;
                    break;
                case 104:
                    xorCode = 209;
                    break;
                case 105:
                    xorCode = 16;
                    break;
                case 106:
                    xorCode = 53;
                    break;
                case 107:
                    xorCode = 128;
                    break;
                case 108:
                    xorCode = 180;
                    break;
                case 109:
                    xorCode = 67;
                    break;
                case 110:
                    xorCode = 165;
                    break;
                case 111:
                    xorCode = 79;
                    break;
                case 112:
                    xorCode = 232;
                    break;
                case 113:
                    xorCode = 169;
                    break;
                case 114:
                    xorCode = 218;
                    break;
                case 115:
                    xorCode = 220;
                    break;
                case 116:
                    xorCode = 28;
                    break;
                case 117:
                    xorCode = 243;
                    break;
                case 118:
                    xorCode = 45;
                    break;
                case 119:
                    xorCode = 71;
                    break;
                case 120:
                    xorCode = 226;
                    break;
                case 121:
                    xorCode = 25;
                    break;
                case 122:
                    xorCode = 73;
                    break;
                case 123:
                    xorCode = 97;
                    break;
                case 124:
                    xorCode = 35;
                    break;
                case 125:
                    xorCode = 78;
                    break;
                case 126:
                    xorCode = 163;
                    break;
                case 127:
                    xorCode = 188;
                    break;
                case 128:
                    xorCode = 4;
                    break;
                case 129:
                    xorCode = 55;
                    break;
                case 130:
                    xorCode = 196;
                    break;
                case 131:
                    xorCode = 228;
                    break;
                case 132:
                    xorCode = 13;
                    break;
                case 133:
                    xorCode = 31;
                    break;
                case 134:
                    xorCode = 37;
                    break;
                case 135:
                    xorCode = 125;
                    break;
                case 136:
                    xorCode = 155;
                    break;
                case 137:
                    xorCode = 150;
                    break;
                case 138:
                    xorCode = 161;
                    break;
                case 139:
                    xorCode = 6;
                    break;
                case 140:
                    xorCode = 157;
                    break;
                case 141:
                    xorCode = 49;
                    break;
                case 142:
                    xorCode = 233;
                    break;
                case 143:
                    xorCode = 252;
                    break;
                case 144:
                    xorCode = 27;
                    break;
                case 145:
                    xorCode = 181;
                    break;
                case 146:
                    xorCode = 101;
                    break;
                case 147:
                    xorCode = 186;
                    break;
                case 148:
                    xorCode = 72;
                    break;
                case 149:
                    xorCode = 143;
                    break;
                case 150:
                    xorCode = 121;
                    break;
                case 151:
                    xorCode = 211;
                    break;
                case 152:
                    xorCode = 68;
                    break;
                case 153:
                    xorCode = 3;
                    break;
                case 154:
                    xorCode = 230;
                    break;
                case 155:
                    xorCode = 99;
                    break;
                case 156:
                    xorCode = 132;
                    break;
                case 157:
                    xorCode = 131;
                    break;
                case 158:
                    xorCode = 253;
                    break;
                case 159:
                    xorCode = 140;
                    break;
                case 160:
                    xorCode = 159;
                    break;
                case 161:
                    xorCode = 147;
                    break;
                case 162:
                    xorCode = 194;
                    break;
                case 163:
                    xorCode = 178;
                    break;
                case 164:
                    xorCode = 225;
                    break;
                case 165:
                    xorCode = 183;
                    break;
                case 166:
                    xorCode = 0;
                    break;
                case 167:
                    xorCode = 76;
                    break;
                case 168:
                    xorCode = 60;
                    break;
                case 169:
                    xorCode = 167;
                    break;
                case 170:
                    xorCode = 134;
                    break;
                case 171:
                    xorCode = 201;
                    break;
                case 172:
                    xorCode = 22;
                    break;
                case 173:
                    xorCode = 151;
                    break;
                case 174:
                    xorCode = 205;
                    break;
                case 175:
                    xorCode = 14;
                    break;
                case 176:
                    xorCode = 240;
                    break;
                case 177:
                    xorCode = 104;
                    break;
                case 178:
                    xorCode = 23;
                    break;
                case 179:
                    xorCode = 200;
                    break;
                case 180:
                    xorCode = 170;
                    break;
                case 181:
                    xorCode = 111;
                    break;
                case 182:
                    xorCode = 203;
                    break;
                case 183:
                    xorCode = 32;
                    break;
                case 184:
                    xorCode = 107;
                    break;
                case 185:
                    xorCode = 164;
                    break;
                case 186:
                    xorCode = 231;
                    break;
                case 187:
                    xorCode = 109;
                    break;
                case 188:
                    xorCode = 110;
                    break;
                case 189:
                    xorCode = 69;
                    break;
                case 190:
                    xorCode = 21;
                    break;
                case 191:
                    xorCode = 58;
                    break;
                case 192:
                    xorCode = 93;
                    break;
                case 193:
                    xorCode = 222;
                    break;
                case 194:
                    xorCode = 12;
                    break;
                case 195:
                    xorCode = 202;
                    break;
                case 196:
                    xorCode = 195;
                    break;
                case 197:
                    xorCode = 135;
                    break;
                case 198:
                    xorCode = 137;
                    break;
                case 199:
                    xorCode = 86;
                    break;
                case 200:
                    xorCode = 192;
                    break;
                case 201:
                    xorCode = 223;
                    break;
                case 202:
                    xorCode = 65;
                    break;
                case 203:
                    xorCode = 11;
                    break;
                case 204:
                    xorCode = 123;
                    break;
                case 205:
                    xorCode = 24;
                    break;
                case 206:
                    xorCode = 77;
                    break;
                case 207:
                    xorCode = 89;
                    break;
                case 208:
                    xorCode = 127;
                    break;
                case 209:
                    xorCode = 221;
                    break;
                case 210:
                    xorCode = 216;
                    break;
                case 211:
                    xorCode = 154;
                    break;
                case 212:
                    xorCode = 248;
                    break;
                case 213:
                    xorCode = 142;
                    break;
                case 214:
                    xorCode = 138;
                    break;
                case 215:
                    xorCode = 176;
                    break;
                case 216:
                    xorCode = 153;
                    break;
                case 217:
                    xorCode = 212;
                    break;
                case 218:
                    xorCode = 146;
                    break;
                case 219:
                    xorCode = 29;
                    break;
                case 220:
                    xorCode = 106;
                    break;
                case 221:
                    xorCode = 179;
                    break;
                case 222:
                    xorCode = 8;
                    break;
                case 223:
                    xorCode = 116;
                    break;
                case 224:
                    xorCode = 51;
                    break;
                case 225:
                    xorCode = 210;
                    break;
                case 226:
                    xorCode = 214;
                    break;
                case 227:
                    xorCode = 84;
                    break;
                case 228:
                    xorCode = 126;
                    break;
                case 229:
                    xorCode = 9;
                    break;
                case 230:
                    xorCode = 129;
                    break;
                case 231:
                    xorCode = 87;
                    break;
                case 232:
                    xorCode = 182;
                    break;
                case 233:
                    xorCode = 7;
                    break;
                case 234:
                    xorCode = 15;
                    break;
                case 235:
                    xorCode = 238;
                    break;
                case 236:
                    xorCode = 96;
                    break;
                case 237:
                    xorCode = 85;
                    break;
                case 238:
                    xorCode = 103;
                    break;
                case 239:
                    xorCode = 197;
                    break;
                case 240:
                    xorCode = 174;
                    break;
                case 241:
                    xorCode = 81;
                    break;
                case 242:
                    xorCode = 217;
                    break;
                case 243:
                    xorCode = 75;
                    break;
                case 244:
                    xorCode = 40;
                    break;
                case 245:
                    xorCode = 198;
                    break;
                case 246:
                    xorCode = 34;
                    break;
                case 247:
                    xorCode = 229;
                    break;
                case 248:
                    xorCode = 175;
                    break;
                case 249:
                    xorCode = 172;
                    break;
                case 250:
                    xorCode = 173;
                    break;
                case 251:
                    xorCode = 52;
                    break;
                case 252:
                    xorCode = 57;
                    break;
                case 253:
                    xorCode = 112;
                    break;
                case 254:
                    xorCode = 190;
                    break;
                default:
                    xorCode = 36;
                    break;
            }
            // The low byte of salt ^ key seeds the even key and the next byte the odd key, each
            // minus xorCode modulo 256: 10 - 100 gives -90, corrected to 166.
            int xorBase = salt ^ key;
            int sum = (xorBase & 0xFF) - xorCode;
            if (sum < 0) {
                sum += 256;
            }
            int sum2 = ((xorBase & 0xFFFF) >>> 8) - xorCode;
            if (sum2 < 0) {
                sum2 += 256;
            }
            // After each character, its key is rotated right by 3 within 8 bits and XORed with the
            // character just produced, so each output depends on all earlier characters of the
            // same parity; a key of 0x01 rotates to 0x20.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ sum);
                    sum = ((sum >>> 3 | sum << 5) ^ chars[i]) & 0xFF;
                } else {
                    chars[i] = (char) (chars[i] ^ sum2);
                    sum2 = ((sum2 >>> 3 | sum2 << 5) ^ chars[i]) & 0xFF;
                }
            }
            // Interned and cached, so later calls for the same slot skip the work and return the
            // same instance.
            decodedCache[index] = new String(chars).intern();
        }
        return decodedCache[index];
    }

    /**
     * Casts to a type variable that erasure turns into Throwable, so checked exceptions pass
     * through without being declared and the cast never throws ClassCastException. It never
     * returns normally; the RuntimeException return type lets callers write throw sneakyThrow(...)
     * so the compiler sees that path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
