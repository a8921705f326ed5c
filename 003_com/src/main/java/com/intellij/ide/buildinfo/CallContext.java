package com.intellij.ide.buildinfo;

// A caller's context handed through the JSON reader.
public interface CallContext {
}
