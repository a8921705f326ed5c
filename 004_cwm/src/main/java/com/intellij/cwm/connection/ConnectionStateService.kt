/*
 * Holds a live count of the project's remote client sessions. The count keeps its last value until
 * refresh recounts the REMOTE sessions.
 */
package com.intellij.cwm.connection

import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.reactive.Property

// How many remote clients the project has
class ConnectionStateService(private val project: Project) {
  val connectedClients: Property<Int> = Property(0)

  fun refresh() {
    connectedClients.value = ClientSessionsManager.getProjectSessions(project, ClientKind.REMOTE).size
  }
}
