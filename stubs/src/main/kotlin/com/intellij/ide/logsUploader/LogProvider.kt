// Stand-in for the host IDE's log-upload providers: each adds named groups of files or folders to the upload.
package com.intellij.ide.logsUploader

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import java.nio.file.Path

interface LogProvider {
  fun getAdditionalLogFiles(project: Project?): List<LogsEntry>

  data class LogsEntry(val entryName: String, val files: List<Path>)

  companion object {
    @JvmField val EP: ExtensionPointName<LogProvider> = ExtensionPointName.create(LogProvider::class.java.name)

    // What the uploader collects from every registered provider.
    fun collectLogs(project: Project?): List<LogsEntry> = EP.extensionList.flatMap { it.getAdditionalLogFiles(project) }
  }
}
