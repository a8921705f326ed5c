/*
 * Wraps a handler as a suspend function of a coroutine scope, which runs the handler's connection
 * tracker loop in that scope.
 */
package com.jetbrains.thinclient.gatewayLink

import kotlinx.coroutines.CoroutineScope

internal class GatewayLinkHandlerClosure2(private val handler: GatewayLinkHandler) : suspend (CoroutineScope) -> Unit {
    
    companion object {
        private fun passException(e: IllegalStateException): IllegalStateException {
            return e
        }
    }
    
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            handler.linkConnectionLoop.runConnectionTrackerLoop(scope)
        } catch (e: IllegalStateException) {
            // The caught exception is rethrown unchanged, since passException returns its argument
            // as is.
            throw passException(e)
        }
    }
}
