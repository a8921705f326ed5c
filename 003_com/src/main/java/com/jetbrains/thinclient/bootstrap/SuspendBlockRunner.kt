package com.jetbrains.thinclient.bootstrap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

// Runs a block that never returns normally inside its own coroutine scope.
internal suspend fun runSuspendBlock(block: suspend CoroutineScope.() -> Nothing): Nothing =
    coroutineScope { block(this) }
