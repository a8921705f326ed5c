package com.intellij.ide.I.v;

// A backend plugin as the client learns it; its members are reached by hidden keys.
public class P {
}
