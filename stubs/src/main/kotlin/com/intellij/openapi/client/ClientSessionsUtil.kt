// Stand-in for the host's helpers over the client sessions of the application.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application

object ClientSessionsUtil {
  @JvmStatic fun sessions(application: Application, kind: ClientKind): List<ClientSession> =
    ClientSessionsManager.getInstance().getSessions(kind)

  @JvmStatic fun getCurrentSession(application: Application): ClientAppSession =
    ClientSessionsManager.getInstance().getSession(ClientId.current)
    ?: throw IllegalStateException("no session of ${ClientId.current}")

  @JvmStatic fun forEachSession(application: Application, kind: ClientKind, action: (ClientAppSession) -> Unit) {
    ClientSessionsManager.getInstance().getSessions(kind).forEach { ClientId.withClientId(it.clientId) { action(it) } }
  }

  suspend fun forEachSessionSuspending(application: Application, kind: ClientKind, action: suspend (ClientAppSession) -> Unit) {
    for (session in ClientSessionsManager.getInstance().getSessions(kind)) action(session)
  }
}
