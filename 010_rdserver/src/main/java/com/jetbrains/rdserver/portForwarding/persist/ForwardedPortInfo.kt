/*
 * A saved direct port: the host port and, optionally, the client's port.
 */
package com.jetbrains.rdserver.portForwarding.persist

data class ForwardedPortInfo(val hostPort: Int, val clientPort: Int?)
