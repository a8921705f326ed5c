package com.intellij.cwm.plugin.options

// Which lobby server the host uses, once the settings are loaded
sealed class LobbyServerConfiguration {
  /**
   * Url is not a configuration itself; Enterprise and Public wrap one.
   */
  class Url(val isEditable: Boolean, val serverURL: String)

  object Loading : LobbyServerConfiguration()
  object Disabled : LobbyServerConfiguration()
  class Enterprise(val url: Url) : LobbyServerConfiguration()
  class Public(val url: Url) : LobbyServerConfiguration()
}
