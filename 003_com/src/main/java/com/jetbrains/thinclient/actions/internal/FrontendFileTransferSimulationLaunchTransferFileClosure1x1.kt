/*
 * Suspend lambda over CoroutineScope that produces a File by passing its stored size to
 * FileTransferSimulation.generateTestFile and returning that result.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulation
import kotlinx.coroutines.CoroutineScope
import java.io.File

// Creates a test file of the requested size.
internal class FrontendFileTransferSimulationLaunchTransferFileClosure1x1(
    private val fileSize: Long,
) : suspend (CoroutineScope) -> File {
    /**
     * The scope argument is not consulted, and the size is fixed when the object is constructed.
     */
    override suspend fun invoke(scope: CoroutineScope): File =
        FileTransferSimulation.generateTestFile(fileSize)
}
