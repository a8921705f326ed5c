// Stand-in for the host's startup manager of a project: actions wait until the project is initialized.
package com.intellij.openapi.startup

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

class StartupManager(private val project: Project) {
  private val pending = ArrayList<Runnable>()
  private var initialized = false

  fun runWhenProjectIsInitialized(action: Runnable) {
    synchronized(pending) {
      if (!initialized) { pending.add(action); return }
    }
    action.run()
  }

  fun projectInitialized() {
    val toRun = synchronized(pending) {
      initialized = true
      pending.toList().also { pending.clear() }
    }
    toRun.forEach { it.run() }
  }

  companion object {
    @JvmStatic fun getInstance(project: Project): StartupManager = project.service()
  }
}
