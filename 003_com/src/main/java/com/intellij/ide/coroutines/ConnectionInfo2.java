package com.intellij.ide.coroutines;

// A licence session's connection; its members are reached by hidden keys.
public interface ConnectionInfo2 {
}
