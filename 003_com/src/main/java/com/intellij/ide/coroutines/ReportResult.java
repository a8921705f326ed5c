package com.intellij.ide.coroutines;

// The choice made in a licence report dialog; its constants are reached by hidden keys.
public enum ReportResult {
}
