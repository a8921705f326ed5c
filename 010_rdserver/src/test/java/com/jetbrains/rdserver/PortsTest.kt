/*
 * Tests two port helpers: finding the process ids that use a port, and reloading a project's saved
 * direct forwarded ports.
 */
package com.jetbrains.rdserver

import com.intellij.openapi.components.service
import com.jetbrains.rdserver.portForwarding.persist.ForwardedPortInfo
import com.jetbrains.rdserver.portForwarding.persist.PerProjectDirectPortForwardingPersistentComponent
import com.jetbrains.rdserver.portForwarding.persist.PortForwardingPersistentManager
import com.jetbrains.rdserver.tracing.PidsUsingPortLoader
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.ServerSocket

class PortsTest {
  @Test
  fun `lsof finds this process on the port it listens on`() = runBlocking {
    // Port 0 lets the system pick a free port on loopback, with a backlog of 1. use closes the
    // socket after the check.
    ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { socket ->
      val pids = PidsUsingPortLoader(socket.localPort).load()
      // This process's pid must be among those found, and the message lists the pids if it is not.
      assertTrue(ProcessHandle.current().pid() in pids, "pids: $pids")
    }
  }

  @Test
  fun `reloading a project's direct ports saves the new ones and drops the removed ones`() = runBlocking {
    val component = TestApp.openProject().service<PerProjectDirectPortForwardingPersistentComponent>()
    val a = ForwardedPortInfo(8080, null)
    val b = ForwardedPortInfo(8081, 9081)
    val c = ForwardedPortInfo(8082, null)
    component.persistPortInternal(a).join()
    component.persistPortInternal(b).join()
    // The old list is a and b, and the new one is b and c, so a must be dropped, c added and b
    // kept.
    component.reloadPortsInternal(listOf(a, b), listOf(b, c))
    val saved = PortForwardingPersistentManager.getInstance().savedDirectPorts
    // Filtering to a, b and c ignores ports saved by anything else in the global manager. The
    // expected order is b, then c.
    assertEquals(listOf(b, c), saved.filter { it in listOf(a, b, c) })
  }
}
