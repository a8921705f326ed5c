package com.intellij.ide.I.I;

// The licensing dialog's info part; its members are reached by hidden keys.
public interface Zo {
}
