package com.intellij.ide.buildinfo;

// The settings a data provider hands out; its members are reached by hidden keys.
public class Settings {
}
