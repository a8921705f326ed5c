package com.jetbrains.rdserver.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.util.idea.LifetimedService
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Per-client settings storage; it may be used once the frontend reports the project as ready.
class BackendPerClientSettingsStorageService(val appSession: ClientAppSession) : LifetimedService() {
  /**
   * Completed once the client's endpoint is connected; waiters suspend until then.
   */
  val endpointConnected = CompletableDeferred<Unit>()

  /**
   * Runs on the scope given, not the service's own, and returns its job.
   */
  fun waitForProject(project: Project, scope: CoroutineScope): Job =
    scope.launch { BackendPerClientSettingsStorageServiceClosure2(project, this@BackendPerClientSettingsStorageService)(this) }
}
