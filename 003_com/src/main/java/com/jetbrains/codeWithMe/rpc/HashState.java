package com.jetbrains.codeWithMe.rpc;

/**
 * Working state of one digest: chain value, byte counter, finalization flags and the block buffer.
 */
final class HashState {
    final long[] hash = new long[8];
    final long[] counter = new long[2];
    final long[] flags = new long[2];
    final long[] message = new long[16];
    final long[] work = new long[16];
    /**
     * One 128-byte block, the same size as the 16 longs of message.
     */
    final byte[] dataBuffer = new byte[128];
    int bufferLength;
    final int digestLength;
    boolean lastNode;

    HashState(int digestLength, long key) {
        this.digestLength = digestLength;
    }
}
