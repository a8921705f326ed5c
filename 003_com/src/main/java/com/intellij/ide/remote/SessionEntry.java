package com.intellij.ide.remote;

// A menu entry of the wizard.
public interface SessionEntry {
}
