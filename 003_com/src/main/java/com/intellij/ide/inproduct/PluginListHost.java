package com.intellij.ide.inproduct;

// The list that the product renderer draws for: info, selection and names, reached by hidden keys.
public interface PluginListHost {
}
