/*
 * Implements the suspend function type (Message) -> Message, so an instance can be passed or
 * invoked wherever such a lambda is expected.
 */
package com.intellij.platform.split.connection.network.turn.message.request

import org.ice4j.message.Message

/** Returns the success response message unchanged. */
internal class TurnRequestOnSuccessResponseClosure : suspend (Message) -> Message {
  override suspend fun invoke(message: Message): Message {
    return message
  }
}
