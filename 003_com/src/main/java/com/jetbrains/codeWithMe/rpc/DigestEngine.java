/*
 * Computes a BLAKE2b-style digest over a single message whose whole state lives in one shared
 * HashState object. The constructor reads the digest length and tree parameters from a
 * StateAccumulator, sets the last-node flag when this node ends its level, and loads the starting
 * chain value. update fills 128-byte blocks and compresses a full block only once more input
 * follows. processFinalBlock then zero-pads the buffer, counts the leftover bytes, sets the final
 * flags and compresses once more. digest writes the chain words out little-endian, while
 * checkBytes runs the same finalization and passes each digest byte to a predicate through
 * testBytes; each method derives the long keys it hands to its callees by XOR with fixed
 * constants.
 */
package com.jetbrains.codeWithMe.rpc;

import java.util.function.Predicate;

/**
 * Hash engine built on the BLAKE2b compression function with a 128-byte block buffer.
 * Every method takes a key value from which the keys of the methods it calls are derived.
 */
final class DigestEngine {

    /**
     * masks for the first decoding stage of the string table, indexed by position modulo 7.
     */
    private static final int[] STRING_MASKS = {25, 30, 48, 65, 1, 33, 99};

    /**
     * key table for the second decoding stage, indexed by the first character of an encoded string.
     */
    private static final int[] STRING_KEY_TABLE = {
            208, 45, 191, 5, 46, 43, 9, 18, 50, 110, 106, 236, 182, 132, 76, 81,
            231, 107, 194, 158, 165, 38, 150, 237, 241, 86, 2, 61, 232, 139, 65, 89,
            60, 32, 105, 250, 83, 248, 133, 215, 24, 8, 28, 113, 183, 216, 88, 243,
            189, 212, 12, 31, 156, 184, 67, 14, 99, 121, 196, 55, 134, 37, 136, 253,
            228, 146, 27, 33, 249, 178, 104, 173, 186, 176, 10, 224, 71, 227, 170, 77,
            109, 15, 63, 201, 166, 254, 145, 96, 119, 0, 193, 214, 164, 39, 169, 187,
            22, 138, 177, 127, 226, 103, 142, 213, 203, 73, 126, 163, 34, 185, 197, 225,
            220, 11, 108, 7, 95, 135, 161, 140, 174, 200, 21, 52, 68, 122, 118, 247,
            98, 245, 151, 79, 252, 87, 222, 190, 115, 172, 234, 100, 129, 131, 3, 137,
            167, 229, 192, 195, 114, 49, 44, 85, 149, 124, 181, 16, 198, 168, 36, 153,
            48, 162, 23, 93, 218, 62, 160, 154, 180, 130, 116, 209, 40, 6, 159, 64,
            204, 47, 90, 205, 84, 91, 19, 4, 56, 148, 128, 102, 188, 1, 152, 66,
            206, 35, 251, 97, 147, 72, 217, 199, 144, 141, 94, 42, 20, 242, 54, 51,
            246, 111, 17, 143, 59, 41, 179, 235, 123, 75, 211, 157, 30, 244, 223, 69,
            80, 117, 112, 221, 70, 25, 238, 101, 74, 233, 230, 78, 125, 210, 240, 29,
            57, 120, 207, 219, 13, 92, 175, 239, 255, 26, 82, 155, 202, 53, 58, 171
    };

    /**
     * zero bytes used to pad the last block.
     */
    private static final byte[] ZERO_BLOCK;

    /**
     * True when assertions are disabled for the DigestSupport class rather than this one; the
     * constructor reads it before its node-offset assertion.
     */
    static final boolean assertionsDisabled;

    /**
     * Filled by the static initializer's first stage, one entry per chunk of packed text; an index
     * here matches the same index in decodedStrings.
     */
    private static final String[] encodedStrings;

    /**
     * Starts with every slot null; decodeString fills a slot on first request and then returns the
     * cached value on later calls with the same index.
     */
    private static final String[] decodedStrings;

    static {
        // Room for two entries; the loop stores one entry per chunk, so packed text with more than
        // two chunks would make the store throw ArrayIndexOutOfBoundsException.
        String[] strings = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // Length of the first chunk; the length of each later chunk is read from the single
        // character that comes before it.
        int chunkLength = 29;
        // Starts at -1 because each pass increments offset before reading, so the first chunk is
        // read from index 0.
        int offset = -1;
        // each chunk is preceded by its length; the first chunk length is fixed
        while (true) {
            // On later passes this increment steps past the length character read at the end of
            // the previous pass, so that character is never XORed into the output.
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                // Each character is XORed with 20 combined with the mask chosen by its position
                // modulo 7, so position 9 uses STRING_MASKS[2] and position 7 starts the mask
                // cycle again.
                chars[pos] = (char) (chars[pos] ^ (20 ^ STRING_MASKS[pos % 7]));
                pos++;
            } while (pos < chars.length);
            // Interning lets equal decoded entries share one String instance.
            strings[count++] = new String(chars).intern();
            // Moves offset to the character just after the chunk; if it is still inside the packed
            // text, that character gives the next chunk length.
            offset += chunkLength;
            // The loop ends only when the offset reaches the end of the packed text, so the text
            // must end exactly at a chunk boundary or substring throws.
            if (offset < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            break;
        }
        encodedStrings = strings;
        decodedStrings = new String[2];
        // Reads the assertion status of DigestSupport, not of this class, so the constructor check
        // follows that class's setting.
        assertionsDisabled = !DigestSupport.class.desiredAssertionStatus();
        // 128 zero bytes, one full block; processFinalBlock copies a slice of it to clear the
        // unused tail of the data buffer.
        ZERO_BLOCK = new byte[128];
    }

    /**
     * The single hash state shared by every method: chain words, 128-bit byte counter,
     * finalization flags, message and work arrays, data buffer with its fill count, digest length
     * and last-node flag; it is assigned only in the constructor.
     */
    private HashState parameters;

    /**
     * Source of digest length, tree depth, node depth, node offset, fanout and the initial chain
     * words; the constructor and initState query it.
     */
    private final StateAccumulator stateAccumulator;

    /**
     * sole constructor.
     */
    DigestEngine() {
        // Base key; each key below is this value XORed with its own constant and is passed to
        // exactly one accessor or to initState.
        long jdk = 13443774982700L;
        long lengthKey = jdk ^ 0x2e9410f7820aL;
        long stateKey = jdk ^ 0x72f87c4a23daL;
        long depthKey = jdk ^ 0x4c872848ba02L;
        // Splits the depth key into three pieces: bits 32 and up, bits 16 to 31 and bits 0 to 15;
        // depth takes them as int, int and short, and both depth calls below pass the same three
        // values.
        int depthKeyHigh = (int) (depthKey >>> 32);
        int depthKeyMiddle = (int) (depthKey << 32 >>> 48);
        int depthKeyLow = (int) (depthKey << 48 >>> 48);
        long nodeDepthKey = jdk ^ 0x56377d910319L;
        long nodeOffsetKey = jdk ^ 0x19a14f4b4577L;
        long fanoutKey = jdk ^ 0x4026883cfa44L;
        long initKey = jdk ^ 0x40e8b8148600L;

        this.stateAccumulator = new StateAccumulator();
        // The digest length is fixed here and later sets the size of the array digest returns and
        // the byte count checkBytes tests.
        this.parameters = new HashState(this.stateAccumulator.digestLength(lengthKey), stateKey);

        // in tree mode the last node of a level gets the last-node flag
        if (this.stateAccumulator.depth(depthKeyHigh, depthKeyMiddle, (short) depthKeyLow) > 1) {
            // Node depth and node offset are read only when the tree depth is above 1; in
            // sequential mode the last-node flag stays unset.
            int nodeDepth = this.stateAccumulator.nodeDepth(nodeDepthKey);
            long nodeOffset = this.stateAccumulator.nodeOffset(nodeOffsetKey);
            // A node at depth depth-1 counts as last; with depth 3, a node of depth 2 gets the
            // flag whatever its offset.
            if (nodeDepth == this.stateAccumulator.depth(depthKeyHigh, depthKeyMiddle, (short) depthKeyLow) - 1) {
                this.parameters.lastNode = true;
                // At that level the node offset has to be 0; when assertions are on, any other
                // offset throws an AssertionError whose message comes from decodeString.
                if (!assertionsDisabled && nodeOffset != 0L) {
                    throw new AssertionError(
                            decodeString(527294610 + (char) -9538,
                                    -527294610 + -(char) -18358, (int) jdk));
                }
            } else if (nodeOffset == this.stateAccumulator.fanout(fanoutKey) - 1) {
                // For other depths the node counts as last when its offset equals fanout minus 1;
                // with fanout 4, offsets 3 (and only 3) set the flag.
                this.parameters.lastNode = true;
            }
        }
        // Has to run after parameters is assigned because initState writes into parameters.hash.
        initState(initKey);
    }

