package com.intellij.ide.remote;

// The consent participant. Its members are reached by hidden keys.
public interface ConsentItem extends ComponentProvider {
}
