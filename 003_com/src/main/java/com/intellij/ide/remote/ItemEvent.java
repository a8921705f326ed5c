package com.intellij.ide.remote;

// An event on a wizard item.
public class ItemEvent {
}
