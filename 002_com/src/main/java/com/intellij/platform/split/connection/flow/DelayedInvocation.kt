/*
 * Holds a hub and a fixed delay; invoke passes that delay to the hub's runDelayed.
 */
package com.intellij.platform.split.connection.flow

internal class DelayedInvocation(
    private val hub: ChannelHub,
    private val delayMillis: Long,
) {
    suspend fun invoke() {
        hub.runDelayed(delayMillis)
    }
}
