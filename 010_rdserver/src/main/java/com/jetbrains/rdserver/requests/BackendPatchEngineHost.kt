/*
 * Per-session service that owns one patch engine, created together with the host. getEngine looks
 * up the service for a session and returns that session's engine.
 */
package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.ide.requests.RdPatchEngine
import kotlinx.coroutines.CoroutineScope

// Keeps a client's patch engine, through which the backend's changes reach that client.
class BackendPatchEngineHost(val session: ClientAppSession, val scope: CoroutineScope) {
  val engine: PatchEngine = RdPatchEngine()

  companion object {
    fun getInstance(session: ClientAppSession): BackendPatchEngineHost = session.service()
  }
}

fun getEngine(session: ClientAppSession): PatchEngine = BackendPatchEngineHost.getInstance(session).engine
