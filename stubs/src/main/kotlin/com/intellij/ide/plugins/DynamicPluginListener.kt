// Stand-in for the host IDE's listener of plugins loaded or unloaded while it runs.
package com.intellij.ide.plugins

import com.intellij.util.messages.Topic

interface DynamicPluginListener {
  fun pluginLoaded(pluginDescriptor: PluginDescriptor) {}
  fun pluginUnloaded(pluginDescriptor: PluginDescriptor, isUpdate: Boolean) {}

  companion object {
    @JvmField val TOPIC: Topic<DynamicPluginListener> = Topic("DynamicPluginListener", DynamicPluginListener::class.java)
  }
}
