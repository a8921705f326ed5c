// Stand-in for the host's presentation of a forwarded port.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

data class PortPresentation(val name: String? = null, val description: String? = null)
