package com.jetbrains.rdserver.options

import com.intellij.ide.plugins.DynamicPluginListener
import com.intellij.ide.plugins.PluginDescriptor

// A plugin loaded or unloaded changes the pages: the client's session is made anew.
internal class BackendRemoteSettingsHostBindClosure1x2(private val host: BackendRemoteSettingsHost) : DynamicPluginListener {
  override fun pluginLoaded(pluginDescriptor: PluginDescriptor) = host.requestRefresh()

  /**
   * An update counts as an unload too, and both events refresh in the same way.
   */
  override fun pluginUnloaded(pluginDescriptor: PluginDescriptor, isUpdate: Boolean) = host.requestRefresh()
}
