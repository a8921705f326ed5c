/*
 * Wraps one File in a suspend lambda over CoroutineScope; each invocation calls File.delete on it
 * and returns Unit whatever delete reports.
 */
package com.jetbrains.thinclient.actions.internal

import kotlinx.coroutines.CoroutineScope
import java.io.File

// Removes the generated test file.
internal class FrontendFileTransferSimulationLaunchTransferClosure1x4(
    private val file: File,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        file.delete()
    }
}
