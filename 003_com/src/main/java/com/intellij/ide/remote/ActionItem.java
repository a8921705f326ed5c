package com.intellij.ide.remote;

// A step value: closed or holding a value; read by hidden keys.
public interface ActionItem<T> {
}
