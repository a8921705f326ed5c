package com.intellij.ide.I.v;

// A plugin of a licensing session; it is made and read through hidden keys.
public class P {
}
