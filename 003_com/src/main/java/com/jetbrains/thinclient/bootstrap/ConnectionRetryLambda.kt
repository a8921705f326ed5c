/*
 * A suspendable block that, when run in a coroutine scope, asks the ConnectionManager2 singleton
 * to reconnect the stored connection.
 */
package com.jetbrains.thinclient.bootstrap

import kotlinx.coroutines.CoroutineScope

internal class ConnectionRetryLambda(
    private val completion: ClientConnection,
    private val delayMillis: Long,
    private val retry: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is unused, and the three stored values are passed through unchanged.
        ConnectionManager2.instance.reconnect(this.completion, this.delayMillis, this.retry)
    }
}
