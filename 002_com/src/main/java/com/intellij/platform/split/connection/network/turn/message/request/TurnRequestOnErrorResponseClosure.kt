package com.intellij.platform.split.connection.network.turn.message.request

import org.ice4j.message.Message

/** Returns the error response message unchanged. */
internal class TurnRequestOnErrorResponseClosure : suspend (Message) -> Message {
  override suspend fun invoke(message: Message): Message {
    return message
  }
}
