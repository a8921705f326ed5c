package com.intellij.ide.coroutines.buildinfo;

import com.intellij.ide.coroutines.ItemDescriptor;

// The descriptor of a plugin that comes with the product.
public class BundledPluginDescriptor implements ItemDescriptor {
}
