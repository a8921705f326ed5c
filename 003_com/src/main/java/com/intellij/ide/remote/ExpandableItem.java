package com.intellij.ide.remote;

// A participant that offers licence options to expand and activate. Its members are reached by hidden keys.
public interface ExpandableItem extends ComponentProvider {
}
