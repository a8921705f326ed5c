/*
 * Runs a guest disconnect in a fixed order: it notifies the service, logs client, port and user
 * details, then refreshes the project's ConnectionStateService.
 */
package com.intellij.cwm.connection

import com.intellij.cwm.host.session.ConnectionParams
import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rdserver.connection.RdConnection

class SessionStartJob(
    private val guestService: GuestSessionService,
    private val params: ConnectionParams,
    private val clientId: Long,
    private val token: String,
    private val port: Int,
    private val userModel: RdUserModel,
    private val userName: String,
) {
  suspend fun run() {
    // Params must be an RdConnection at runtime, or the cast throws before any logging or refresh.
    guestService.notifyDisconnected(params as RdConnection, clientId, token)
    guestService.logGuestDisconnected(clientId, port, userModel, userName)
    guestService.session.project.service<ConnectionStateService>().refresh()
  }
}
