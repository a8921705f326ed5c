package com.intellij.ide.inproduct;

// How a licensing task runs; its constants are reached by hidden keys.
public class Mode {
}
