// Stand-in for the host IDE's descriptor of an installed plugin: its id, the names of its content modules and its product code.
package com.intellij.ide.plugins

import com.intellij.openapi.extensions.PluginId

interface IdeaPluginDescriptor {
  val pluginId: PluginId
  val contentModuleNames: List<String>
  val productCode: String?
}
