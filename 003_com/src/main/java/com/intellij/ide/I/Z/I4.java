package com.intellij.ide.I.Z;

// A licence record that may not be used here.
public class I4 extends Exception {
}
