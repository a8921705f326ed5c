/*
 * Drives ConnectionManager.connect against a project opened in a temporary directory, with the
 * retry pause cut to 10 ms. The first connect's starter fails twice and then builds a connection,
 * which fails at class initialisation. The second goes over the relay with no TURN client and
 * keeps going, without reaching its starter, until a coroutine ends its lifetime after 200 ms.
 */
package com.intellij.cwm.connect

import com.intellij.cwm.session.ConnectOptions
import com.intellij.cwm.session.SessionInfo
import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.ProjectManager
import com.intellij.platform.split.connection.flow.Connection
import com.intellij.platform.split.connection.protocol.ConnectionProtocol
import com.intellij.platform.split.connection.setup.ConnectionStarter
import com.jetbrains.codeWithMe.session.SessionHolder
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.nio.file.Path

class GuestConnectTest {
  @TempDir lateinit var dir: Path

  /**
   * Every read reports end of stream, and every write consumes the whole buffer by moving its
   * position to the limit.
   */
  private val channel = object : ByteChannel {
    override fun read(dst: ByteBuffer) = -1
    override fun write(src: ByteBuffer) = src.remaining().also { src.position(src.limit()) }
    override fun isOpen() = true
    override fun close() {}
  }

  @Test
  fun `a guest connect tries again after a failure until the connection is made (which stops at its hidden strings), and over the relay without a TURN client until its lifetime ends`() {
    runBlocking { connectTwice() }
  }

  private suspend fun connectTwice() = kotlinx.coroutines.coroutineScope {
    // The application is set only when none is installed, since an earlier test in the same JVM
    // may have set one.
    if (runCatching { ApplicationManager.getApplication() }.isFailure) ApplicationManager.setApplication(ApplicationImpl())
    val project = ProjectManager.getInstance().loadAndOpenProject(dir.toString())
    val manager = ConnectionManager.getInstance(project).apply { retryDelayMs = 10 }
    val connected = ArrayList<Connection>()
    fun setup(overTurn: Boolean, starter: ConnectionStarter) =
      ConnectionManager.ConnectSetup(ConnectionListener { connected.add(it) }, SessionInfo("session"), ClientContext("guest"),
                                     ConnectOptions(overTurn), null, null, SessionHolder(), lazy { ConnectionProtocol("rd") }, starter)
    val address = InetSocketAddress(InetAddress.getLoopbackAddress(), 5990)

    var tries = 0
    val definition = LifetimeDefinition()
    assertThrows<ExceptionInInitializerError> {
      // One definition serves as both lifetime and key. Tries 1 and 2 throw "refused", and the
      // third builds the Connection. ExceptionInInitializerError is an Error, not an Exception, so
      // connectOnce does not catch it and it escapes the retry loop.
      runBlocking { manager.connect(setup(false) { if (++tries < 3) error("refused") else Connection(it, "guest", channel) }, definition, definition, address) }
    }
    assertEquals(3, tries)
    // The listener is never told, because the error is thrown before connectOnce reaches it.
    assertEquals(0, connected.size)

    val ended = LifetimeDefinition()
    launch { delay(200); ended.terminate() }
    manager.connect(setup(true) { tries++; error("not reached") }, ended, ended, address)
    // tries is still 3, so the relayed connect never called its starter.
    assertEquals(3, tries)
    definition.terminate()
    ProjectManager.getInstance().closeProject(project)
  }
}
