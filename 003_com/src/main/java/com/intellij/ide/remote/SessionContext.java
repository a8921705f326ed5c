package com.intellij.ide.remote;

// The wizard dialogs and view (ask, show, title), reached by hidden keys.
public interface SessionContext {
}
