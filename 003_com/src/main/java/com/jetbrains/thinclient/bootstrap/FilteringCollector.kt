package com.jetbrains.thinclient.bootstrap

import kotlinx.coroutines.flow.FlowCollector

// Forwards only `true` values to the downstream collector.
class FilteringCollector(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
