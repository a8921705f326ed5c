package com.intellij.ide.coroutines;

// A licensed item's descriptor; its prepare/unload hooks and licence state are reached by hidden keys.
public interface ItemDescriptor {
}
