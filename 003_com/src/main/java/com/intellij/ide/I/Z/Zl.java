package com.intellij.ide.I.Z;

// The key of a token claim and the type of its value.
final class Zl<T> {
}
