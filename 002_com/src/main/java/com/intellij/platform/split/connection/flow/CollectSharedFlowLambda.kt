/*
 * Subscribes to the owner's shared flow and routes each emission through a FilteringCollector2
 * built from the event and error callbacks.
 */
package com.intellij.platform.split.connection.flow

/**
 * Lambda continuation state for flow collection.
 */
internal class CollectSharedFlowLambda(
    private val owner: SharedEventSource<Any?>,
    private val onEvent: (Any?) -> Boolean,
    private val onError: (Any?) -> Unit
) {

    suspend fun collectEvents() {
        owner.sharedFlow().collect(FilteringCollector2(onEvent, onError))
    }
}
