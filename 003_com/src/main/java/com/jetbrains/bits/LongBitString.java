package com.jetbrains.bits;

/**
 * Bit string in its definite (copied) form.
 */
public class LongBitString extends BitString {
    /**
     * Takes meta before bytes, unlike BitSlice; both pass them on unchanged.
     */
    LongBitString(long meta, byte[] bytes, boolean copy) {
        super(meta, bytes, copy);
    }
}
