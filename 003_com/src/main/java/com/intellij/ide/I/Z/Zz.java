package com.intellij.ide.I.Z;

// A licence record bound to a product; its product and dates are reached by hidden keys.
public class Zz {
}
