package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort

/**
 * Only the port's configuration decides; any port that is not global counts as a user's.
 */
object ForwardedPortUtil {
  // Global TCP ports are forwarded for every client by the IDE itself, not by a user.
  fun isNonUserTcpPort(port: ForwardedPort): Boolean = isGlobalForwardedPort(port.configuration)
}
