// Stand-in for the host's port configuration: a forwarded TCP port of some type, or a port exposed as a URL.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

sealed class PortConfiguration {
  abstract class TcpForwarding(val type: PortType) : PortConfiguration()

  open class UrlExposure(val exposedUrl: String) : PortConfiguration()
}

enum class PortType { GLOBAL, PER_CLIENT_DIRECT, PER_CLIENT_REVERSED }
