package com.intellij.ide.remote;

// The trial participant. Its members are reached by hidden keys.
public interface TrialHandler extends ComponentProvider {
}
