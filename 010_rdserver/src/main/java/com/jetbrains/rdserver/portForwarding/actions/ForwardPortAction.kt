/*
 * Checks and forwards host ports through the application's global forwarding manager.
 */
package com.jetbrains.rdserver.portForwarding.actions

import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortSuggestion
import com.jetbrains.rdserver.portForwarding.internal.GlobalPortForwardingManagerImpl

/** Forwards a suggested host port to the clients. */
object ForwardPortAction {
  /**
   * True when the manager already lists at least one forwarded port for this host port number.
   */
  fun isPortForwarded(hostPort: Int): Boolean = GlobalPortForwardingManagerImpl.getInstance().getPorts(hostPort).isNotEmpty()

  /**
   * Forwards the suggested host port with a default presentation. Success yields the forwarded
   * port, and any other result yields null.
   */
  fun forwardPortForSuggestion(suggestion: PortSuggestion, project: Project): ForwardedPort? =
    when (val result = GlobalPortForwardingManagerImpl.getInstance().forwardPort(suggestion.suggestedHostPort, PortPresentation())) {
      is PortForwardingResult.Success -> result.port
      else -> null
    }
}
