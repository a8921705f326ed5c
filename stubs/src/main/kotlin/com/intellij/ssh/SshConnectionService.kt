// Stand-in for the host IDE's SSH service: the local agent's connector and its name, once one is set up here
// (none is by default, so a forwarding request finds no local agent).
package com.intellij.ssh

import com.jcraft.jsch.agentproxy.Connector
import java.util.function.Supplier

class SshConnectionService private constructor() {
  @Volatile var localAgent: Pair<Connector, String>? = null

  val agentProxyConnectorFactory: Supplier<Pair<Connector, String>?> = Supplier { localAgent }

  companion object {
    private val instance = SshConnectionService()

    @JvmStatic fun getInstance(): SshConnectionService = instance
  }
}
