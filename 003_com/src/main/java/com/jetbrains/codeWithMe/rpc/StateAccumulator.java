package com.jetbrains.codeWithMe.rpc;

/**
 * Parameter block of the digest (sequential mode, no key, salt or personalization) and the initial
 * chain value made from it.
 */
final class StateAccumulator {
    private static final long[] IV = {
            0x6A09E667F3BCC908L, 0xBB67AE8584CAA73BL, 0x3C6EF372FE94F82BL, 0xA54FF53A5F1D36F1L,
            0x510E527FADE682D1L, 0x9B05688C2B3E6C1FL, 0x1F83D9ABFB41BD6BL, 0x5BE0CD19137E2179L
    };

    int digestLength(long key) {
        return 64;
    }

    int depth(int keyHigh, int keyMid, short keyLow) {
        return 1;
    }

    int fanout(long key) {
        return 1;
    }

    int nodeDepth(long key) {
        return 0;
    }

    long nodeOffset(long key) {
        return 0L;
    }

    long[] accumulate(long key) {
        // Cloned so the shared IV table itself is never changed.
        long[] words = IV.clone();
        // Digest length in the low byte, fanout at bit 16, depth at bit 24: 64 | 1<<16 | 1<<24 =
        // 0x01010040.
        words[0] ^= digestLength(key) | (long) fanout(key) << 16 | (long) depth(0, 0, (short) 0) << 24;
        words[1] ^= nodeOffset(key);
        words[2] ^= (long) nodeDepth(key) << 8;
        return words;
    }
}
