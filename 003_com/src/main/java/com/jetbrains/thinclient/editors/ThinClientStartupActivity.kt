package com.jetbrains.thinclient.editors

import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

/**
 * Runs when a project opens in the thin client and tells about the settings imported for it.
 */
internal class ThinClientStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    // Called once per opened project. It goes through the alive-checked helper, not the empty
    // method below.
    notifyImportedConfigsIfAlive(project)
  }

  // This build imports no settings from a local IDE, so there is nothing to tell.
  suspend fun notifyAboutImportedConfigs(project: Project) {
  }
}
