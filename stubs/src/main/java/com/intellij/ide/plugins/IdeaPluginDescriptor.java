// Stand-in for the host IDE's descriptor of an installed plugin.
package com.intellij.ide.plugins;

public interface IdeaPluginDescriptor {
  String getProductCode();
}
