package com.jetbrains.bits;

/**
 * Base of the bit-string values: content comparison and the two copies.
 */
public abstract class AbstractBits {
    /**
     * Compares bit content with other, not object identity.
     */
    abstract boolean sameBits(long meta, AbstractBits other);

    abstract AbstractBits copyBits(long meta);

    abstract AbstractBits reversed(long meta);
}
