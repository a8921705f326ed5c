package com.jetbrains.thinclient.bootstrap

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.thinclient.termination.TerminationAction

/**
 * The frontend's connection to its backend, as the termination code sees it: [Connection.signal] fires the
 * action to take once the connection ends.
 */
@Service
class ClientBootstrap {
  val connection = Connection()

  class Connection {
    val signal = Signal<TerminationAction>()
  }

  companion object {
    /**
     * An application service: every caller gets the same ClientBootstrap and so the same signal.
     */
    val instance: ClientBootstrap get() = service()
  }
}
