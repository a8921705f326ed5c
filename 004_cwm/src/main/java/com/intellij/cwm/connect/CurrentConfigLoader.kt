/*
 * Suspends until the settings' currentConfig flow emits a non-null LobbyServerConfiguration, then
 * returns that first value.
 */
package com.intellij.cwm.connect

import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import kotlinx.coroutines.flow.first

internal class CurrentConfigLoader(private val settings: CodeWithMeSystemSettings) {
  suspend fun load(): LobbyServerConfiguration? =
    settings.currentConfig.first { it != null }
}
