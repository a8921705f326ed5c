/*
 * Keeps the lobby server configuration in a state flow. The flow starts as a public, editable
 * default URL and is replaced each time a lobby URL is set; collectors of currentConfig see the
 * current value and then later changes.
 */
package com.intellij.cwm.plugin.options

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import java.net.URL

class CodeWithMeSystemSettings {
  private val config = MutableStateFlow<LobbyServerConfiguration>(
    LobbyServerConfiguration.Public(LobbyServerConfiguration.Url(true, DEFAULT_LOBBY_URL)))

  val currentConfig: Flow<LobbyServerConfiguration> get() = config

  fun setLobbyUrlToPropertiesComponent(url: URL) {
    config.value = LobbyServerConfiguration.Public(LobbyServerConfiguration.Url(true, url.toString()))
  }

  companion object {
    // The lobby server is a setting (-Dcwm.lobby.url), this machine unless set
    @JvmField
    val DEFAULT_LOBBY_URL: String = System.getProperty("cwm.lobby.url", "http://localhost/")
  }
}
