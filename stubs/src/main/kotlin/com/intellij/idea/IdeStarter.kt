// Stand-in for the host IDE's default starter: it opens the application frame (none here) and then a project
// when the command line asks for one.
package com.intellij.idea

import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.project.ProjectManager
import com.intellij.util.application
import kotlinx.coroutines.CoroutineScope
import java.nio.file.Files
import java.nio.file.Path

open class IdeStarter : ModernApplicationStarter() {
  override val isHeadless: Boolean get() = false

  override suspend fun start(args: List<String>) {
    val app = application as ApplicationImpl
    openProjectIfNeeded(args, app, app.coroutineScope, app.messageBus.syncPublisher(AppLifecycleListener.TOPIC))
  }

  protected open suspend fun openProjectIfNeeded(args: List<String>, app: Application, rootScope: CoroutineScope,
                                                 willOpenProject: AppLifecycleListener) {
    willOpenProject.appFrameCreated(args)
    args.filter { !it.startsWith("-") && Files.isDirectory(Path.of(it)) }.forEach { ProjectManager.getInstance().loadAndOpenProject(it) }
  }

  /**
   * Always answers OK without opening anything, whereas the IDE's starter opens the files or
   * projects that the command line names.
   */
  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult = CliResult.OK
}
