/*
 * A saved reverse port: the client's port and, optionally, the host's port.
 */
package com.jetbrains.rdserver.portForwarding.persist

data class ReverseForwardedPortInfo(val clientPort: Int, val hostPort: Int?)
