// Stand-in for the host IDE's settings dialog as the pages see it: its groups, found through the data context.
package com.intellij.openapi.options.ex

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup

abstract class Settings(val groups: List<ConfigurableGroup>) {
  fun find(id: String): Configurable? = groups.flatMap { it.configurables.asList() }.firstOrNull { it.javaClass.name == id }

  companion object {
    @JvmField val KEY: DataKey<Settings> = DataKey.create("SettingsEditor")
  }
}
