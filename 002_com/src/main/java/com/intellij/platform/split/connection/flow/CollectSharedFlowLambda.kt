package com.intellij.platform.split.connection.flow

/**
 * Lambda continuation state for flow collection.
 */
internal class CollectSharedFlowLambda(
    private val owner: SharedEventSource,
    private val onEvent: (Any?) -> Unit,
    private val onError: (Throwable) -> Unit
) {

    suspend fun collectEvents() {
        owner.sharedFlow().collect(FilteringCollector2(onEvent, onError))
    }
}
