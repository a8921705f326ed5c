package com.intellij.ide.I.I;

// The claims of a sign-in token.
public interface ZZ {
}