    /**
     * loads the initial chain value into the hash state.
     */
    private void initState(long jdk) {
        // Derives the key handed to accumulate; this value decides which words accumulate returns.
        long word = jdk ^ 0x9873ae95fa5L;

        // Only the first 8 returned words are copied into the chain; fewer than 8 would make
        // arraycopy throw IndexOutOfBoundsException.
        long[] words = this.stateAccumulator.accumulate(word);
        System.arraycopy(words, 0, this.parameters.hash, 0, 8);
    }

    /**
     * feeds {@code len} bytes of {@code data} starting at {@code ofs} into the hash.
     * Full blocks are compressed only once more input follows, so the last block
     * always stays in the buffer for the final compression.
     *
     * @param data source data buffer
     * @param ofs  offset of the first byte
     * @param len  number of bytes
     */
    private void update(byte[] data, long jdk, int ofs, int len) {
        // Key passed to every compress call made from this method.
        long var = jdk ^ 0x2422ed224b14L;

        // A null source is rejected before any state changes, with a message taken from
        // decodeString.
        if (data == null)
            throw new IllegalArgumentException(
                    decodeString(1938394230 + 7258,
                            -1938394230 - 8806, (int) jdk));

        // Two-word byte counter: index 0 holds the low 64 bits and index 1 the carry, mixed into
        // the work vector by compress.
        long[] bufferNumbers = this.parameters.counter;
        byte[] dataBuffer = this.parameters.dataBuffer;

        // Each pass either compresses a block or copies as many bytes as fit into the buffer; it
        // ends when len reaches zero or, for a negative key, after one copy.
        while (true) {
            if (len <= 0) {
                return;
            }

            int available;
            // Only a positive key compresses blocks; with a key of zero or below, the branch
            // bounds the copy by the current fill count instead of the free space.
            if (jdk > 0L) {
                if (this.parameters.bufferLength == 0) {
                    // With an empty buffer, blocks are compressed straight from data while more
                    // than 128 bytes remain; for 300 bytes two blocks go through (256 bytes), and
                    // 44 are buffered, while exactly 256 bytes compresses one block and buffers
                    // the other 128.
                    while (len > 128) {
                        // The counter is advanced before compress because compress XORs it into
                        // work[12] and work[13]; it must already include the block being
                        // compressed.
                        bufferNumbers[0] += 128L;
                        bufferNumbers[1] +=
                                (bufferNumbers[0] < 0L && this.parameters.bufferLength
                                        > -bufferNumbers[0]) ? 1
                                        : 0;

                        compress(data, var, ofs);
                        len -= 128;
                        ofs += 128;
                    }
                } else if (this.parameters.bufferLength == 128) {
                    bufferNumbers[0] += 128L;
                    // The high word takes a carry when the low word wraps to zero, e.g. a low word
                    // of -128 plus 128 gives 0 and adds 1 to index 1.
                    bufferNumbers[1] += (bufferNumbers[0] == 0 ? 1 : 0);

                    compress(dataBuffer, var, 0);
                    this.parameters.bufferLength = 0;
                    // After the buffer is emptied the loop starts again, so the bulk path above
                    // can take over the rest of the input.
                    continue;
                }

                if (len == 0) {
                    return;
                }
                // Free space in the buffer, from 0 to 128.
                available = 128 - this.parameters.bufferLength;
            } else {
                available = this.parameters.bufferLength;
            }

            int n3 = len;
            if (jdk >= 0L) {
                // Copies only what fits; with 100 bytes buffered and len 50, 28 bytes are copied,
                // the next pass compresses the full buffer, and the last 22 bytes start a new
                // block.
                n3 = len > available ? available : len;
            }

            System.arraycopy(data,
                    ofs,
                    dataBuffer,
                    this.parameters.bufferLength,
                    n3);

            this.parameters.bufferLength += n3;

            len -= n3;
            ofs += n3;
            // A negative key copies all len bytes at the current fill position in its single pass
            // and returns without compressing.
            if (jdk < 0L) {
                return;
            }
        }
    }

    /**
     * feeds the given bytes, finalizes the hash and returns the digest.
     *
     * @param buffer last input bytes
     * @return the digest, {@code digestLength} bytes long
     */
    private byte[] digest(byte[] buffer, long jdk) {
        // Key for processFinalBlock.
        long words = jdk ^ 0x3e5421ddf06cL;
        // Key for writeStateBytes; a positive value lets it write every full word.
        long word1 = jdk ^ 0x7966ddc3f393L;

        // Finalization must run first because writeStateBytes reads parameters.hash, which holds
        // the digest only after the last block is compressed.
        this.processFinalBlock(buffer, words);

        // The digest length was fixed in the constructor, so this array has the same size on every
        // call.
        byte[] result = new byte[this.parameters.digestLength];
        // Writes digestLength bytes starting at index 0, filling the whole array.
        this.writeStateBytes(result, 0, word1, this.parameters.digestLength);
        return result;
    }

    /**
     * feeds the given bytes, finalizes the hash and tests the digest bytes with
     * the given predicate.
     */
    private boolean checkBytes(byte[] buf, long jdk, Predicate<Byte> check) {
        long word1 = jdk ^ 0x3d34e44742feL;
        long word2 = jdk ^ 0x5f3c7392be8fL;

        // The array digest returns is discarded; testBytes reads the same bytes straight from
        // parameters.hash, which digest has just finalized.
        digest(buf, word1);

        // The predicate sees as many bytes as digest would have returned.
        int len = this.parameters.digestLength;

        // The result comes from testBytes, and with a nonzero CodecException mode it can be
        // decided without calling the predicate at all.
        return testBytes(word2, check, len);
    }

    /**
     * feeds the given bytes, zero-pads the buffered block, sets the finalization
     * flags and compresses the last block.
     *
     * @param sb last input bytes
     */
    private void processFinalBlock(byte[] sb, long jdk) {
        // Key for the update call below.
        long var = jdk ^ 0x39c6330f8178L;
        // Key for the final compress call.
        long word = jdk ^ 0x1de4de2dca6cL;

        // A null sb fails at sb.length with a NullPointerException before update runs its own null
        // check.
        this.update(sb, var, 0, sb.length);

        // Zeroes the buffer from the fill position to the end; with 44 bytes buffered, 84 zeros
        // are copied from index 44, and a full buffer gets a zero-length copy.
        System.arraycopy(ZERO_BLOCK, 0, this.parameters.dataBuffer, this.parameters.bufferLength,
                128 - this.parameters.bufferLength);

        // negative keys fail on a cast at this point
        if (jdk < 0L) {
            throw new ClassCastException();
        }

        // Only the leftover count is added here, since full blocks were counted as they were
        // compressed; for a 300-byte message the counter goes from 256 to 300.
        if (this.parameters.bufferLength > 0) {
            this.parameters.counter[0] += this.parameters.bufferLength;
            this.parameters.counter[1] += (this.parameters.counter[0] == 0
                    ? 1 : 0);
        }

        // All ones in the first flag word marks the block as the final one; compress XORs it into
        // work[14].
        this.parameters.flags[0] = -1L;
        // The second flag word is all ones only for a node the constructor marked as last; it goes
        // into work[15].
        this.parameters.flags[1] = this.parameters.lastNode ? -1L : 0L;

        // Compresses the padded buffer, which leaves the digest in parameters.hash.
        this.compress(this.parameters.dataBuffer, word, 0);
    }

