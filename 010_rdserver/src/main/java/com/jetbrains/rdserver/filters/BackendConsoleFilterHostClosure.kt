package com.jetbrains.rdserver.filters

import kotlinx.coroutines.CoroutineScope

// Binds the host to the client's filter model once it runs on the event thread.
internal class BackendConsoleFilterHostClosure(private val host: BackendConsoleFilterHost) : suspend (CoroutineScope) -> Unit {
  /**
   * Only binds; the scope it is handed is not used.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    host.bindWithModel()
  }
}
