/*
 * Opens a project and registers two guest sessions, guest-1 and guest-2, each with a project
 * session whose active-clients model lists both ids. It then reports that guest-1 closed a file
 * and expects guest-1 to be gone from the active clients of both sessions.
 */
package com.intellij.cwm.plugin.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientProjectSessionImpl
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.ide.model.cwmActiveClientsModel
import com.jetbrains.rdserver.core.protocolModel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class BackendCWMUserFocusHostListenerTest {
  @TempDir lateinit var dir: Path

  @Test
  fun `a client closing a file leaves the active clients of every remote project session`() {
    // The application is created only when none exists, because it is shared across the JVM.
    if (runCatching { ApplicationManager.getApplication() }.isFailure) ApplicationManager.setApplication(ApplicationImpl())
    val app = ApplicationManager.getApplication() as ApplicationImpl
    val project = ProjectManager.getInstance().loadAndOpenProject(dir.toString())
    // Each app session is registered with the sessions manager before the project session is built
    // on it.
    val sessions = listOf("guest-1", "guest-2").map { id ->
      ClientProjectSessionImpl(ClientAppSessionImpl(ClientId(id), ClientType.GUEST, app).also { ClientSessionsManager.getInstance().registerSession(it) }, project)
    }
    // Both sessions start with the same two ids, so the removal can be checked in each one.
    sessions.forEach { it.protocolModel.cwmActiveClientsModel.activeClients.addAll(listOf("guest-1", "guest-2")) }

    // The listener is given only a client id and no sessions, so the test expects it to find both
    // project sessions by itself.
    BackendCWMUserFocusHostListener().fileClosed(ClientId("guest-1"))

    // guest-1 must be removed from its own session as well as from guest-2's.
    sessions.forEach { assertEquals(setOf("guest-2"), it.protocolModel.cwmActiveClientsModel.activeClients) }
    // Sessions are unregistered through their app sessions, which is how they were registered.
    sessions.forEach { ClientSessionsManager.getInstance().unregisterSession(it.appSession) }
    ProjectManager.getInstance().closeProject(project)
  }
}
