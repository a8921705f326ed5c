// Stand-in for the rd platform's file-transfer simulation: test files of a given size, and transfers it runs.
package com.jetbrains.rd.platform.codeWithMe.demo

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

object FileTransferSimulation {
  @JvmStatic fun generateTestFile(fileSize: Long): File {
    val file = File.createTempFile("transfer", ".bin")
    java.io.RandomAccessFile(file, "rw").use { it.setLength(fileSize) }
    return file
  }
}

class FileTransferSimulationApi {
  class Transfer(val upload: Boolean, val fileName: String, val fileSize: Long)

  val transfers = CopyOnWriteArrayList<Transfer>()

  fun launchTransfer(upload: Boolean, fileName: String, fileSize: Long) {
    transfers.add(Transfer(upload, fileName, fileSize))
  }

  // The simulated transfer of a launched file is done at once.
  fun completion(fileName: String): java.util.concurrent.CompletableFuture<Unit> =
    if (transfers.any { it.fileName == fileName }) java.util.concurrent.CompletableFuture.completedFuture(Unit)
    else java.util.concurrent.CompletableFuture.failedFuture(IllegalStateException("$fileName was not launched"))

  companion object {
    private val instance = FileTransferSimulationApi()

    @JvmStatic fun getInstance(): FileTransferSimulationApi = instance
  }
}
