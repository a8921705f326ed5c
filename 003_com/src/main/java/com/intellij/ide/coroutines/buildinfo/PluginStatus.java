package com.intellij.ide.coroutines.buildinfo;

// A plugin's licence status; its constants and test are reached by hidden keys.
public class PluginStatus {
}
