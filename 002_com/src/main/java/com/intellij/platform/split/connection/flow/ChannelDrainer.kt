package com.intellij.platform.split.connection.flow

import kotlinx.coroutines.channels.consumeEach

internal class ChannelDrainer(private val hub: ChannelHub) {
    suspend fun drain() {
        // The channel is cancelled with the failure cause if handling throws.
        hub.nextChannel().consumeEach { request ->
            hub.awaitDelay(request.message.delay)
            request.handler(request.message.value)
        }
    }
}
