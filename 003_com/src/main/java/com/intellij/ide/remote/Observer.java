package com.intellij.ide.remote;

// A participant that a welcome step observes. Its members are reached by hidden keys.
public interface Observer extends ComponentProvider {
}
