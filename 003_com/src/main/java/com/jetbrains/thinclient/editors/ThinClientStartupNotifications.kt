/*
 * Runs the imported-config notification only while the project is not disposed.
 */
package com.jetbrains.thinclient.editors

import com.intellij.openapi.project.Project

internal suspend fun ThinClientStartupActivity.notifyImportedConfigsIfAlive(project: Project) {
  if (project.isDisposed) return
  notifyAboutImportedConfigs(project)
}
