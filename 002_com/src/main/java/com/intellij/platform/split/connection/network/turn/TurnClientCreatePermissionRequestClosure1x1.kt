/*
 * Suspend step for a create-permission reply that records the peer address captured at
 * construction in the client's permissions.
 */
package com.intellij.platform.split.connection.network.turn

import org.ice4j.TransportAddress
import org.ice4j.message.Message

internal class TurnClientCreatePermissionRequestClosure1x1(
  private val client: TurnClient,
  private val transportPeerAddress: TransportAddress,
) : suspend (Message) -> Message {
  override suspend fun invoke(message: Message): Message {
    // The reply itself is not inspected; only the stored peer address reaches
    // updatePeerPermissions.
    client.updatePeerPermissions(transportPeerAddress)
    return message
  }
}
