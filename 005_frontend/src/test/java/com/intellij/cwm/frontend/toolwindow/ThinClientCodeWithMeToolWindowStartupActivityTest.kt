/*
 * Opens a project with the frontend.guest system property set, then polls for the Code With Me
 * tool window. A guest should get the window registered but hidden, and a non-guest should get
 * none.
 */
package com.intellij.cwm.frontend.toolwindow

import com.intellij.cwm.plugin.common.toolWindow.CodeWithMeToolWindowFactory
import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.wm.ToolWindowManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class ThinClientCodeWithMeToolWindowStartupActivityTest {
  @TempDir lateinit var dir: Path

  private fun toolWindowOnOpen(guest: Boolean, name: String, tries: Int): Boolean? {
    if (runCatching { ApplicationManager.getApplication() }.isFailure) ApplicationManager.setApplication(ApplicationImpl())
    // The property is set before the project opens, so code that runs at open time reads it. It is
    // cleared in finally so that later tests do not inherit it.
    System.setProperty("frontend.guest", guest.toString())
    val project = ProjectManager.getInstance().loadAndOpenProject(dir.resolve(name).toString())
    try {
      // The id is the factory's class name, which is how its task builds it.
      val id = CodeWithMeToolWindowFactory.toolWindowTask.id
      // Registration can happen after loadAndOpenProject returns, so this polls up to tries times,
      // 50 ms apart. That is about 5 s for 100 tries and about 1 s for 20.
      repeat(tries) {
        // The non-local return ends the polling with the window's visibility as soon as the window
        // exists.
        ToolWindowManager.getInstance(project).getToolWindow(id)?.let { return it.isVisible }
        Thread.sleep(50)
      }
      // null means the window was never registered within the tries.
      return null
    }
    finally {
      System.clearProperty("frontend.guest")
      ProjectManager.getInstance().closeProject(project)
    }
  }

  @Test
  fun `opening a project on a guest registers the hidden tool window, elsewhere not`() {
    assertEquals(false, toolWindowOnOpen(true, "guest", 100))
    assertNull(toolWindowOnOpen(false, "host", 20))
  }
}