    /**
     * writes the first {@code leftBytes} bytes of the chain value, little-endian,
     * into {@code dst} starting at {@code offset}.
     *
     * @param dst       output buffer
     * @param offset    offset into the output buffer
     * @param leftBytes number of bytes to write
     */
    private void writeStateBytes(byte[] dst, int offset,
                                 long word,
                                 int leftBytes) {
        // Number of whole chain words to write; 20 bytes gives 2 full words plus 4 bytes from word
        // 2.
        int anInt = leftBytes >>> 3;
        long num = 0;
        int i = offset;

        long[] values = this.parameters.hash;

        int i1 = 0;
        // Each word is written low byte first, eight bytes per word, advancing the output index by
        // 8 each time.
        while (i1 < anInt) {
            num = values[i1];
            dst[i] = (byte) num;
            num >>>= 8;
            dst[i + 1] = (byte) num;
            num >>>= 8;
            dst[i + 2] = (byte) num;
            num >>>= 8;
            dst[i + 3] = (byte) num;
            num >>>= 8;
            dst[i + 4] = (byte) num;
            num >>>= 8;
            dst[i + 5] = (byte) num;
            num >>>= 8;
            dst[i + 6] = (byte) num;
            num >>>= 8;
            dst[i + 7] = (byte) num;
            i += 8;
            i1++;

            // A key of zero or below stops the loop after the first word.
            if (word <= 0L) {
                break;
            }
        }

        // A negative key writes no tail bytes, and a 64-byte length has no tail to write, so
        // values[8], which does not exist, is never read.
        if (word < 0L || leftBytes == 64) {
            return;
        }
        // For a length that is a multiple of 8 below 64 this word is read but the loop writes
        // nothing.
        num = values[anInt];
        // Tail bytes go to offset plus their position in the digest; for 20 bytes, positions 16 to
        // 19 take the four low bytes of hash[2].
        for (i1 = anInt << 3; i1 < leftBytes; i1++) {
            dst[offset + i1] = (byte) num;
            num >>>= 8;
        }
    }

    /**
     * tests the first {@code capacityPar} bytes of the chain value, little-endian,
     * with the given predicate and stops at the first byte that fails.
     *
     * @param p           byte predicate to test
     * @param capacityPar number of bytes to test
     * @return {@code true} if every tested byte passed
     */
    private boolean testBytes(long jdk, Predicate<Byte> p, int capacityPar) {
        // The mode value selects the path: zero runs the predicate byte by byte, while a nonzero
        // mode answers without it or tests only a single byte.
        int internalMultiplier = CodecException.mode();

        // Number of whole chain words to test, as in writeStateBytes.
        int anInt = capacityPar >>> 3;
        long num;

        long[] values = this.parameters.hash;

        if (jdk > 0L) {
            if (internalMultiplier != 0) {
                // With a nonzero mode no predicate call is made; the answer is true only for fewer
                // than 8 bytes and an odd count, so 5 gives true and 32 gives false.
                return anInt == 0 && (capacityPar & 1) != 0;
            }
            // Bytes of each full word are tested low byte first, and the first byte the predicate
            // rejects ends the check with false.
            for (int i = 0; i < anInt; i++) {
                num = values[i];
                for (int j = 0; j < 8; j++) {
                    if (!p.test((byte) num)) {
                        return false;
                    }
                    num >>>= 8;
                }
            }
            // A 64-byte length has no partial word, and returning here avoids reading values[8].
            if (capacityPar == 64) {
                return true;
            }
        } else {
            // With a key of zero or below, tested equals capacityPar only for a zero key and fewer
            // than 8 bytes, and is 0 otherwise; a key of -1 with mode 0 gives 0 == 0 and returns
            // true.
            int tested = anInt == 0 && jdk == 0L ? capacityPar : 0;
            if (tested == internalMultiplier) {
                return true;
            }
        }

        // Word holding the bytes after the last full word.
        num = values[anInt];
        if (internalMultiplier != 0) {
            // With a nonzero mode only the lowest byte of that word is tested.
            return p.test((byte) num);
        }
        // with a non-positive key the test goes on past the last byte until one fails
        for (int i = anInt << 3; jdk <= 0L || i < capacityPar; i++) {
            if (!p.test((byte) num)) {
                return false;
            }
            num >>>= 8;
        }
        return true;
    }

    /*
     * Compression function.
     *
     * @param buffer buffer to read from
     * @param off    offset to read at
     */
    private void compress(byte[] buffer, long jdk, int off) {
        // The sixteen message words are read little-endian from the 128 bytes at off, so off+128
        // must not pass the end of the buffer.
        long[] encodeBuff = this.parameters.message;

        encodeBuff[0] = littleEndianToLong(buffer, off);
        encodeBuff[1] = littleEndianToLong(buffer, off + 8);
        encodeBuff[2] = littleEndianToLong(buffer, off + 16);
        encodeBuff[3] = littleEndianToLong(buffer, off + 24);
        encodeBuff[4] = littleEndianToLong(buffer, off + 32);
        encodeBuff[5] = littleEndianToLong(buffer, off + 40);
        encodeBuff[6] = littleEndianToLong(buffer, off + 48);
        encodeBuff[7] = littleEndianToLong(buffer, off + 56);
        encodeBuff[8] = littleEndianToLong(buffer, off + 64);
        encodeBuff[9] = littleEndianToLong(buffer, off + 72);
        encodeBuff[10] = littleEndianToLong(buffer, off + 80);
        encodeBuff[11] = littleEndianToLong(buffer, off + 88);
        encodeBuff[12] = littleEndianToLong(buffer, off + 96);
        encodeBuff[13] = littleEndianToLong(buffer, off + 104);
        encodeBuff[14] = littleEndianToLong(buffer, off + 112);
        encodeBuff[15] = littleEndianToLong(buffer, off + 120);

        // Sixteen-word work vector; its first half starts as the chain value and its second half
        // as the BLAKE2b initialization vector mixed with counter and flags.
        long[] work = this.parameters.work;
        long[] hashed = this.parameters.hash;
        long[] localParameters = this.parameters.counter;
        long[] hashedParameters = this.parameters.flags;

        work[0] = hashed[0];
        work[1] = hashed[1];
        work[2] = hashed[2];
        work[3] = hashed[3];
        work[4] = hashed[4];
        work[5] = hashed[5];
        work[6] = hashed[6];
        work[7] = hashed[7];

        // Words 8 to 11 are the first four BLAKE2b initialization vector words, written here in
        // decimal.
        work[8] = 7640891576956012808L;
        work[9] = -4942790177534073029L;
        work[10] = 4354685564936845355L;
        work[11] = -6534734903238641935L;
        // The low and high counter words go into work[12] and work[13], so blocks at different
        // positions give different results.
        work[12] = 0x510E527FADE682D1L ^ localParameters[0];
        work[13] = 0x9B05688C2B3E6C1FL ^ localParameters[1];
        // The flag words set by processFinalBlock go into work[14] and work[15]; before
        // finalization both are zero and the vector words pass through unchanged.
        work[14] = 0x1F83D9ABFB41BD6BL ^ hashedParameters[0];
        work[15] = 0x5BE0CD19137E2179L ^ hashedParameters[1];

        // Twelve rounds in all; the last two repeat the message schedules of rounds 0 and 1, as
        // BLAKE2b specifies.
        mixRound0(work, encodeBuff);
        mixRound1(work, encodeBuff);
        mixRound2(work, encodeBuff);
        mixRound3(work, encodeBuff);
        mixRound4(work, encodeBuff);
        mixRound5(work, encodeBuff);
        mixRound6(work, encodeBuff);
        mixRound7(work, encodeBuff);
        mixRound8(work, encodeBuff);
        mixRound9(work, encodeBuff);
        mixRound0(work, encodeBuff);
        mixRound1(work, encodeBuff);

        // Feed-forward: each chain word is XORed with the matching word from both halves of the
        // work vector, and only this step changes parameters.hash.
        hashed[0] ^= work[0] ^ work[8];
        hashed[1] ^= work[1] ^ work[9];
        hashed[2] ^= work[2] ^ work[10];
        hashed[3] ^= work[3] ^ work[11];
        hashed[4] ^= work[4] ^ work[12];
        hashed[5] ^= work[5] ^ work[13];
        hashed[6] ^= work[6] ^ work[14];
        hashed[7] ^= work[7] ^ work[15];
    }

