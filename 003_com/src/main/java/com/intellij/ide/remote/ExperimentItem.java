package com.intellij.ide.remote;

// The experiment participant. Its members are reached by hidden keys.
public interface ExperimentItem extends ComponentProvider {
}
