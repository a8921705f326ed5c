// Stand-in for the host's startup manager of a project; a project here is initialized once it is opened, so an
// action waiting for that runs at once.
package com.intellij.openapi.startup

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

@Service
class StartupManager(private val project: Project) {
  fun runWhenProjectIsInitialized(action: Runnable) {
    if (!project.isDisposed) action.run()
  }

  companion object {
    @JvmStatic fun getInstance(project: Project): StartupManager = project.service()
  }
}
