package com.intellij.ide.I;

// A licensing action offered for a product; its members are reached by hidden keys.
public interface d {
}
