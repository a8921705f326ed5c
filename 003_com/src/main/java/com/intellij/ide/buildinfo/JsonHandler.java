package com.intellij.ide.buildinfo;

// The JSON reader's callback; its visit methods are reached by hidden keys.
public interface JsonHandler {
}
