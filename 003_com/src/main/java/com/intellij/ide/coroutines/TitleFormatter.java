package com.intellij.ide.coroutines;

// Renders the wizard title for an item, reached by a hidden key.
public interface TitleFormatter {
}
