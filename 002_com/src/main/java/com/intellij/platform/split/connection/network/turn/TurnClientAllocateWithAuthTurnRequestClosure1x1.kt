/*
 * Handles the authorized allocation reply exactly like the plain variant: the message goes to
 * activateAllocationFromSuccessResponse and is returned as the same object.
 */
package com.intellij.platform.split.connection.network.turn

import org.ice4j.message.Message

/**
 * Handle allocation response with authorization
 */
internal class TurnClientAllocateWithAuthTurnRequestClosure1x1(
  private val client: TurnClient,
) : suspend (Message) -> Message {
  override suspend fun invoke(message: Message): Message {
    client.activateAllocationFromSuccessResponse(message)
    return message
  }
}
