package com.jetbrains.rdserver.options

import kotlinx.coroutines.CoroutineScope

internal class BackendRemoteSettingsHostBindClosure1x1(private val host: BackendRemoteSettingsHost) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Registers a freshly created session under this host's key
    host.model.remoteSettingsSessions[host.key] = host.createNewSession()
  }
}
