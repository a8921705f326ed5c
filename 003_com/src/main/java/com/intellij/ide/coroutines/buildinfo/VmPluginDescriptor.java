package com.intellij.ide.coroutines.buildinfo;

import com.intellij.ide.coroutines.ItemDescriptor;

// The descriptor of a plugin that can be unloaded without a restart.
public class VmPluginDescriptor implements ItemDescriptor {
}
