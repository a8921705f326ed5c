package com.intellij.ide.remote;

// The external-links participant. Its members are reached by hidden keys.
public interface MarkerType extends ComponentProvider {
}
