package com.intellij.ide.coroutines;

// Gives a licence state, reached by a hidden key.
public interface StateSource {
}
