/*
 * A suspendable block that, when run in a coroutine scope, hands a stored StateFlow of
 * ConnectionInfo to a ConnectionManager to observe.
 */
package com.jetbrains.thinclient.bootstrap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

internal class StateCollectLambda(
    private val receiver: ConnectionManager,
    private val progressFlow: StateFlow<ConnectionInfo>
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is ignored, and this call stays suspended for as long as the observation runs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // observeConnectionInfo never returns normally
        receiver.observeConnectionInfo(progressFlow)
    }
}
