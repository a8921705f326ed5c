/*
 * Remembers recent BigInteger values. add records a value in a Map and in the cursor's slot of an
 * array, both reached through ArgPacker field handles keyed by a packed long, then advances the
 * int cursor so it wraps around the array. contains checks the Map through the same kind of
 * handle. Both methods are synchronized, so two adds cannot read the same cursor.
 */
package com.jetbrains.crypto.prime;

import com.jetbrains.codeWithMe.model.ArgPacker;

import java.math.BigInteger;
import java.util.Map;
import java.util.WeakHashMap;

public class RecentIntegerCache {
    /**
     * A WeakHashMap drops an entry once its key is no longer strongly reachable elsewhere, so
     * membership can lapse.
     */
    private final Map<BigInteger, Boolean> seen;
    private final BigInteger[] ring;
    private int cursor;

    public RecentIntegerCache() {
        try {
            long key = 53580309261922L;
            seen = new WeakHashMap<>();
            ring = new BigInteger[8];
            ArgPacker.findField(-1454487270789381198L, key).setInt(this, 0);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public synchronized void add(int key, int offset, BigInteger value, short length) throws IllegalAccessException {
        long callKey = (long)key << 32 | (long)offset << 48 >>> 32 | (long)length << 48 >>> 48;
        ((Map)ArgPacker.findField(-1747689982138264486L, callKey).get(this)).put(value, Boolean.TRUE);
        ((BigInteger[])ArgPacker.findField(-1747650202573202079L, callKey).get(this))[ArgPacker.findField(-1747803161684897828L, callKey).getInt(this)] = value;
        // The cursor wraps with the array length: with eight slots, cursor 7 becomes 0 and the
        // next add overwrites the oldest slot.
        ArgPacker.findField(-1747803161684897828L, callKey).setInt(this, (ArgPacker.findField(-1747803161684897828L, callKey).getInt(this) + 1) % ((BigInteger[])ArgPacker.findField(-1747650202573202079L, callKey).get(this)).length);
    }

    public synchronized boolean contains(BigInteger value, long key) throws IllegalAccessException {
        return ((Map)ArgPacker.findField(-1723785548629353481L, key).get(this)).containsKey(value);
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
