package com.intellij.ide.buildinfo;

// The account's licence list; its members are reached by hidden keys.
public interface EntryIndex {
}
