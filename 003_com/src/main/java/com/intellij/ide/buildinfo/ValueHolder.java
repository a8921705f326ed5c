package com.intellij.ide.buildinfo;

// Answers build queries (date range, expiry date), reached by hidden keys.
public interface ValueHolder {
}
