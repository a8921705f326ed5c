/*
 * Runs the unattended host's other starters, either in child JVMs whose system and home paths lie
 * in the temp folder or inside an application made for one test. It checks exit codes, printed
 * output, links on disk, the wait for progress and freeze reporting.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.diagnostic.IdePerformanceListener
import com.intellij.ide.CommandLineProcessor
import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.impl.CoreProgressManager
import com.intellij.openapi.project.ProjectManager
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class OtherStartersTest {
  @TempDir lateinit var dir: Path

  /**
   * Starts a JVM with this test's class path and the IDE main class. Output and errors both go to
   * the named file, so two processes can write side by side.
   */
  private fun start(vararg args: String, home: Path = dir, out: String = "out.txt"): Process {
    val java = Path.of(System.getProperty("java.home"), "bin", "java").toString()
    return ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "-Didea.system.path=${dir.resolve("system")}",
                          "-Didea.home.path=$home", "com.intellij.idea.Main", *args)
      .redirectErrorStream(true).redirectOutput(dir.resolve(out).toFile()).start()
  }

  /**
   * Waits up to 60 seconds, then returns the exit code with the text of out.txt.
   */
  private fun launch(vararg args: String, home: Path = dir): Pair<Int, String> {
    val process = start(*args, home = home)
    assertTrue(process.waitFor(60, TimeUnit.SECONDS), "the host did not exit")
    return process.exitValue() to File(dir.resolve("out.txt").toString()).readText()
  }

  // An application of its own, which the test may end; the one before it stays the current one after.
  private fun withApp(block: (ApplicationImpl) -> Unit) {
    val previous = runCatching { ApplicationManager.getApplication() }.getOrNull()
    val app = ApplicationImpl().also { ApplicationManager.setApplication(it) }
    try {
      block(app)
    }
    finally {
      app.exit(true, true, false)
      // When there was none before, a fresh ApplicationImpl is installed, so later code still
      // finds one.
      ApplicationManager.setApplication(previous ?: ApplicationImpl())
    }
  }

  /**
   * Looks the starter up by its class name and casts it; a starter of another kind fails the cast.
   */
  private fun starter(cls: Class<*>) = ApplicationStarter.findStarter(cls.name) as ModernApplicationStarter

  @Test
  fun `the universal starter strips the remote-dev options and hands off to the show-dialog starter, which exits`() {
    val (code, out) = launch(UnattendedHostUniversalStarter::class.java.name, ShowDialogStarter::class.java.name,
                             "-p", "5990", "hello there", "-l", "127.0.0.1", "greeting")
    assertEquals(0, code, out)
    assertTrue(out.contains("greeting: hello there"), out)
  }

  @Test
  fun `registering the backend location links the IDE home into the given folder and exits`() {
    val home = Files.createDirectories(dir.resolve("ide-home"))
    // The child's IDE home is ide-home, so the link in dist/backends must carry that name and
    // point to it.
    val (code, out) = launch(UnattendedRegisterBackendLocationStarter::class.java.name, dir.resolve("dist/backends").toString(), home = home)
    assertEquals(0, code, out)
    val link = dir.resolve("dist/backends/ide-home")
    assertTrue(Files.isSymbolicLink(link), out)
    assertEquals(home, Files.readSymbolicLink(link))
  }

  @Test
  fun `a second launch hands its command line to the running host and ends with the unattended starter's result`() {
    val running = start(UnattendedHostUniversalStarter::class.java.name, out = "running.txt")
    try {
      val deadline = System.currentTimeMillis() + 30_000
      // The second launch starts only once the running host has written system/.port, or after 30
      // seconds.
      while (!Files.exists(dir.resolve("system/.port")) && System.currentTimeMillis() < deadline) Thread.sleep(100)
      val project = Files.createDirectories(dir.resolve("project"))
      // A free port is found by binding port 0 and closing the socket at once.
      val (code, out) = launch(UnattendedHostStarter::class.java.name, "-p", ServerSocket(0).use { it.localPort }.toString(), project.toString())
      // The second launch must end with code 3 and that message, while the first host stays alive
      // and has printed its join link.
      assertEquals(3, code, out)
      assertTrue(out.contains("is hidden and can't be resolved"), out)
      assertTrue(running.isAlive)
      assertTrue(Files.readString(dir.resolve("running.txt")).contains("Join link: tcp://"))
    }
    finally {
      // Waiting after destroy ensures the process is gone before the temp folder is cleaned up.
      running.destroy()
      running.waitFor()
    }
  }

  @Test
  fun `a command line passed on to the universal starter goes on without the remote-dev options`() = withApp {
    val file = Files.createFile(dir.resolve("opened.txt"))
    val result = runBlocking {
      starter(UnattendedHostUniversalStarter::class.java).processExternalCommandLine(listOf("ignored", "-p", "1", "opened.txt"), dir.toString())
    }
    // The file named after -p 1 must still reach the opened files, with exit code 0.
    assertEquals(0, result.exitCode())
    assertTrue(file in CommandLineProcessor.openedFiles)
  }

  @Test
  fun `the show-dialog starter waits for running progress before it exits`() = withApp { app ->
    // projects that earlier tests left open would keep it waiting for them instead
    ProjectManager.getInstanceIfCreated()?.let { manager -> manager.openProjects.forEach { manager.closeProject(it) } }
    val progressEnded = java.util.concurrent.atomic.AtomicLong()
    // The progress lasts 1.5 seconds and records when it ended; the 200 ms sleep lets it start
    // before the starter runs.
    val progress = thread { CoreProgressManager.runProcess(object : ProgressIndicator {}) { Thread.sleep(1500); progressEnded.set(System.nanoTime()) } }
    Thread.sleep(200)
    // Only the command name is passed, so there is no message and no dialog.
    runBlocking { starter(ShowDialogStarter::class.java).start(listOf("show")) }
    assertTrue(progressEnded.get() != 0L, "returned before the progress ended")
    // An inactive coroutine scope shows that the starter ended the application.
    assertFalse(app.coroutineScope.isActive, "the application did not exit")
    progress.join()
  }

  @Test
  fun `UI freezes reach the diagnostics service through the registered listener`() = withApp { app ->
    app.messageBus.syncPublisher(IdePerformanceListener.TOPIC).uiFreezeStarted(dir)
    assertTrue(UnattendedHostUiDiagnosticsService.isBackendUnresponsive())
    app.messageBus.syncPublisher(IdePerformanceListener.TOPIC).uiFreezeFinished(3000, null)
    assertFalse(UnattendedHostUiDiagnosticsService.isBackendUnresponsive())
  }
}
