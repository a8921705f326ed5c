/*
 * Runs as a suspend closure that resolves this project's RdProjectId once, then watches the
 * projectIsReady map of the settings model on the application session's protocol, for no longer
 * than the service lifetime.
 */
package com.jetbrains.rdserver.settings

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.util.reactive.adviseUntil
import com.jetbrains.rdserver.core.getProtocol
import kotlinx.coroutines.CoroutineScope

internal class BackendPerClientSettingsStorageServiceClosure2(private val project: Project, private val service: BackendPerClientSettingsStorageService): suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val localId: RdProjectId = project.getRdProjectId()
    val tmp1 = getProtocol(service.appSession).settingsModel.projectIsReady
    val tmp2 = service.serviceLifetime
    // Completes the endpoint connection once the frontend reports this project as ready.
    tmp1.adviseUntil(tmp2) { event ->
      if (event.newValueOpt != true) return@adviseUntil false
      // Ready events for other project ids are skipped, and returning false keeps the subscription
      // alive.
      if (localId != event.key) return@adviseUntil false
      service.endpointConnected.complete(Unit)
      // Returning true ends the subscription, so only the first matching ready event is handled.
      return@adviseUntil true
    }
  }
}
