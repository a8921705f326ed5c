package com.intellij.ide.I.W;

// A licensing consent state to submit; its members are reached by hidden keys.
public class W {
}
