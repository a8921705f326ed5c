/*
 * Resolves the log data's uuid to a file through the session's file transmission service.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import java.io.File
import kotlinx.coroutines.CoroutineScope

// Takes the archive the client sent under its transfer id.
internal class BackendDiagnosticsUtilGetLogsFromClientClosure2(
  private val logDirs: LogFileData,
  private val remoteId: String,
  private val session: ClientAppSession,
) : suspend (CoroutineScope) -> File {
  /**
   * A null from receivedFile is turned into a LogTransmissionException built with the remote id,
   * so the closure either yields a file or throws.
   */
  override suspend fun invoke(scope: CoroutineScope): File =
    FileTransmissionService.getInstance(session).receivedFile(logDirs.uuid) ?: throw LogTransmissionException(remoteId)
}
