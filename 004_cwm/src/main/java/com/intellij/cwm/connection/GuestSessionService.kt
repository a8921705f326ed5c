/*
 * Serves one guest's project session on the host. It reports disconnects to subscribers through
 * the disconnected signal, logs them, and passes a disconnect with its connection parameters to a
 * SessionStartJob.
 */
package com.intellij.cwm.connection

import com.intellij.cwm.host.session.ConnectionParams
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rdserver.connection.RdConnection

// A guest's session of a project on the host
class GuestSessionService(val session: ClientProjectSession) {
  class Disconnect(val connection: RdConnection, val clientId: Long, val token: String)

  val disconnected: Signal<Disconnect> = Signal()

  fun notifyDisconnected(connection: RdConnection, clientId: Long, token: String) {
    disconnected.fire(Disconnect(connection, clientId, token))
  }

  fun logGuestDisconnected(clientId: Long, port: Int, userModel: RdUserModel, userName: String) {
    logger<GuestSessionService>().info("guest $clientId ($userName, ${userModel.userId.clientIdValue}) on port $port disconnected")
  }

  /**
   * Every argument goes straight into a new SessionStartJob along with this service, and the call
   * suspends until that job's run returns.
   */
  suspend fun guestDisconnected(params: ConnectionParams, clientId: Long, token: String, port: Int, userModel: RdUserModel, userName: String) =
    SessionStartJob(this, params, clientId, token, port, userModel, userName).run()
}
