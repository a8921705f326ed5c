/*
 * Checks that the thin client's remote settings lookup and its project view pane both fail with an
 * initialiser error. The test installs a fresh application and opens a controller session. It
 * publishes a settings session listing one page and asks the groups helper for that page id. It
 * then binds a pane model to a project in a temporary directory and constructs the pane.
 */
package com.jetbrains.thinclient

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.project.ProjectImpl
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.ProjectViewPaneModel
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.thinclient.options.ThinClientRemoteSettingsConfigurationGroupsHelper
import com.jetbrains.thinclient.options.ThinClientRemoteSettingsManager
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPaneBinding
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class RemoteSettingsAndProjectViewStopsTest {
  // The backend's settings pages and project view pane unpack emptied string tables when their classes load.
  @Test
  fun `remote settings pages and the project view pane stop at their hidden strings`(@TempDir dir: Path) {
    val app = ApplicationImpl().also { ApplicationManager.setApplication(it) }
    val session = ClientAppSessionImpl(ClientId("frontend-1"), ClientType.CONTROLLER, app)
    val settingsSession = RemoteSettingsSession()
    settingsSession.configurables.set(listOf(ConfigurableInfo("remote.page", "Remote page")))
    // The settings session is stored on this session's manager before the lookup, so the id
    // "remote.page" passed below is one the session lists.
    ThinClientRemoteSettingsManager.getInstance(session).settingsSession.set(settingsSession)
    assertThrows(ExceptionInInitializerError::class.java) {
      ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session).getConfigurableFromId(null, "remote.page")
    }

    val binding = ThinClientProjectViewPaneBinding(ProjectImpl(dir, app), ProjectViewPaneModel("pane", "Pane", 0, null, "popup", true))
    // Construction alone is expected to fail; no pane method is ever called.
    assertThrows(ExceptionInInitializerError::class.java) { ThinClientProjectViewPane(binding) }
  }
}
