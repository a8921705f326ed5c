package com.jetbrains.thinclient.bootstrap

import com.jetbrains.thinclient.link.ConnectionFlowArguments
import com.jetbrains.thinclient.session.ClientSessionConnector
import com.jetbrains.thinclient.session.ConnectionFlowResult

// Chooses how to connect to a link: here always through a client session on the link's backend.
object ConnectionStarter {
  /**
   * Each call builds a new connector for the arguments' user and link, and that connector is
   * itself the result.
   */
  suspend fun startConnectionFlow(arguments: ConnectionFlowArguments): ConnectionFlowResult =
    ClientSessionConnector(arguments.user, arguments.connectLink)
}
