package com.intellij.ide.remote;

// A participant whose step property panels subscribe to. Its members are reached by hidden keys.
public interface ActionHandler extends ComponentProvider {
}
