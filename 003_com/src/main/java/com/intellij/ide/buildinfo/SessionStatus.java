package com.intellij.ide.buildinfo;

// The state of a licence session; its constants and tests are reached by hidden keys.
public class SessionStatus {
}
