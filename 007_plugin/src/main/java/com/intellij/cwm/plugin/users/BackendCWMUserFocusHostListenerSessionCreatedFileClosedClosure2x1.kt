/*
 * Queued work that, when run, goes through each remote application session and its project
 * sessions and takes one client's id out of the active-clients protocol model.
 */
package com.intellij.cwm.plugin.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.util.application
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.ide.model.cwmActiveClientsModel
import com.jetbrains.rdserver.core.protocolModel

// Removes the closing client from the active clients of every remote project session.
class BackendCWMUserFocusHostListenerSessionCreatedFileClosedClosure2x1 internal constructor(private val currentClientId: ClientId) : Update(currentClientId) {
  /**
   * The client id is also the Update's identity, so a merging queue can fold repeated removals for
   * the same client into one run.
   */
  override fun run() {
    // Only REMOTE sessions are visited, so local sessions are left as they are.
    ClientSessionsUtil.forEachSession(application, ClientKind.REMOTE) { appSession ->
      for (session in appSession.projectSessions) {
        // The model keys clients by the id's string value, so that is what gets removed.
        session.protocolModel.cwmActiveClientsModel.activeClients.remove(currentClientId.value)
      }
    }
  }
}
