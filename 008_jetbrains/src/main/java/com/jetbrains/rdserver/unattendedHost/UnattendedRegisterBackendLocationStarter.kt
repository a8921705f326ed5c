/*
 * Registers the backend by making a symbolic link to the IDE home inside a directory named on the
 * command line, then asks the application to exit whether or not linking worked.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.PathManager
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Registers this backend's location: links the IDE home into the directory given on the command line, then exits.
internal class UnattendedRegisterBackendLocationStarter : ModernApplicationStarter() {
  override val isHeadless: Boolean = true

  override suspend fun start(args: List<String>) {
    try {
      val ideHome = Path.of(PathManager.getHomePath())
      // args[1] is the target directory, made absolute and created with its parents. The link
      // takes the home's last name, so home ide-home and directory dist/backends give
      // dist/backends/ide-home.
      val link = createDirectories(Path.of(args[1]).toAbsolutePath()).resolve(ideHome.fileName)
      if (!Files.exists(link)) createSymbolicLink(link, ideHome)
    }
    finally {
      // Runs even when linking throws, so the exit is requested either way; the exception still
      // propagates.
      exitApplication()
    }
  }

  private suspend fun createDirectories(userProvidedDist: Path): Path = withContext(Dispatchers.IO) { Files.createDirectories(userProvidedDist) }

  private suspend fun createSymbolicLink(linkPath: Path, ideHome: Path): Path = withContext(Dispatchers.IO) { Files.createSymbolicLink(linkPath, ideHome) }

  private suspend fun exitApplication(): Unit = withContext(Dispatchers.EDT) {
      // Not forced, already confirmed so no prompt is shown, and no restart.
      ApplicationManager.getApplication().exit(/* force = */ false, /* exitConfirmed = */ true, /* restart = */ false)
  }
}
