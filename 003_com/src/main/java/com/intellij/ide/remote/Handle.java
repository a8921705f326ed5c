package com.intellij.ide.remote;

// A welcome-step action: text, hint and start, reached by hidden keys.
public interface Handle {
}
