/*
 * Supplies a byte array for a long position; reading may throw IOException.
 */
package com.jetbrains.crypto.prime;

import java.io.IOException;

public interface ByteSource {
    byte[] readBytes(long position) throws IOException;
}
