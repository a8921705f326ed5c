package com.intellij.platform.split.connection.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

internal class FirstValueLambda(private val sessionTokens: SessionTokens) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val condition = SessionTokens.currentToken()
        val flow: Flow<*> = SessionTokens.tokenFlow(sessionTokens)
        // Waits for the first value of the derived flow only while a token is present
        if (condition != null) DerivedFlow(flow).first()
    }
}
