/*
 * Keeps continuation-style state (a label, the last result and saved slots) and passes each
 * invokeSuspend call on to ConnectionManager2.process with null arguments.
 */
package com.jetbrains.thinclient.bootstrap

internal class SuspendingCallContinuation(
    private val connectionManager: ConnectionManager2,
) {
    private var label: Int = 0
    private var result: Any? = null

    private var savedResult: Any? = null

    private var savedSession: Any? = null

    private var savedList: Any? = null

    private var savedTarget: Any? = null

    private var savedUrl: Any? = null

    private var savedLocal: Any? = null

    suspend fun invokeSuspend(value: Any?): Any? {
        result = value
        // Setting the sign bit keeps the lower bits, so label turns negative after every call.
        label = label or Integer.MIN_VALUE
        return connectionManager.process(null, null, null)
    }
}
