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

  private fun launch(vararg args: String): Pair<Int, String> {
    val java = Path.of(System.getProperty("java.home"), "bin", "java").toString()
    val process = ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "-Didea.system.path=${dir.resolve("system")}",
                                 "com.intellij.idea.Main", UnattendedHostStarter::class.java.name, *args)
      .redirectErrorStream(true).redirectOutput(dir.resolve("out.txt").toFile()).start()
    assertTrue(process.waitFor(60, TimeUnit.SECONDS), "the host did not exit")
    return process.exitValue() to File(dir.resolve("out.txt").toString()).readText()
  }

  @Test
  fun `the host listens on the given port, prints its pid and links, then stops at the hidden flag lookup`() {
    val port = ServerSocket(0).use { it.localPort }
    val project = dir.resolve("project").toFile().apply { mkdirs() }
    val (_, out) = launch("-p", port.toString(), project.path)
    val lines = out.lines()
    assertTrue(lines.any { it.trim().toLongOrNull() != null }, out)
    assertTrue(lines.any { it.startsWith("Join link: tcp://") && it.contains(":$port#") }, out)
    assertTrue(lines.any { it.startsWith("Http link: ") && it.contains("projectPath=") }, out)
    assertTrue(out.contains("is hidden and can't be resolved"), out)
    assertTrue(dir.resolve("system/thinLinks.properties").toFile().isFile)
  }

  @Test
  fun `a bad option prints the help and ends`() {
    val (code, out) = launch("--no-such-option")
    assertEquals(0, code)
    assertTrue(out.contains("usage: ") && out.contains("-p <port>"), out)
    assertTrue(!out.contains("Join link"), out)
  }
}
