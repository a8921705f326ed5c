// Stand-in for the host's processor of a command line passed to a running instance: it opens the files named on
// it (relative to the given directory), a folder as a project, and fails on a file that doesn't exist.
package com.intellij.ide

import com.intellij.openapi.project.ProjectManager
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.util.concurrent.CompletableFuture

class CommandLineProcessorResult(val openedFiles: List<Path>, val error: String?) {
  val hasError: Boolean get() = error != null

  /** The result for the launching process. */
  val future: CompletableFuture<CliResult> = CompletableFuture.completedFuture(if (error == null) CliResult.OK else CliResult(1, error))
}

object CommandLineProcessor {
  private val opened = java.util.concurrent.CopyOnWriteArrayList<Path>()

  val openedFiles: List<Path> get() = opened.toList()

  @JvmStatic
  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CommandLineProcessorResult {
    // The value after an option such as --line is taken as a file here, unlike the host.
    val files = args.filter { !it.startsWith("-") }.map { arg ->
      val path = Paths.get(arg)
      if (path.isAbsolute || currentDirectory == null) path else Paths.get(currentDirectory).resolve(path)
    }
    val missing = files.firstOrNull { !Files.exists(it) }
    if (missing != null) return CommandLineProcessorResult(emptyList(), "no such file: $missing")
    opened.addAll(files)
    files.filter { Files.isDirectory(it) }.forEach { ProjectManager.getInstance().loadAndOpenProject(it.toString()) }
    return CommandLineProcessorResult(files, null)
  }
}