    /**
     * Each round runs the G function on four columns (0,4,8,12 through 3,7,11,15) and then four
     * diagonals (0,5,10,15 through 3,4,9,14), with right rotations of 32, 24, 16 and 63; round 0
     * takes the message words in order 0 to 15.
     */
    private void mixRound0(long[] work, long[] rounds) {
        work[0] += work[4] + rounds[0];
        work[12] = Long.rotateRight(work[12] ^ work[0], 32);
        work[8] += work[12];
        work[4] = Long.rotateRight(work[4] ^ work[8], 24);
        work[0] += work[4] + rounds[1];
        work[12] = Long.rotateRight(work[12] ^ work[0], 16);
        work[8] += work[12];
        work[4] = Long.rotateRight(work[4] ^ work[8], 63);
        work[1] += work[5] + rounds[2];
        work[13] = Long.rotateRight(work[13] ^ work[1], 32);
        work[9] += work[13];
        work[5] = Long.rotateRight(work[5] ^ work[9], 24);
        work[1] += work[5] + rounds[3];
        work[13] = Long.rotateRight(work[13] ^ work[1], 16);
        work[9] += work[13];
        work[5] = Long.rotateRight(work[5] ^ work[9], 63);
        work[2] += work[6] + rounds[4];
        work[14] = Long.rotateRight(work[14] ^ work[2], 32);
        work[10] += work[14];
        work[6] = Long.rotateRight(work[6] ^ work[10], 24);
        work[2] += work[6] + rounds[5];
        work[14] = Long.rotateRight(work[14] ^ work[2], 16);
        work[10] += work[14];
        work[6] = Long.rotateRight(work[6] ^ work[10], 63);
        work[3] += work[7] + rounds[6];
        work[15] = Long.rotateRight(work[15] ^ work[3], 32);
        work[11] += work[15];
        work[7] = Long.rotateRight(work[7] ^ work[11], 24);
        work[3] += work[7] + rounds[7];
        work[15] = Long.rotateRight(work[15] ^ work[3], 16);
        work[11] += work[15];
        work[7] = Long.rotateRight(work[7] ^ work[11], 63);

        // Diagonal half of the round: columns are paired with diagonals, so every word of the work
        // vector influences every other within two half-rounds.
        work[0] += work[5] + rounds[8];
        work[15] = Long.rotateRight(work[15] ^ work[0], 32);
        work[10] += work[15];
        work[5] = Long.rotateRight(work[5] ^ work[10], 24);
        work[0] += work[5] + rounds[9];
        work[15] = Long.rotateRight(work[15] ^ work[0], 16);
        work[10] += work[15];
        work[5] = Long.rotateRight(work[5] ^ work[10], 63);
        work[1] += work[6] + rounds[10];
        work[12] = Long.rotateRight(work[12] ^ work[1], 32);
        work[11] += work[12];
        work[6] = Long.rotateRight(work[6] ^ work[11], 24);
        work[1] += work[6] + rounds[11];
        work[12] = Long.rotateRight(work[12] ^ work[1], 16);
        work[11] += work[12];
        work[6] = Long.rotateRight(work[6] ^ work[11], 63);
        work[2] += work[7] + rounds[12];
        work[13] = Long.rotateRight(work[13] ^ work[2], 32);
        work[8] += work[13];
        work[7] = Long.rotateRight(work[7] ^ work[8], 24);
        work[2] += work[7] + rounds[13];
        work[13] = Long.rotateRight(work[13] ^ work[2], 16);
        work[8] += work[13];
        work[7] = Long.rotateRight(work[7] ^ work[8], 63);
        work[3] += work[4] + rounds[14];
        work[14] = Long.rotateRight(work[14] ^ work[3], 32);
        work[9] += work[14];
        work[4] = Long.rotateRight(work[4] ^ work[9], 24);
        work[3] += work[4] + rounds[15];
        work[14] = Long.rotateRight(work[14] ^ work[3], 16);
        work[9] += work[14];
        work[4] = Long.rotateRight(work[4] ^ work[9], 63);
    }

    /**
     * Message schedule 14,10,4,8,9,15,13,6,1,12,0,2,11,7,5,3; compress runs it as the second and
     * the twelfth round.
     */
    private void mixRound1(long[] work, long[] rounds) {
        work[0] += work[4] + rounds[14];
        work[12] = Long.rotateRight(work[12] ^ work[0], 32);
        work[8] += work[12];
        work[4] = Long.rotateRight(work[4] ^ work[8], 24);
        work[0] += work[4] + rounds[10];
        work[12] = Long.rotateRight(work[12] ^ work[0], 16);
        work[8] += work[12];
        work[4] = Long.rotateRight(work[4] ^ work[8], 63);
        work[1] += work[5] + rounds[4];
        work[13] = Long.rotateRight(work[13] ^ work[1], 32);
        work[9] += work[13];
        work[5] = Long.rotateRight(work[5] ^ work[9], 24);
        work[1] += work[5] + rounds[8];
        work[13] = Long.rotateRight(work[13] ^ work[1], 16);
        work[9] += work[13];
        work[5] = Long.rotateRight(work[5] ^ work[9], 63);
        work[2] += work[6] + rounds[9];
        work[14] = Long.rotateRight(work[14] ^ work[2], 32);
        work[10] += work[14];
        work[6] = Long.rotateRight(work[6] ^ work[10], 24);
        work[2] += work[6] + rounds[15];
        work[14] = Long.rotateRight(work[14] ^ work[2], 16);
        work[10] += work[14];
        work[6] = Long.rotateRight(work[6] ^ work[10], 63);
        work[3] += work[7] + rounds[13];
        work[15] = Long.rotateRight(work[15] ^ work[3], 32);
        work[11] += work[15];
        work[7] = Long.rotateRight(work[7] ^ work[11], 24);
        work[3] += work[7] + rounds[6];
        work[15] = Long.rotateRight(work[15] ^ work[3], 16);
        work[11] += work[15];
        work[7] = Long.rotateRight(work[7] ^ work[11], 63);

        // Diagonal half with schedule entries 1,12,0,2,11,7,5,3.
        work[0] += work[5] + rounds[1];
        work[15] = Long.rotateRight(work[15] ^ work[0], 32);
        work[10] += work[15];
        work[5] = Long.rotateRight(work[5] ^ work[10], 24);
        work[0] += work[5] + rounds[12];
        work[15] = Long.rotateRight(work[15] ^ work[0], 16);
        work[10] += work[15];
        work[5] = Long.rotateRight(work[5] ^ work[10], 63);
        work[1] += work[6] + rounds[0];
        work[12] = Long.rotateRight(work[12] ^ work[1], 32);
        work[11] += work[12];
        work[6] = Long.rotateRight(work[6] ^ work[11], 24);
        work[1] += work[6] + rounds[2];
        work[12] = Long.rotateRight(work[12] ^ work[1], 16);
        work[11] += work[12];
        work[6] = Long.rotateRight(work[6] ^ work[11], 63);
        work[2] += work[7] + rounds[11];
        work[13] = Long.rotateRight(work[13] ^ work[2], 32);
        work[8] += work[13];
        work[7] = Long.rotateRight(work[7] ^ work[8], 24);
        work[2] += work[7] + rounds[7];
        work[13] = Long.rotateRight(work[13] ^ work[2], 16);
        work[8] += work[13];
        work[7] = Long.rotateRight(work[7] ^ work[8], 63);
        work[3] += work[4] + rounds[5];
        work[14] = Long.rotateRight(work[14] ^ work[3], 32);
        work[9] += work[14];
        work[4] = Long.rotateRight(work[4] ^ work[9], 24);
        work[3] += work[4] + rounds[3];
        work[14] = Long.rotateRight(work[14] ^ work[3], 16);
        work[9] += work[14];
        work[4] = Long.rotateRight(work[4] ^ work[9], 63);
    }

