package com.intellij.platform.split.connection.flow

import kotlinx.coroutines.flow.FlowCollector

internal class FilteringCollector2<T>(private val predicate: (T) -> Boolean, private val action: (T) -> Unit) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val condition = SessionTokens.currentToken()

        // The predicate is always evaluated; the action runs only when it matches and a token is present
        if (!predicate(value) || condition == null) return

        action.invoke(value)
    }
}
