package com.intellij.ide.I.Z;

// Told the outcome of a licensing action.
public interface ZN {
}
