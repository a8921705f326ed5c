package com.intellij.ide.coroutines;

// The key of a licensed product or plugin; its name and plugin id are reached by hidden keys.
public class ItemKey {
}
