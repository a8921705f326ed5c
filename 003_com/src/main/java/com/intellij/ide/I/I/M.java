package com.intellij.ide.I.I;

// The licensing messages bundle; its texts are reached by hidden keys.
public interface M {
}
