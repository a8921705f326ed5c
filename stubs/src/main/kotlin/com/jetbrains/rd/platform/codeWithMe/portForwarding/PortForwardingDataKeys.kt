// Stand-in for the host's data of a port suggestion (a port a process on the host started listening on).
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.actionSystem.DataKey

data class PortSuggestion(val suggestedHostPort: Int)

object PortForwardingDataKeys {
  @JvmField val SUGGESTION: DataKey<PortSuggestion> = DataKey.create("PortForwardingSuggestion")
}
