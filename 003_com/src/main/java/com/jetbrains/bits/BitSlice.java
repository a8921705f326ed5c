package com.jetbrains.bits;

/**
 * Bit string in its loose (reversed) form.
 */
public class BitSlice extends BitString {
    /**
     * Argument order differs from the superclass: bytes come before meta here.
     */
    BitSlice(byte[] bytes, long meta, boolean copy) {
        super(meta, bytes, copy);
    }
}
