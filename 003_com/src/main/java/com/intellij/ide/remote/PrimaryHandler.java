package com.intellij.ide.remote;

// The wizard controller: start, the steps, update, events, the title. Its members are reached by hidden keys.
public interface PrimaryHandler extends ComponentProvider {
}
