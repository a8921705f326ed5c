/*
 * Contract for values that can render themselves as a hexadecimal string.
 */
package com.jetbrains.bits;

public interface HexFormattable {
    String toHexString(long meta) throws IllegalAccessException;
}
