package com.intellij.platform.split.connection.network.turn.message.request

import org.ice4j.message.Message
import org.ice4j.message.Request
import org.ice4j.stack.StunStack
import org.ice4j.stack.TransactionID

/** A named STUN/TURN request and what to do with its answers. */
class TurnRequest(
  val name: String,
  val message: Request,
  val onSuccessResponse: suspend (Message) -> Message = TurnRequestOnSuccessResponseClosure(),
  val onErrorResponse: suspend (Message) -> Message = TurnRequestOnErrorResponseClosure(),
) {
  /**
   * Encoded through the stack that holds the session's credential authority.
   */
  fun encode(stunStack: StunStack): ByteArray = message.encode(stunStack)

  override fun toString(): String = name
}

object TurnRequestCreator {
  /** Makes the request; one that has no transaction id yet gets a new one. */
  fun create(name: String, factory: () -> Request): TurnRequest {
    val request = factory()
    // An id set by the factory is kept, as withNewId needs; otherwise the request gets a new
    // random id.
    if (request.transactionID == null) request.setTransactionID(TransactionID.createNewTransactionID().bytes)
    return TurnRequest(name, request)
  }
}
