// Stand-in for the host IDE's handling of a command line passed on to the running IDE: a command that a starter
// registered in plugin.xml takes goes to that starter; otherwise the first argument names a project folder to open.
package com.intellij.ide

import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.util.application
import kotlinx.coroutines.future.future
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.CompletableFuture

class CommandLineProcessorResult(val project: Project?, val future: CompletableFuture<CliResult>)

object CommandLineProcessor {
  @JvmStatic
  fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CommandLineProcessorResult {
    val command = args.firstOrNull() ?: return CommandLineProcessorResult(null, CompletableFuture.completedFuture(CliResult.OK))
    val starter = ApplicationStarter.findStarter(command)
    if (starter != null && starter.canProcessExternalCommandLine()) {
      val future = (application as ApplicationImpl).coroutineScope.future { starter.processExternalCommandLine(args, currentDirectory) }
      return CommandLineProcessorResult(null, future)
    }
    val path = Path.of(currentDirectory ?: "").resolve(command).toAbsolutePath()
    if (!Files.isDirectory(path)) {
      return CommandLineProcessorResult(null, CompletableFuture.completedFuture(CliResult(1, "no project at $path")))
    }
    val project = ProjectManager.getInstance().loadAndOpenProject(path.toString())
    return CommandLineProcessorResult(project, CompletableFuture.completedFuture(CliResult.OK))
  }
}