    /**
     * Message schedule 11,8,12,0,5,2,15,13,10,14,3,6,7,1,9,4, the third round.
     */
    private void mixRound2(long[] work, long[] rounds) {
        work[0] += work[4] + rounds[11];
        work[12] = Long.rotateRight(work[12] ^ work[0], 32);
        work[8] += work[12];
        work[4] = Long.rotateRight(work[4] ^ work[8], 24);
        work[0] += work[4] + rounds[8];
        work[12] = Long.rotateRight(work[12] ^ work[0], 16);
        work[8] += work[12];
        work[4] = Long.rotateRight(work[4] ^ work[8], 63);
        work[1] += work[5] + rounds[12];
        work[13] = Long.rotateRight(work[13] ^ work[1], 32);
        work[9] += work[13];
        work[5] = Long.rotateRight(work[5] ^ work[9], 24);
        work[1] += work[5] + rounds[0];
        work[13] = Long.rotateRight(work[13] ^ work[1], 16);
        work[9] += work[13];
        work[5] = Long.rotateRight(work[5] ^ work[9], 63);
        work[2] += work[6] + rounds[5];
        work[14] = Long.rotateRight(work[14] ^ work[2], 32);
        work[10] += work[14];
        work[6] = Long.rotateRight(work[6] ^ work[10], 24);
        work[2] += work[6] + rounds[2];
        work[14] = Long.rotateRight(work[14] ^ work[2], 16);
        work[10] += work[14];
        work[6] = Long.rotateRight(work[6] ^ work[10], 63);
        work[3] += work[7] + rounds[15];
        work[15] = Long.rotateRight(work[15] ^ work[3], 32);
        work[11] += work[15];
        work[7] = Long.rotateRight(work[7] ^ work[11], 24);
        work[3] += work[7] + rounds[13];
        work[15] = Long.rotateRight(work[15] ^ work[3], 16);
        work[11] += work[15];
        work[7] = Long.rotateRight(work[7] ^ work[11], 63);

        // Diagonal half with schedule entries 10,14,3,6,7,1,9,4.
        work[0] += work[5] + rounds[10];
        work[15] = Long.rotateRight(work[15] ^ work[0], 32);
        work[10] += work[15];
        work[5] = Long.rotateRight(work[5] ^ work[10], 24);
        work[0] += work[5] + rounds[14];
        work[15] = Long.rotateRight(work[15] ^ work[0], 16);
        work[10] += work[15];
        work[5] = Long.rotateRight(work[5] ^ work[10], 63);
        work[1] += work[6] + rounds[3];
        work[12] = Long.rotateRight(work[12] ^ work[1], 32);
        work[11] += work[12];
        work[6] = Long.rotateRight(work[6] ^ work[11], 24);
        work[1] += work[6] + rounds[6];
        work[12] = Long.rotateRight(work[12] ^ work[1], 16);
        work[11] += work[12];
        work[6] = Long.rotateRight(work[6] ^ work[11], 63);
        work[2] += work[7] + rounds[7];
        work[13] = Long.rotateRight(work[13] ^ work[2], 32);
        work[8] += work[13];
        work[7] = Long.rotateRight(work[7] ^ work[8], 24);
        work[2] += work[7] + rounds[1];
        work[13] = Long.rotateRight(work[13] ^ work[2], 16);
        work[8] += work[13];
        work[7] = Long.rotateRight(work[7] ^ work[8], 63);
        work[3] += work[4] + rounds[9];
        work[14] = Long.rotateRight(work[14] ^ work[3], 32);
        work[9] += work[14];
        work[4] = Long.rotateRight(work[4] ^ work[9], 24);
        work[3] += work[4] + rounds[4];
        work[14] = Long.rotateRight(work[14] ^ work[3], 16);
        work[9] += work[14];
        work[4] = Long.rotateRight(work[4] ^ work[9], 63);
    }

    /**
     * Message schedule 7,9,3,1,13,12,11,14,2,6,5,10,4,0,15,8, the fourth round.
     */
    private void mixRound3(long[] work, long[] rounds) {
        work[0] += work[4] + rounds[7];
        work[12] = Long.rotateRight(work[12] ^ work[0], 32);
        work[8] += work[12];
        work[4] = Long.rotateRight(work[4] ^ work[8], 24);
        work[0] += work[4] + rounds[9];
        work[12] = Long.rotateRight(work[12] ^ work[0], 16);
        work[8] += work[12];
        work[4] = Long.rotateRight(work[4] ^ work[8], 63);
        work[1] += work[5] + rounds[3];
        work[13] = Long.rotateRight(work[13] ^ work[1], 32);
        work[9] += work[13];
        work[5] = Long.rotateRight(work[5] ^ work[9], 24);
        work[1] += work[5] + rounds[1];
        work[13] = Long.rotateRight(work[13] ^ work[1], 16);
        work[9] += work[13];
        work[5] = Long.rotateRight(work[5] ^ work[9], 63);
        work[2] += work[6] + rounds[13];
        work[14] = Long.rotateRight(work[14] ^ work[2], 32);
        work[10] += work[14];
        work[6] = Long.rotateRight(work[6] ^ work[10], 24);
        work[2] += work[6] + rounds[12];
        work[14] = Long.rotateRight(work[14] ^ work[2], 16);
        work[10] += work[14];
        work[6] = Long.rotateRight(work[6] ^ work[10], 63);
        work[3] += work[7] + rounds[11];
        work[15] = Long.rotateRight(work[15] ^ work[3], 32);
        work[11] += work[15];
        work[7] = Long.rotateRight(work[7] ^ work[11], 24);
        work[3] += work[7] + rounds[14];
        work[15] = Long.rotateRight(work[15] ^ work[3], 16);
        work[11] += work[15];
        work[7] = Long.rotateRight(work[7] ^ work[11], 63);

        // Diagonal half with schedule entries 2,6,5,10,4,0,15,8.
        work[0] += work[5] + rounds[2];
        work[15] = Long.rotateRight(work[15] ^ work[0], 32);
        work[10] += work[15];
        work[5] = Long.rotateRight(work[5] ^ work[10], 24);
        work[0] += work[5] + rounds[6];
        work[15] = Long.rotateRight(work[15] ^ work[0], 16);
        work[10] += work[15];
        work[5] = Long.rotateRight(work[5] ^ work[10], 63);
        work[1] += work[6] + rounds[5];
        work[12] = Long.rotateRight(work[12] ^ work[1], 32);
        work[11] += work[12];
        work[6] = Long.rotateRight(work[6] ^ work[11], 24);
        work[1] += work[6] + rounds[10];
        work[12] = Long.rotateRight(work[12] ^ work[1], 16);
        work[11] += work[12];
        work[6] = Long.rotateRight(work[6] ^ work[11], 63);
        work[2] += work[7] + rounds[4];
        work[13] = Long.rotateRight(work[13] ^ work[2], 32);
        work[8] += work[13];
        work[7] = Long.rotateRight(work[7] ^ work[8], 24);
        work[2] += work[7] + rounds[0];
        work[13] = Long.rotateRight(work[13] ^ work[2], 16);
        work[8] += work[13];
        work[7] = Long.rotateRight(work[7] ^ work[8], 63);
        work[3] += work[4] + rounds[15];
        work[14] = Long.rotateRight(work[14] ^ work[3], 32);
        work[9] += work[14];
        work[4] = Long.rotateRight(work[4] ^ work[9], 24);
        work[3] += work[4] + rounds[8];
        work[14] = Long.rotateRight(work[14] ^ work[3], 16);
        work[9] += work[14];
        work[4] = Long.rotateRight(work[4] ^ work[9], 63);
    }

