/*
 * Suspend step for a nonce-carrying channel bind reply; its body matches the plain bind step and
 * ignores the message content.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.data.ChannelState
import org.ice4j.TransportAddress
import org.ice4j.message.Message

// marks the bound channel active and refreshes its lifetime
internal class TurnClientChannelBindWithNonceRequestClosure1x1(
  private val client: TurnClient,
  private val channelNumber: Char,
  private val peerAddress: TransportAddress,
) : suspend (Message) -> Message {
  override suspend fun invoke(message: Message): Message {
    // Keyed by the channel number and peer given at construction, so one instance only updates a
    // single channel record.
    val info = client.getOrPutChannelInfo(channelNumber, peerAddress)
    info.state.set(ChannelState.ACTIVE)
    info.updateChannelLifetimeFromNow()
    return message
  }
}
