package com.intellij.ide.buildinfo;

// A licence asset that holds components; its members are reached by hidden keys.
public interface ComponentLookup {
}
