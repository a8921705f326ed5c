package com.jetbrains.thinclient.settings.defaults

import com.intellij.configurationStore.defaults.DefaultSettingsHelper
import com.intellij.openapi.project.Project

// On the controller the restore runs here too, on the event thread.
internal suspend fun restoreDefaultSettingsAction(project: Project?) {
  // A null project is passed on unchanged; the tests expect it to restore the settings locally.
  DefaultSettingsHelper.restoreDefaultSettings(project)
}
