/*
 * Opens a project and expects getting the ThinClientUserManager service to fail with an
 * initializer or class-definition error.
 */
package com.intellij.cwm.frontend.users

import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.project.ProjectManager
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class ThinClientUserManagerTest {
  @TempDir lateinit var dir: Path

  @Test
  fun `the frontend user service stops at its hidden string table`() {
    if (runCatching { ApplicationManager.getApplication() }.isFailure) ApplicationManager.setApplication(ApplicationImpl())
    val project = ProjectManager.getInstance().loadAndOpenProject(dir.toString())
    val error = assertThrows<Throwable> { project.service<ThinClientUserManager>() }
    // generateSequence follows cause links until null, so the expected error is found however
    // deeply it is wrapped. The top error's text is the failure message.
    assertTrue(generateSequence(error) { it.cause }.any { it is ExceptionInInitializerError || it is NoClassDefFoundError }, error.toString())
    ProjectManager.getInstance().closeProject(project)
  }
}
