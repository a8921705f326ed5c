/*
 * Opens the zip, adds the backend's whole log directory under the directory's own name, then adds
 * the users' logs with a fresh unique-name generator.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.project.Project
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import java.io.File
import kotlinx.coroutines.CoroutineScope

// Writes the backend's log folder and the clients' log archives into the zip.
internal class BackendDiagnosticsUtilCollectLogsBackendClosure2x1(
  private val project: Project?,
  private val zipFile: File,
  private val userLogs: List<Triple<File?, String, String?>>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // use closes the zip, finishing the archive, even when adding an entry fails.
    Compressor.Zip(zipFile).use { zip ->
      val logDir = PathManager.getLogDir()
      zip.addDirectory(logDir.fileName.toString(), logDir)
      archiveUserLogs(userLogs, UniqueNameGenerator(), zip)
    }
  }
}
