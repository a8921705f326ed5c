/*
 * Shares one application among tests: the registered one is reused, otherwise one is created and
 * registered, and both helpers read it first so it exists before the project or session manager is
 * used.
 */
package com.jetbrains.rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import java.nio.file.Files

// One application for the tests of this part, as the launcher makes it.
object TestApp {
  /**
   * If getApplication throws or returns another type, a new ApplicationImpl becomes the global
   * application.
   */
  val app: ApplicationImpl by lazy {
    (runCatching { ApplicationManager.getApplication() }.getOrNull() as? ApplicationImpl)
    ?: ApplicationImpl().also { ApplicationManager.setApplication(it) }
  }

  /**
   * Each call opens a project in a new temporary directory.
   */
  fun openProject(): Project = app.let { ProjectManager.getInstance().loadAndOpenProject(Files.createTempDirectory("project").toString()) }

  fun connectClient(name: String, type: ClientType = ClientType.GUEST): ClientAppSessionImpl =
    ClientAppSessionImpl(ClientId(name), type, app).also { ClientSessionsManager.getInstance().registerSession(it) }
}
