package com.intellij.ide.inproduct;

// The lock and source of the default licensing target; its members are reached by hidden keys.
public class ActionHandler2 {
}
