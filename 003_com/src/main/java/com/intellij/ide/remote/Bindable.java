package com.intellij.ide.remote;

// A participant bound to another; the bound one is reached by a hidden key.
public interface Bindable extends ComponentProvider {
}
