package com.intellij.ide.inproduct;

// Gives the display name of a product key.
public interface ItemNameProvider {
}
