package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import kotlinx.coroutines.CoroutineScope

/**
 * Internal check of file transfer: makes a test file of the given size, transfers it, waits until the transfer is
 * done and removes the file.
 */
internal class FrontendFileTransferSimulation {
  suspend fun launchTransfer(scope: CoroutineScope, fileSize: Long) {
    val file = FrontendFileTransferSimulationLaunchTransferFileClosure1x1(fileSize).invoke(scope)
    try {
      FrontendFileTransferSimulationLaunchTransferClosure1x3(file.name, fileSize).invoke(scope)
      // Waits on completion by the file's name, so it has to match the name of the transfer.
      FrontendFileTransferSimulationLaunchTransferClosure1x1(FileTransferSimulationApi.getInstance().completion(file.name)).invoke(scope)
    }
    finally {
      // Runs even when the transfer or the wait fails, so the file's removal step isn't skipped.
      FrontendFileTransferSimulationLaunchTransferClosure1x4(file).invoke(scope)
    }
  }
}
