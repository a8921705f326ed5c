package com.jetbrains.bits;

/**
 * Flow token read by the bit-string checks; a present token is the normal path.
 */
final class FlowGuard {
    private static final String TOKEN = "";

    /**
     * Always returns the same constant held in TOKEN.
     */
    static String token() {
        return TOKEN;
    }
}
