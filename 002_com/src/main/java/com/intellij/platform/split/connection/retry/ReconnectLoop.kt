/*
 * Runs one Reconnector call inside a coroutine timeout, so the whole attempt is cancelled once
 * timeoutMillis elapses.
 */
package com.intellij.platform.split.connection.retry

import kotlinx.coroutines.withTimeout

/*
 * Runs a reconnect attempt bounded by the given timeout.
 */
internal class ReconnectLoop(
    private val reconnector: Reconnector,
) {
    suspend fun execute(timeoutMillis: Long, retryDelayMillis: Long) {
        // On expiry withTimeout throws TimeoutCancellationException to the caller; both values
        // reach the reconnector unchanged.
        withTimeout(timeoutMillis) {
            reconnect(timeoutMillis, retryDelayMillis)
        }
    }

    private suspend fun reconnect(timeoutMillis: Long, retryDelayMillis: Long) {
        reconnector.reconnect(timeoutMillis, retryDelayMillis)
    }
}
