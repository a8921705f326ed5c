package com.intellij.ide.buildinfo;

// The severity of an in-product notification; its constants are reached by hidden keys.
public enum NotificationSeverity {
}
