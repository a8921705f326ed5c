/*
 * Once started, rewrites a status file in the system folder every minute with this process's id
 * and the current time in milliseconds, on the application's coroutine scope.
 */
package com.jetbrains.rdserver.unattendedHost.status

import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.PathManager
import com.intellij.util.application
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.minutes

/** Keeps this host's status file fresh, so that tools that track recent hosts see it as running. */
object UnattendedHostRecentTrackingHelper {
  private val started = AtomicBoolean()

  val statusFile: Path get() = Path.of(PathManager.getSystemPath(), "unattended-host.status")

  fun startCommonStatusRenewal() {
    // Only the first call starts the loop; later calls return at once.
    if (!started.compareAndSet(false, true)) return
    (application as ApplicationImpl).coroutineScope.launch {
      while (true) {
        // Done on every round, so the write still succeeds if the folder has been removed in the
        // meantime.
        Files.createDirectories(statusFile.parent)
        Files.writeString(statusFile, "${ProcessHandle.current().pid()} ${System.currentTimeMillis()}")
        delay(1.minutes)
      }
    }
  }
}
