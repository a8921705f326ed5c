// Stand-in for the host's direction of a forwarded port: backend to client (direct) or client to backend.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

enum class PortDirectionType { DIRECT, REVERSED }
