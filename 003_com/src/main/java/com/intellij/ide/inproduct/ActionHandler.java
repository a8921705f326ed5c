package com.intellij.ide.inproduct;

// The load state of a licensed item; its members are reached by hidden keys.
public interface ActionHandler {
}
