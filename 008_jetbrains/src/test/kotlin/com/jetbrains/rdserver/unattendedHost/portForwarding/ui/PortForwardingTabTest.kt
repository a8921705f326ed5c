/*
 * Tests the port forwarding tab's data with UI data built by the factory: the tab state's
 * ordering, its removal and its rejection of unknown port kinds. It also checks that creating the
 * tab model for an opened project fails with a LinkageError.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class PortForwardingTabTest {
  /**
   * A stub port whose counterpart is the target plus one and whose name is "port" plus the target;
   * for example, 3000 gives 3001 and "port 3000".
   */
  private class Port(override val configuration: PortConfiguration, override val targetPortNumber: Int) : ForwardedPort {
    override val counterpartPortNumber: Int? = targetPortNumber + 1
    override val presentation = PortPresentation("port $targetPortNumber")
  }

  /**
   * Each call makes an anonymous TCP forwarding configuration of the given type.
   */
  private fun tcp(type: PortType, number: Int) = Port(object : PortConfiguration.TcpForwarding(type) {}, number)

  private fun uiData(port: ForwardedPort) = ForwardPortUiDataFactory.createUiDataFromForwardedPort(Lifetime.Eternal, port)

  @Test
  fun `the tab state sorts ports by kind and keeps the list of all of them in step`() {
    val state = PortForwardingTabState()
    val exposed = uiData(Port(PortConfiguration.UrlExposure("https://example.test"), 8080))
    val direct = uiData(tcp(PortType.PER_CLIENT_DIRECT, 3000))
    val reverse = uiData(tcp(PortType.PER_CLIENT_REVERSED, 5432))
    state.addForwardedPorts(listOf(exposed, direct, reverse))
    // Added as exposed, direct, reverse, the ports must be listed as reverse, direct, exposed.
    assertEquals(listOf(reverse, direct, exposed), state.allForwardedPorts.toList())
    assertEquals("https://example.test", exposed.localPortValueProperty?.value)
    assertEquals("port 3000", direct.name)

    // In that list, index 1 is direct; after its removal only two remain, so index 2 yields null.
    assertSame(direct, state.removeForwardedPortAt(1))
    assertNull(state.removeForwardedPortAt(2))
    state.removeForwardedPort(reverse)
    assertEquals(listOf(exposed), state.allForwardedPorts.toList())
    // UI data of none of the three known kinds must be refused with IllegalStateException.
    assertThrows<IllegalStateException> { state.addForwardedPort(object : ForwardedPortUiData(Lifetime.Eternal, tcp(PortType.GLOBAL, 1)) {}) }
  }

  @Test
  fun `opening a project makes the tab model, whose updater stops at its hidden string table`(@TempDir dir: Path) {
    // Installs an application only when none is set.
    if (runCatching { ApplicationManager.getApplication() }.isFailure) ApplicationManager.setApplication(ApplicationImpl())
    val project = ProjectManager.getInstance().loadAndOpenProject(dir.toString())
    try {
      // Service creation wraps the constructor's error in InvocationTargetException, whose cause
      // must be a LinkageError.
      val error = assertThrows<java.lang.reflect.InvocationTargetException> { project.service<PortForwardingTabModel>() }
      assertInstanceOf(LinkageError::class.java, error.cause)
    }
    finally {
      // The project is closed even when an assertion fails, so later tests start without it.
      ProjectManager.getInstance().closeProject(project)
    }
  }
}
