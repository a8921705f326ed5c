// Stand-in for the host IDE's restore of default settings: the restore is counted per project (null: the IDE).
package com.intellij.configurationStore.defaults

import com.intellij.openapi.project.Project

interface DefaultSettingsService {
  fun restoreDefaultSettings(project: Project?)
}

object DefaultSettingsHelper {
  private val restored = java.util.concurrent.CopyOnWriteArrayList<Project?>()

  // the projects (or null, the IDE) whose settings were restored, oldest first
  val restoredFor: List<Project?> get() = restored

  @JvmStatic fun restoreDefaultSettings(project: Project?) {
    restored.add(project)
  }
}
