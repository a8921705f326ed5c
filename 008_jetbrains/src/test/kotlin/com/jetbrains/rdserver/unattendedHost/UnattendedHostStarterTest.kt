/*
 * Starts the unattended host starters in child JVMs whose system path is in the temp folder, then
 * checks what they printed, logged and wrote: the pid and links for a given port, a project opened
 * by the universal starter, and the help for a bad option.
 */
package com.jetbrains.rdserver.unattendedHost

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File
import java.net.ServerSocket
import java.nio.file.Path
import java.util.concurrent.TimeUnit

class UnattendedHostStarterTest {
  @TempDir lateinit var dir: Path

  /**
   * Output and errors both go to out.txt in the temp folder.
   */
  private fun start(starter: Class<*>, vararg args: String): Process {
    val java = Path.of(System.getProperty("java.home"), "bin", "java").toString()
    return ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "-Didea.system.path=${dir.resolve("system")}",
                          "com.intellij.idea.Main", starter.name, *args)
      .redirectErrorStream(true).redirectOutput(dir.resolve("out.txt").toFile()).start()
  }

  private fun launch(vararg args: String): Pair<Int, String> {
    val process = start(UnattendedHostStarter::class.java, *args)
    // Waits up to 60 seconds, then returns the exit code and the output together.
    assertTrue(process.waitFor(60, TimeUnit.SECONDS), "the host did not exit")
    return process.exitValue() to File(dir.resolve("out.txt").toString()).readText()
  }

  @Test
  fun `the host listens on the given port, prints its pid and links, then stops at the hidden flag lookup`() {
    val port = ServerSocket(0).use { it.localPort }
    val project = dir.resolve("project").toFile().apply { mkdirs() }
    // The exit code is not checked here, only what was printed before the host stopped.
    val (_, out) = launch("-p", port.toString(), project.path)
    val lines = out.lines()
    // A line that parses as a whole number is taken as the printed pid.
    assertTrue(lines.any { it.trim().toLongOrNull() != null }, out)
    assertTrue(lines.any { it.startsWith("Join link: tcp://") && it.contains(":$port#") }, out)
    // projectPath appears because the HTTP link carries the connection parameters in its fragment.
    assertTrue(lines.any { it.startsWith("Http link: ") && it.contains("projectPath=") }, out)
    assertTrue(out.contains("is hidden and can't be resolved"), out)
    assertTrue(dir.resolve("system/thinLinks.properties").toFile().isFile)
  }

  @Test
  fun `the universal starter opens the folder it is given as a project, runs its startup activities and stays up`() {
    val project = dir.resolve("project").toFile().apply { mkdirs() }
    val process = start(UnattendedHostUniversalStarter::class.java, project.path)
    try {
      val log = dir.resolve("system/log/idea.log").toFile()
      val deadline = System.currentTimeMillis() + 60_000
      // Polls the log every 100 ms, for up to 60 seconds, until the startup activity reports done.
      while (!(log.isFile && log.readText().contains("ThinClientStartupActivity done")) && System.currentTimeMillis() < deadline) Thread.sleep(100)
      val text = log.readText()
      assertTrue(text.contains("opened project Project(name=project, path=${project.path})"), text)
      assertTrue(text.contains("startup activity com.jetbrains.thinclient.editors.ThinClientStartupActivity done"), text)
      assertTrue(process.isAlive)
    }
    finally {
      process.destroy()
      process.waitFor()
    }
  }

  @Test
  fun `a bad option prints the help and ends`() {
    val (code, out) = launch("--no-such-option")
    // The bad option must end with code 0, print the usage with -p <port>, and print no join link.
    assertEquals(0, code)
    assertTrue(out.contains("usage: ") && out.contains("-p <port>"), out)
    assertTrue(!out.contains("Join link"), out)
  }
}
