package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType

// The port a client would like on its side of a per-client forwarded port.
data class PerClientPortAttributes(val preferredPortNumber: Int)

/**
 * Forwards a host port to one client; the attributes give the port that client prefers.
 */
class PerClientTcpForwardingConfigurationImpl(val attributes: PerClientPortAttributes) :
  PortConfiguration.TcpForwarding(PortType.PER_CLIENT_DIRECT)

/**
 * The reversed direction of per-client forwarding, with the same attributes.
 */
class PerClientTcpReversedForwardingConfigurationImpl(val attributes: PerClientPortAttributes) :
  PortConfiguration.TcpForwarding(PortType.PER_CLIENT_REVERSED)

// A host port forwarded to every client.
object GlobalTcpForwardingConfigurationImpl : PortConfiguration.TcpForwarding(PortType.GLOBAL)
