package com.intellij.ide.I.Z;

// The licensing bootstrap of a connection: it holds the products' sessions and their texts; its members are reached
// by hidden keys.
public class I2 {
}
