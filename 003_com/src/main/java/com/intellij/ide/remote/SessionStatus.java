package com.intellij.ide.remote;

// The outcome of a tips request; read by hidden keys.
public class SessionStatus {
}
