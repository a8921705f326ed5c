package com.intellij.ide.buildinfo;

// A licensed entity seen through its proxy; its members are reached by hidden keys.
public interface RemoteEntityProxy {
}
