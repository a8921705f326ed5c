/*
 * Checks that a guest's disconnect reaches the disconnected signal of the guest's
 * GuestSessionService and that the project's ConnectionStateService then reports the expected
 * number of connected clients. It creates an application if none exists, opens a project in a
 * temporary directory, registers a guest app session under ClientId "guest-7", and gets the
 * service through a project session built on that app session.
 */
package com.intellij.cwm.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientProjectSessionImpl
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.components.service
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.connection.RdConnection
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class SessionStartJobTest {
  @TempDir lateinit var dir: Path

  @Test
  fun `a guest's disconnect is told to its session and the project's connection state is refreshed`() {
    // The application is a process-wide singleton, so it is created only when getting it fails,
    // and tests in one JVM share it.
    if (runCatching { ApplicationManager.getApplication() }.isFailure) ApplicationManager.setApplication(ApplicationImpl())
    val app = ApplicationManager.getApplication() as ApplicationImpl
    val project = ProjectManager.getInstance().loadAndOpenProject(dir.toString())
    val appSession = ClientAppSessionImpl(ClientId("guest-7"), ClientType.GUEST, app)
    ClientSessionsManager.getInstance().registerSession(appSession)
    val guestService = ClientProjectSessionImpl(appSession, project).getService(GuestSessionService::class.java)
    val told = ArrayList<Long>()
    // Lifetime.Eternal keeps this subscription for the rest of the run, and each signal appends
    // its clientId to told.
    guestService.disconnected.advise(Lifetime.Eternal) { told.add(it.clientId) }

    // runBlocking waits for the suspending call to finish. The 7 passed here is the id the next
    // assertion expects to find in told.
    runBlocking { guestService.guestDisconnected(RdConnection("guest-7"), 7, "token", 5990, RdUserModel(RdUserId("guest-7"), "Ann", 1), "Ann") }

    assertEquals(listOf(7L), told)
    assertEquals(1, project.service<ConnectionStateService>().connectedClients.value)
    ClientSessionsManager.getInstance().unregisterSession(appSession)
    ProjectManager.getInstance().closeProject(project)
  }
}
