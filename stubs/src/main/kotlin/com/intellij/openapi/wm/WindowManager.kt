// Stand-in for the host IDE's window manager: a project gets a status bar once its frame is shown; without
// frames (headless) there is none.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

interface StatusBar {
  fun updateWidget(widgetId: String)
}

class WindowManager private constructor() {
  private val statusBars = ConcurrentHashMap<Project, StatusBar>()

  fun setStatusBar(project: Project, statusBar: StatusBar) {
    statusBars[project] = statusBar
  }

  fun getStatusBar(project: Project): StatusBar? = statusBars[project]

  /**
   * The project is ignored here, while the host looks only in that project's frame.
   */
  fun getFocusedComponent(project: Project?): java.awt.Component? =
    java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner

  companion object {
    private val instance = WindowManager()

    @JvmStatic fun getInstance(): WindowManager = instance
  }
}
