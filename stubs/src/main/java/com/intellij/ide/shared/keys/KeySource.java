// Stand-in for the host's key-material source used by obfuscated string tables.
package com.intellij.ide.shared.keys;

public final class KeySource {
    private final long a;
    private final long b;

    private KeySource(long a, long b) {
        this.a = a;
        this.b = b;
    }

    public static KeySource create(long a, long b, Object context) {
        return new KeySource(a, b);
    }

    public long derive(long x) {
        return a ^ b ^ x;
    }
}
