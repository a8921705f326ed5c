package com.intellij.ide.coroutines.buildinfo;

// Controls the licensed plugins: one handler per plugin; its members are reached by hidden keys.
public class PluginsController {
}
