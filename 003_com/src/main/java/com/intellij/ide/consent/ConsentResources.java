package com.intellij.ide.consent;

// The texts of a consent screen, reached by hidden keys.
public class ConsentResources {
}