    /**
     * Message schedule 9,0,5,7,2,4,10,15,14,1,11,12,6,8,3,13, the fifth round.
     */
    private void mixRound4(long[] work, long[] rounds) {
        work[0] += work[4] + rounds[9];
        work[12] = Long.rotateRight(work[12] ^ work[0], 32);
        work[8] += work[12];
        work[4] = Long.rotateRight(work[4] ^ work[8], 24);
        work[0] += work[4] + rounds[0];
        work[12] = Long.rotateRight(work[12] ^ work[0], 16);
        work[8] += work[12];
        work[4] = Long.rotateRight(work[4] ^ work[8], 63);
        work[1] += work[5] + rounds[5];
        work[13] = Long.rotateRight(work[13] ^ work[1], 32);
        work[9] += work[13];
        work[5] = Long.rotateRight(work[5] ^ work[9], 24);
        work[1] += work[5] + rounds[7];
        work[13] = Long.rotateRight(work[13] ^ work[1], 16);
        work[9] += work[13];
        work[5] = Long.rotateRight(work[5] ^ work[9], 63);
        work[2] += work[6] + rounds[2];
        work[14] = Long.rotateRight(work[14] ^ work[2], 32);
        work[10] += work[14];
        work[6] = Long.rotateRight(work[6] ^ work[10], 24);
        work[2] += work[6] + rounds[4];
        work[14] = Long.rotateRight(work[14] ^ work[2], 16);
        work[10] += work[14];
        work[6] = Long.rotateRight(work[6] ^ work[10], 63);
        work[3] += work[7] + rounds[10];
        work[15] = Long.rotateRight(work[15] ^ work[3], 32);
        work[11] += work[15];
        work[7] = Long.rotateRight(work[7] ^ work[11], 24);
        work[3] += work[7] + rounds[15];
        work[15] = Long.rotateRight(work[15] ^ work[3], 16);
        work[11] += work[15];
        work[7] = Long.rotateRight(work[7] ^ work[11], 63);

        // Diagonal half with schedule entries 14,1,11,12,6,8,3,13.
        work[0] += work[5] + rounds[14];
        work[15] = Long.rotateRight(work[15] ^ work[0], 32);
        work[10] += work[15];
        work[5] = Long.rotateRight(work[5] ^ work[10], 24);
        work[0] += work[5] + rounds[1];
        work[15] = Long.rotateRight(work[15] ^ work[0], 16);
        work[10] += work[15];
        work[5] = Long.rotateRight(work[5] ^ work[10], 63);
        work[1] += work[6] + rounds[11];
        work[12] = Long.rotateRight(work[12] ^ work[1], 32);
        work[11] += work[12];
        work[6] = Long.rotateRight(work[6] ^ work[11], 24);
        work[1] += work[6] + rounds[12];
        work[12] = Long.rotateRight(work[12] ^ work[1], 16);
        work[11] += work[12];
        work[6] = Long.rotateRight(work[6] ^ work[11], 63);
        work[2] += work[7] + rounds[6];
        work[13] = Long.rotateRight(work[13] ^ work[2], 32);
        work[8] += work[13];
        work[7] = Long.rotateRight(work[7] ^ work[8], 24);
        work[2] += work[7] + rounds[8];
        work[13] = Long.rotateRight(work[13] ^ work[2], 16);
        work[8] += work[13];
        work[7] = Long.rotateRight(work[7] ^ work[8], 63);
        work[3] += work[4] + rounds[3];
        work[14] = Long.rotateRight(work[14] ^ work[3], 32);
        work[9] += work[14];
        work[4] = Long.rotateRight(work[4] ^ work[9], 24);
        work[3] += work[4] + rounds[13];
        work[14] = Long.rotateRight(work[14] ^ work[3], 16);
        work[9] += work[14];
        work[4] = Long.rotateRight(work[4] ^ work[9], 63);
    }

    /**
     * Message schedule 2,12,6,10,0,11,8,3,4,13,7,5,15,14,1,9, the sixth round.
     */
    private void mixRound5(long[] work, long[] rounds) {
        work[0] += work[4] + rounds[2];
        work[12] = Long.rotateRight(work[12] ^ work[0], 32);
        work[8] += work[12];
        work[4] = Long.rotateRight(work[4] ^ work[8], 24);
        work[0] += work[4] + rounds[12];
        work[12] = Long.rotateRight(work[12] ^ work[0], 16);
        work[8] += work[12];
        work[4] = Long.rotateRight(work[4] ^ work[8], 63);
        work[1] += work[5] + rounds[6];
        work[13] = Long.rotateRight(work[13] ^ work[1], 32);
        work[9] += work[13];
        work[5] = Long.rotateRight(work[5] ^ work[9], 24);
        work[1] += work[5] + rounds[10];
        work[13] = Long.rotateRight(work[13] ^ work[1], 16);
        work[9] += work[13];
        work[5] = Long.rotateRight(work[5] ^ work[9], 63);
        work[2] += work[6] + rounds[0];
        work[14] = Long.rotateRight(work[14] ^ work[2], 32);
        work[10] += work[14];
        work[6] = Long.rotateRight(work[6] ^ work[10], 24);
        work[2] += work[6] + rounds[11];
        work[14] = Long.rotateRight(work[14] ^ work[2], 16);
        work[10] += work[14];
        work[6] = Long.rotateRight(work[6] ^ work[10], 63);
        work[3] += work[7] + rounds[8];
        work[15] = Long.rotateRight(work[15] ^ work[3], 32);
        work[11] += work[15];
        work[7] = Long.rotateRight(work[7] ^ work[11], 24);
        work[3] += work[7] + rounds[3];
        work[15] = Long.rotateRight(work[15] ^ work[3], 16);
        work[11] += work[15];
        work[7] = Long.rotateRight(work[7] ^ work[11], 63);

        // Diagonal half with schedule entries 4,13,7,5,15,14,1,9.
        work[0] += work[5] + rounds[4];
        work[15] = Long.rotateRight(work[15] ^ work[0], 32);
        work[10] += work[15];
        work[5] = Long.rotateRight(work[5] ^ work[10], 24);
        work[0] += work[5] + rounds[13];
        work[15] = Long.rotateRight(work[15] ^ work[0], 16);
        work[10] += work[15];
        work[5] = Long.rotateRight(work[5] ^ work[10], 63);
        work[1] += work[6] + rounds[7];
        work[12] = Long.rotateRight(work[12] ^ work[1], 32);
        work[11] += work[12];
        work[6] = Long.rotateRight(work[6] ^ work[11], 24);
        work[1] += work[6] + rounds[5];
        work[12] = Long.rotateRight(work[12] ^ work[1], 16);
        work[11] += work[12];
        work[6] = Long.rotateRight(work[6] ^ work[11], 63);
        work[2] += work[7] + rounds[15];
        work[13] = Long.rotateRight(work[13] ^ work[2], 32);
        work[8] += work[13];
        work[7] = Long.rotateRight(work[7] ^ work[8], 24);
        work[2] += work[7] + rounds[14];
        work[13] = Long.rotateRight(work[13] ^ work[2], 16);
        work[8] += work[13];
        work[7] = Long.rotateRight(work[7] ^ work[8], 63);
        work[3] += work[4] + rounds[1];
        work[14] = Long.rotateRight(work[14] ^ work[3], 32);
        work[9] += work[14];
        work[4] = Long.rotateRight(work[4] ^ work[9], 24);
        work[3] += work[4] + rounds[9];
        work[14] = Long.rotateRight(work[14] ^ work[3], 16);
        work[9] += work[14];
        work[4] = Long.rotateRight(work[4] ^ work[9], 63);
    }

