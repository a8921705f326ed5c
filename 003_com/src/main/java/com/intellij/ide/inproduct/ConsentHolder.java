package com.intellij.ide.inproduct;

// The holder of the account data; its getters are reached by hidden keys.
public interface ConsentHolder {
}
