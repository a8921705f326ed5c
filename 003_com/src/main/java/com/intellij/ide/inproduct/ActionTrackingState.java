package com.intellij.ide.inproduct;

// How a participant tracks its actions; its constants are reached by hidden keys.
public enum ActionTrackingState {
}