    /**
     * Message schedule 12,5,1,15,14,13,4,10,0,7,6,3,9,2,8,11, the seventh round.
     */
    private void mixRound6(long[] work, long[] rounds) {
        work[0] += work[4] + rounds[12];
        work[12] = Long.rotateRight(work[12] ^ work[0], 32);
        work[8] += work[12];
        work[4] = Long.rotateRight(work[4] ^ work[8], 24);
        work[0] += work[4] + rounds[5];
        work[12] = Long.rotateRight(work[12] ^ work[0], 16);
        work[8] += work[12];
        work[4] = Long.rotateRight(work[4] ^ work[8], 63);
        work[1] += work[5] + rounds[1];
        work[13] = Long.rotateRight(work[13] ^ work[1], 32);
        work[9] += work[13];
        work[5] = Long.rotateRight(work[5] ^ work[9], 24);
        work[1] += work[5] + rounds[15];
        work[13] = Long.rotateRight(work[13] ^ work[1], 16);
        work[9] += work[13];
        work[5] = Long.rotateRight(work[5] ^ work[9], 63);
        work[2] += work[6] + rounds[14];
        work[14] = Long.rotateRight(work[14] ^ work[2], 32);
        work[10] += work[14];
        work[6] = Long.rotateRight(work[6] ^ work[10], 24);
        work[2] += work[6] + rounds[13];
        work[14] = Long.rotateRight(work[14] ^ work[2], 16);
        work[10] += work[14];
        work[6] = Long.rotateRight(work[6] ^ work[10], 63);
        work[3] += work[7] + rounds[4];
        work[15] = Long.rotateRight(work[15] ^ work[3], 32);
        work[11] += work[15];
        work[7] = Long.rotateRight(work[7] ^ work[11], 24);
        work[3] += work[7] + rounds[10];
        work[15] = Long.rotateRight(work[15] ^ work[3], 16);
        work[11] += work[15];
        work[7] = Long.rotateRight(work[7] ^ work[11], 63);

        // Diagonal half with schedule entries 0,7,6,3,9,2,8,11.
        work[0] += work[5] + rounds[0];
        work[15] = Long.rotateRight(work[15] ^ work[0], 32);
        work[10] += work[15];
        work[5] = Long.rotateRight(work[5] ^ work[10], 24);
        work[0] += work[5] + rounds[7];
        work[15] = Long.rotateRight(work[15] ^ work[0], 16);
        work[10] += work[15];
        work[5] = Long.rotateRight(work[5] ^ work[10], 63);
        work[1] += work[6] + rounds[6];
        work[12] = Long.rotateRight(work[12] ^ work[1], 32);
        work[11] += work[12];
        work[6] = Long.rotateRight(work[6] ^ work[11], 24);
        work[1] += work[6] + rounds[3];
        work[12] = Long.rotateRight(work[12] ^ work[1], 16);
        work[11] += work[12];
        work[6] = Long.rotateRight(work[6] ^ work[11], 63);
        work[2] += work[7] + rounds[9];
        work[13] = Long.rotateRight(work[13] ^ work[2], 32);
        work[8] += work[13];
        work[7] = Long.rotateRight(work[7] ^ work[8], 24);
        work[2] += work[7] + rounds[2];
        work[13] = Long.rotateRight(work[13] ^ work[2], 16);
        work[8] += work[13];
        work[7] = Long.rotateRight(work[7] ^ work[8], 63);
        work[3] += work[4] + rounds[8];
        work[14] = Long.rotateRight(work[14] ^ work[3], 32);
        work[9] += work[14];
        work[4] = Long.rotateRight(work[4] ^ work[9], 24);
        work[3] += work[4] + rounds[11];
        work[14] = Long.rotateRight(work[14] ^ work[3], 16);
        work[9] += work[14];
        work[4] = Long.rotateRight(work[4] ^ work[9], 63);
    }

    /**
     * Message schedule 13,11,7,14,12,1,3,9,5,0,15,4,8,6,2,10, the eighth round.
     */
    private void mixRound7(long[] work, long[] rounds) {
        work[0] += work[4] + rounds[13];
        work[12] = Long.rotateRight(work[12] ^ work[0], 32);
        work[8] += work[12];
        work[4] = Long.rotateRight(work[4] ^ work[8], 24);
        work[0] += work[4] + rounds[11];
        work[12] = Long.rotateRight(work[12] ^ work[0], 16);
        work[8] += work[12];
        work[4] = Long.rotateRight(work[4] ^ work[8], 63);
        work[1] += work[5] + rounds[7];
        work[13] = Long.rotateRight(work[13] ^ work[1], 32);
        work[9] += work[13];
        work[5] = Long.rotateRight(work[5] ^ work[9], 24);
        work[1] += work[5] + rounds[14];
        work[13] = Long.rotateRight(work[13] ^ work[1], 16);
        work[9] += work[13];
        work[5] = Long.rotateRight(work[5] ^ work[9], 63);
        work[2] += work[6] + rounds[12];
        work[14] = Long.rotateRight(work[14] ^ work[2], 32);
        work[10] += work[14];
        work[6] = Long.rotateRight(work[6] ^ work[10], 24);
        work[2] += work[6] + rounds[1];
        work[14] = Long.rotateRight(work[14] ^ work[2], 16);
        work[10] += work[14];
        work[6] = Long.rotateRight(work[6] ^ work[10], 63);
        work[3] += work[7] + rounds[3];
        work[15] = Long.rotateRight(work[15] ^ work[3], 32);
        work[11] += work[15];
        work[7] = Long.rotateRight(work[7] ^ work[11], 24);
        work[3] += work[7] + rounds[9];
        work[15] = Long.rotateRight(work[15] ^ work[3], 16);
        work[11] += work[15];
        work[7] = Long.rotateRight(work[7] ^ work[11], 63);

        // Diagonal half with schedule entries 5,0,15,4,8,6,2,10.
        work[0] += work[5] + rounds[5];
        work[15] = Long.rotateRight(work[15] ^ work[0], 32);
        work[10] += work[15];
        work[5] = Long.rotateRight(work[5] ^ work[10], 24);
        work[0] += work[5] + rounds[0];
        work[15] = Long.rotateRight(work[15] ^ work[0], 16);
        work[10] += work[15];
        work[5] = Long.rotateRight(work[5] ^ work[10], 63);
        work[1] += work[6] + rounds[15];
        work[12] = Long.rotateRight(work[12] ^ work[1], 32);
        work[11] += work[12];
        work[6] = Long.rotateRight(work[6] ^ work[11], 24);
        work[1] += work[6] + rounds[4];
        work[12] = Long.rotateRight(work[12] ^ work[1], 16);
        work[11] += work[12];
        work[6] = Long.rotateRight(work[6] ^ work[11], 63);
        work[2] += work[7] + rounds[8];
        work[13] = Long.rotateRight(work[13] ^ work[2], 32);
        work[8] += work[13];
        work[7] = Long.rotateRight(work[7] ^ work[8], 24);
        work[2] += work[7] + rounds[6];
        work[13] = Long.rotateRight(work[13] ^ work[2], 16);
        work[8] += work[13];
        work[7] = Long.rotateRight(work[7] ^ work[8], 63);
        work[3] += work[4] + rounds[2];
        work[14] = Long.rotateRight(work[14] ^ work[3], 32);
        work[9] += work[14];
        work[4] = Long.rotateRight(work[4] ^ work[9], 24);
        work[3] += work[4] + rounds[10];
        work[14] = Long.rotateRight(work[14] ^ work[3], 16);
        work[9] += work[14];
        work[4] = Long.rotateRight(work[4] ^ work[9], 63);
    }

    /**
     * Message schedule 6,15,14,9,11,3,0,8,12,2,13,7,1,4,10,5, the ninth round.
     */
    private void mixRound8(long[] work, long[] rounds) {
        work[0] += work[4] + rounds[6];
        work[12] = Long.rotateRight(work[12] ^ work[0], 32);
        work[8] += work[12];
        work[4] = Long.rotateRight(work[4] ^ work[8], 24);
        work[0] += work[4] + rounds[15];
        work[12] = Long.rotateRight(work[12] ^ work[0], 16);
        work[8] += work[12];
        work[4] = Long.rotateRight(work[4] ^ work[8], 63);
        work[1] += work[5] + rounds[14];
        work[13] = Long.rotateRight(work[13] ^ work[1], 32);
        work[9] += work[13];
        work[5] = Long.rotateRight(work[5] ^ work[9], 24);
        work[1] += work[5] + rounds[9];
        work[13] = Long.rotateRight(work[13] ^ work[1], 16);
        work[9] += work[13];
        work[5] = Long.rotateRight(work[5] ^ work[9], 63);
        work[2] += work[6] + rounds[11];
        work[14] = Long.rotateRight(work[14] ^ work[2], 32);
        work[10] += work[14];
        work[6] = Long.rotateRight(work[6] ^ work[10], 24);
        work[2] += work[6] + rounds[3];
        work[14] = Long.rotateRight(work[14] ^ work[2], 16);
        work[10] += work[14];
        work[6] = Long.rotateRight(work[6] ^ work[10], 63);
        work[3] += work[7] + rounds[0];
        work[15] = Long.rotateRight(work[15] ^ work[3], 32);
        work[11] += work[15];
        work[7] = Long.rotateRight(work[7] ^ work[11], 24);
        work[3] += work[7] + rounds[8];
        work[15] = Long.rotateRight(work[15] ^ work[3], 16);
        work[11] += work[15];
        work[7] = Long.rotateRight(work[7] ^ work[11], 63);

        // Diagonal half with schedule entries 12,2,13,7,1,4,10,5.
        work[0] += work[5] + rounds[12];
        work[15] = Long.rotateRight(work[15] ^ work[0], 32);
        work[10] += work[15];
        work[5] = Long.rotateRight(work[5] ^ work[10], 24);
        work[0] += work[5] + rounds[2];
        work[15] = Long.rotateRight(work[15] ^ work[0], 16);
        work[10] += work[15];
        work[5] = Long.rotateRight(work[5] ^ work[10], 63);
        work[1] += work[6] + rounds[13];
        work[12] = Long.rotateRight(work[12] ^ work[1], 32);
        work[11] += work[12];
        work[6] = Long.rotateRight(work[6] ^ work[11], 24);
        work[1] += work[6] + rounds[7];
        work[12] = Long.rotateRight(work[12] ^ work[1], 16);
        work[11] += work[12];
        work[6] = Long.rotateRight(work[6] ^ work[11], 63);
        work[2] += work[7] + rounds[1];
        work[13] = Long.rotateRight(work[13] ^ work[2], 32);
        work[8] += work[13];
        work[7] = Long.rotateRight(work[7] ^ work[8], 24);
        work[2] += work[7] + rounds[4];
        work[13] = Long.rotateRight(work[13] ^ work[2], 16);
        work[8] += work[13];
        work[7] = Long.rotateRight(work[7] ^ work[8], 63);
        work[3] += work[4] + rounds[10];
        work[14] = Long.rotateRight(work[14] ^ work[3], 32);
        work[9] += work[14];
        work[4] = Long.rotateRight(work[4] ^ work[9], 24);
        work[3] += work[4] + rounds[5];
        work[14] = Long.rotateRight(work[14] ^ work[3], 16);
        work[9] += work[14];
        work[4] = Long.rotateRight(work[4] ^ work[9], 63);
    }

