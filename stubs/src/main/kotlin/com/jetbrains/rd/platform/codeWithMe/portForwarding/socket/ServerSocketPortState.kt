// Stand-in for the host's state of the server socket behind a forwarded port.
package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

enum class ServerSocketPortState { LISTENING, CLOSED, FAILED }
