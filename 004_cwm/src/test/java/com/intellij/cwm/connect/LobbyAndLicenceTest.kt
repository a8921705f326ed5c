/*
 * Opens a project in a temporary directory and checks behaviour with no valid licence. Starting a
 * lobby must fail with IllegalStateException, and requestLobbyUri must return an already failed
 * future. LicenseChecker.hasLicenseKey and the lobby startup activity's constructor must both fail
 * with a linkage error.
 */
package com.intellij.cwm.connect

import com.intellij.cwm.lobby.LobbyUrlStartupActivity
import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.ProjectManager
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class LobbyAndLicenceTest {
  @TempDir lateinit var dir: Path

  @Test
  fun `no lobby starts without a licence, and the lobby activity and licence check stop at their hidden strings`() {
    if (runCatching { ApplicationManager.getApplication() }.isFailure) ApplicationManager.setApplication(ApplicationImpl())
    val project = ProjectManager.getInstance().loadAndOpenProject(dir.toString())
    val manager = ConnectionManager.getInstance(project)
    assertThrows<IllegalStateException> { manager.start("lobby", 5990) }
    // start failed, so the lobby future was never completed, and the missing licence makes
    // requestLobbyUri return a failed future instead of the pending one.
    assertTrue(manager.requestLobbyUri().toCompletableFuture().isCompletedExceptionally)
    assertThrows<LinkageError> { LicenseChecker.hasLicenseKey() }
    assertThrows<LinkageError> { LobbyUrlStartupActivity() }
    ProjectManager.getInstance().closeProject(project)
  }
}
