/*
 * Application service that forwards a host port to all clients using the global TCP configuration.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.components.service
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rdserver.portForwarding.internal.configuration.GlobalTcpForwardingConfigurationImpl

/** The application's host ports forwarded to every client. */
class GlobalPortForwardingManagerImpl : PortForwardingManagerImpl() {
  /**
   * Delegates to the base manager's createDirectPort with the global configuration object and
   * returns whatever result that call gives.
   */
  fun forwardPort(portNumber: Int, presentation: PortPresentation): PortForwardingResult =
    createDirectPort(portNumber, GlobalTcpForwardingConfigurationImpl, presentation)

  companion object {
    fun getInstance(): GlobalPortForwardingManagerImpl = service()
  }
}
