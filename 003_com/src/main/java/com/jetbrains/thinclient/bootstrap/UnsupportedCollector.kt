/*
 * A FlowCollector of Boolean that fails on the first value it is given.
 */
package com.jetbrains.thinclient.bootstrap

import com.jetbrains.thinclient.bootstrap.exceptions.NotImplementedException
import kotlinx.coroutines.flow.FlowCollector

// Rejects every emitted value.
internal object UnsupportedCollector : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Thrown from emit, so any flow collected into this object ends with this exception.
        throw NotImplementedException()
    }
}
