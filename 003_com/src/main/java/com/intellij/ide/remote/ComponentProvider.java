package com.intellij.ide.remote;

// A wizard participant: a store of step properties, reached by hidden keys (put, get, map, merge, subscribe).
public interface ComponentProvider {
}
