package com.intellij.ide.consent;

// The consent screen model: its listeners and resources are reached by hidden keys.
public class ConsentModel {
}
