// Stand-in for the host's registry of client sessions: sessions are added when a client connects and leave when
// disposed.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

@Service
class ClientSessionsManager {
  private val appSessions = CopyOnWriteArrayList<ClientAppSession>()

  fun registerSession(session: ClientAppSession) {
    appSessions.add(session)
  }

  fun unregisterSession(session: ClientAppSession) {
    appSessions.remove(session)
  }

  fun getSessions(kind: ClientKind): List<ClientAppSession> = appSessions.filter { !it.isDisposed && kind.matches(it) }

  fun getSession(clientId: ClientId): ClientAppSession? = appSessions.firstOrNull { it.clientId == clientId && !it.isDisposed }

  companion object {
    @JvmStatic fun getInstance(): ClientSessionsManager = service()

    @JvmStatic fun getAppSession(clientId: ClientId): ClientAppSession? = getInstance().getSession(clientId)

    @JvmStatic fun getProjectSessions(project: Project, kind: ClientKind): List<ClientProjectSession> =
      getInstance().getSessions(kind).flatMap { it.projectSessions }.filter { it.project === project }
  }
}
