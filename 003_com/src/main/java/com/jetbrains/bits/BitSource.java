package com.jetbrains.bits;

/**
 * Marks a value whose bits can be read as a bit string.
 */
public interface BitSource {
}
