package com.intellij.ide.I.I.I;

// The presenter behind the licensing dialog; its members are reached by hidden keys.
public class P {
}
