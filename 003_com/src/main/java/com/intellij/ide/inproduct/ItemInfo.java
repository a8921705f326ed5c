package com.intellij.ide.inproduct;

// What is known of a listed product: its licence state, reached by a hidden key.
public interface ItemInfo {
}
