/*
 * Resumes a ConnectionHandler's suspended startConnection: it stores the incoming result, flags
 * the label and calls startConnection again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.platform.split.connection.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for connection state machine.
 */
internal class StateMachineContinuation(
    internal val owner: ConnectionHandler,
    completion: Continuation<*>?
) : ContinuationImpl(completion as Continuation<Any?>?) {

    internal var resultValue: Any? = null
    internal var label = 0
    internal var ownerResult: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        resultValue = result
        // Sets the sign bit but keeps the low bits, so label 1 becomes Int.MIN_VALUE + 1.
        this.label = this.label or Int.MIN_VALUE
        return owner.startConnection(this)
    }
}
