// Stand-in for the host IDE's launcher: creates the application, then the starter that plugin.xml registers under
// the first argument, and drives it as the host does (premain, then start); the process ends when the
// application exits. A later launch while it runs hands its command line to it and ends with the result.
package com.intellij.idea

import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import java.nio.file.Path
import kotlin.concurrent.thread
import kotlin.system.exitProcess

object Main {
  @JvmStatic fun main(args: Array<String>) {
    val command = args.firstOrNull()
    val starter = command?.let { ApplicationStarter.findStarter(it) }
    // A missing or unknown command ends the process here, unlike the host, which falls back to its
    // default starter.
    if (starter == null) {
      System.err.println("usage: Main <starter id> [arguments]; no starter is registered as '$command'")
      exitProcess(1)
    }
    ExternalCommandLine.sendToRunningInstance(args.toList())?.let { result ->
      result.message()?.let(::println)
      exitProcess(result.exitCode())
    }
    val app = ApplicationImpl()
    ApplicationManager.setApplication(app)
    ExternalCommandLine.listen(app)
    val argList = args.toList()
    try {
      starter.premain(argList)
      runBlocking {
        if (starter is ModernApplicationStarter) starter.start(argList) else starter.main(argList)
      }
    }
    catch (e: Throwable) {
      Logger.getInstance(Main::class.java).error("the starter failed", e)
      e.printStackTrace()
      app.exit(true, true, false)
    }
    app.waitForExit()
    exitProcess(0)
  }
}

/** Command lines of later launches, passed over a loopback socket whose port the running instance keeps in the system folder. */
private object ExternalCommandLine {
  private val portFile: Path get() = Path.of(PathManager.getSystemPath(), ".port")

  fun sendToRunningInstance(args: List<String>): CliResult? {
    val port = runCatching { Files.readString(portFile).trim().toInt() }.getOrNull() ?: return null
    return try {
      Socket(InetAddress.getLoopbackAddress(), port).use { socket ->
        val out = DataOutputStream(socket.getOutputStream())
        out.writeText(Path.of("").toAbsolutePath().toString())
        out.writeInt(args.size)
        args.forEach { out.writeText(it) }
        out.flush()
        val input = DataInputStream(socket.getInputStream())
        CliResult(input.readInt(), if (input.readBoolean()) input.readText() else null)
      }
    }
    catch (e: IOException) {
      null
    }
  }

  fun listen(app: ApplicationImpl) {
    val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    Files.createDirectories(portFile.parent)
    Files.writeString(portFile, server.localPort.toString())
    Disposer.register(app) {
      server.close()
      Files.deleteIfExists(portFile)
    }
    thread(isDaemon = true, name = "external command lines") {
      while (true) {
        val socket = try { server.accept() } catch (e: IOException) { break }
        app.coroutineScope.launch { socket.use { process(it) } }
      }
    }
  }

  /** Hands the command line to the starter registered under its first argument, or opens what it names. */
  private suspend fun process(socket: Socket) {
    val input = DataInputStream(socket.getInputStream())
    val currentDirectory = input.readText()
    val args = List(input.readInt()) { input.readText() }
    val result = try {
      val starter = args.firstOrNull()?.let { ApplicationStarter.findStarter(it) }
      if (starter != null && starter.canProcessExternalCommandLine()) starter.processExternalCommandLine(args, currentDirectory)
      else CommandLineProcessor.processExternalCommandLine(args, currentDirectory).future.await()
    }
    catch (e: Exception) {
      Logger.getInstance(Main::class.java).error("an external command line failed", e)
      CliResult(1, e.toString())
    }
    val out = DataOutputStream(socket.getOutputStream())
    out.writeInt(result.exitCode())
    out.writeBoolean(result.message() != null)
    result.message()?.let { out.writeText(it) }
    out.flush()
  }

  private fun DataOutputStream.writeText(text: String) = text.toByteArray().let { writeInt(it.size); write(it) }

  private fun DataInputStream.readText(): String = String(ByteArray(readInt()).also { readFully(it) })
}
