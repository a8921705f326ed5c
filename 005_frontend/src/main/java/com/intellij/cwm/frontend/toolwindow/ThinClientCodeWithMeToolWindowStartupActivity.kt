/*
 * Registers and hides the Code With Me tool window at project startup in guest frontend processes,
 * gated by a companion flag.
 */
package com.intellij.cwm.frontend.toolwindow

import com.intellij.cwm.plugin.common.toolWindow.CodeWithMeToolWindowFactory
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.platform.frontend.split.FrontendProcessInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ThinClientCodeWithMeToolWindowStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    // Once the companion is loaded, isSessionNotMarked() returns false, so only isGuest decides
    // unless the public flag is set back to false.
    if (!isSessionNotMarked() && FrontendProcessInfo.isGuest) {
      withContext(Dispatchers.EDT) {
        ToolWindowManager.getInstance(project).registerToolWindow(CodeWithMeToolWindowFactory.toolWindowTask).hide()
      }
    }
  }

  companion object {
    @JvmStatic
    var isSessionUnchecked = false

    /**
     * Runs after the false initializer, so the check always passes and the flag ends true.
     */
    init {
      // Marked once when the class is loaded
      if (isSessionNotMarked()) {
        isSessionUnchecked = true
      }
    }

    @JvmStatic
    fun isSessionNotMarked(): Boolean = !isSessionUnchecked
  }
}
