package com.jetbrains.codeWithMe.rpc;

/**
 * Codec failure; {@link #mode()} is the flow mode read by the digest checks, 0 on the normal path.
 */
public final class CodecException extends RuntimeException {
    private static final int MODE = 0;

    static int mode() {
        // Constant 0 in this class, so every read gets the normal-path value.
        return MODE;
    }
}
