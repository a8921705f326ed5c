package com.jetbrains.crypto.prime;

/**
 * Flow token read by the string helpers; a present token is the normal path.
 */
final class Settings {
    private static final String TOKEN = "";

    static String read() {
        // Always the same constant; nothing in this class changes it.
        return TOKEN;
    }
}
