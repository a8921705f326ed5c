package com.intellij.ide.coroutines;

// The licence state of a product; its members are reached by hidden keys.
public class ConnectionInfo {
}