    /**
     * Message schedule 10,2,8,4,7,6,1,5,15,11,9,14,3,12,13,0, the tenth round; compress follows it
     * with rounds 0 and 1 again.
     */
    private void mixRound9(long[] work, long[] rounds) {
        work[0] += work[4] + rounds[10];
        work[12] = Long.rotateRight(work[12] ^ work[0], 32);
        work[8] += work[12];
        work[4] = Long.rotateRight(work[4] ^ work[8], 24);
        work[0] += work[4] + rounds[2];
        work[12] = Long.rotateRight(work[12] ^ work[0], 16);
        work[8] += work[12];
        work[4] = Long.rotateRight(work[4] ^ work[8], 63);
        work[1] += work[5] + rounds[8];
        work[13] = Long.rotateRight(work[13] ^ work[1], 32);
        work[9] += work[13];
        work[5] = Long.rotateRight(work[5] ^ work[9], 24);
        work[1] += work[5] + rounds[4];
        work[13] = Long.rotateRight(work[13] ^ work[1], 16);
        work[9] += work[13];
        work[5] = Long.rotateRight(work[5] ^ work[9], 63);
        work[2] += work[6] + rounds[7];
        work[14] = Long.rotateRight(work[14] ^ work[2], 32);
        work[10] += work[14];
        work[6] = Long.rotateRight(work[6] ^ work[10], 24);
        work[2] += work[6] + rounds[6];
        work[14] = Long.rotateRight(work[14] ^ work[2], 16);
        work[10] += work[14];
        work[6] = Long.rotateRight(work[6] ^ work[10], 63);
        work[3] += work[7] + rounds[1];
        work[15] = Long.rotateRight(work[15] ^ work[3], 32);
        work[11] += work[15];
        work[7] = Long.rotateRight(work[7] ^ work[11], 24);
        work[3] += work[7] + rounds[5];
        work[15] = Long.rotateRight(work[15] ^ work[3], 16);
        work[11] += work[15];
        work[7] = Long.rotateRight(work[7] ^ work[11], 63);

        // Diagonal half with schedule entries 15,11,9,14,3,12,13,0, which ends the tenth round.
        work[0] += work[5] + rounds[15];
        work[15] = Long.rotateRight(work[15] ^ work[0], 32);
        work[10] += work[15];
        work[5] = Long.rotateRight(work[5] ^ work[10], 24);
        work[0] += work[5] + rounds[11];
        work[15] = Long.rotateRight(work[15] ^ work[0], 16);
        work[10] += work[15];
        work[5] = Long.rotateRight(work[5] ^ work[10], 63);
        work[1] += work[6] + rounds[9];
        work[12] = Long.rotateRight(work[12] ^ work[1], 32);
        work[11] += work[12];
        work[6] = Long.rotateRight(work[6] ^ work[11], 24);
        work[1] += work[6] + rounds[14];
        work[12] = Long.rotateRight(work[12] ^ work[1], 16);
        work[11] += work[12];
        work[6] = Long.rotateRight(work[6] ^ work[11], 63);
        work[2] += work[7] + rounds[3];
        work[13] = Long.rotateRight(work[13] ^ work[2], 32);
        work[8] += work[13];
        work[7] = Long.rotateRight(work[7] ^ work[8], 24);
        work[2] += work[7] + rounds[12];
        work[13] = Long.rotateRight(work[13] ^ work[2], 16);
        work[8] += work[13];
        work[7] = Long.rotateRight(work[7] ^ work[8], 63);
        work[3] += work[4] + rounds[13];
        work[14] = Long.rotateRight(work[14] ^ work[3], 32);
        work[9] += work[14];
        work[4] = Long.rotateRight(work[4] ^ work[9], 24);
        work[3] += work[4] + rounds[0];
        work[14] = Long.rotateRight(work[14] ^ work[3], 16);
        work[9] += work[14];
        work[4] = Long.rotateRight(work[4] ^ work[9], 63);
    }

    /**
     * Builds a long from bytes i to i+7 with byte i lowest; masking each byte with 255 stops sign
     * extension, so a byte of -1 adds only 0xFF in its own place, and bytes 01 02 followed by
     * zeros give 0x0201.
     */
    private static long littleEndianToLong(byte[] bArr, int i) {
        return (((long) bArr[i]) & 255) | ((((long) bArr[i + 1]) & 255) << 8) | ((((long) bArr[i + 2]) & 255) << 16) | ((((long) bArr[i + 3]) & 255) << 24) | ((((long) bArr[i + 4]) & 255) << 32) | ((((long) bArr[i + 5]) & 255) << 40) | ((((long) bArr[i + 6]) & 255) << 48) | ((((long) bArr[i + 7]) & 255) << 56);
    }

    /**
     * decodes and caches an entry of the string table.
     */
    private static String decodeString(int seed1, int seed2, int globalSeed) {
        // The index comes from the low 16 bits of the seeds XORed with a constant and must be 0 or
        // 1, the only slots in both tables.
        int stringId = (globalSeed ^ seed1 ^ 0x117c) & 0xffff;

        // The first request for an index decodes and stores the entry; later requests skip
        // straight to the return.
        if (DigestEngine.decodedStrings[stringId] == null) {
            char[] data = encodedStrings[stringId].toCharArray();
            // The low byte of the encoded first character picks the table key shared by both
            // running keys.
            int key = STRING_KEY_TABLE[data[0] & 0xFF];
            int seed = globalSeed ^ seed2;
            // Low seed byte minus the table key, wrapped into 0..255; with a low byte of 10 and a
            // key of 200 the result is -190, which becomes 66.
            int keyA = (seed & 0xFF) - key;
            if (keyA < 0) keyA += 256;
            // Same as keyA but from the second seed byte.
            int keyB = ((seed & 0xFFFF) >>> 8) - key;
            if (keyB < 0) keyB += 256;
            // Even positions use keyA and odd positions keyB; after each character its key is
            // rotated right by 3 within 8 bits and XORed with the decoded character, so each key
            // depends on every earlier character of the same parity.
            for (int i = 0; i < data.length; i++) {
                int pos = i % 2;
                if (pos == 0) {
                    data[i] ^= keyA;
                    // The rotation keeps 8 bits only after the mask below; for a key of 1, 1>>>3
                    // is 0 and 1<<5 is 32, giving 32 before the XOR.
                    keyA = ((keyA >>> 3) | (keyA << 5)) ^ data[i];
                    keyA &= 0xFF;
                } else {
                    data[i] ^= keyB;
                    keyB = ((keyB >>> 3) | (keyB << 5)) ^ data[i];
                    keyB &= 0xFF;
                }
            }
            // Interned before caching, so repeated calls return the same instance.
            DigestEngine.decodedStrings[stringId] = new String(data).intern();
        }

        return DigestEngine.decodedStrings[stringId];
    }
}
