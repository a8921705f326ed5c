package com.intellij.ide.remote;

// A link value stored as a step property.
public class LinkState {
}
