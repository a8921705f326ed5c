/*
 * Builds and caches one remote configurable per page id of the backend's current settings session,
 * which it reads from ThinClientRemoteSettingsManager on each call, and gives an empty list while
 * there is no session. The cache belongs to the session object it was built from and is emptied
 * when a different one appears. Project-level pages are handed out only for their own project.
 */
package com.jetbrains.thinclient.options

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RemoteSettingsSession

// Per client session: the remote settings pages built from the backend's settings session, found by id.
class ThinClientRemoteSettingsConfigurationGroupsHelper(private val session: ClientAppSession) {
  private val configurables = HashMap<String, ThinClientRemoteConfigurable>()
  private var configurablesSettingsSession: RemoteSettingsSession? = null

  fun getConfigurables(project: Project?): List<ThinClientRemoteConfigurable> {
    val settingsSession = ThinClientRemoteSettingsManager.getInstance(session).settingsSession.value ?: return emptyList()
    return synchronized(configurables) {
      // Identity comparison: a new session object, even an equal one, drops every cached page.
      if (configurablesSettingsSession !== settingsSession) {
        configurables.clear()
        configurablesSettingsSession = settingsSession
      }
      settingsSession.configurables.value.map { info ->
        configurables.getOrPut(info.id) { ThinClientRemoteConfigurable(settingsSession, session, info) }
      }.filter { !it.isProjectLevel || it.project == project }
    }
  }

  fun getConfigurableFromId(project: Project?, id: String): Configurable? =
    getConfigurables(project).firstOrNull { it.id == id }

  companion object {
    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsConfigurationGroupsHelper =
      session.getService(ThinClientRemoteSettingsConfigurationGroupsHelper::class.java)
  }
}
