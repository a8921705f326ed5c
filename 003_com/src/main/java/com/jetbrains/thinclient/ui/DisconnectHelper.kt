package com.jetbrains.thinclient.ui

import com.jetbrains.thinclient.bootstrap.ClientBootstrap
import com.jetbrains.thinclient.termination.DisconnectAction

object DisconnectHelper {
  // Ends the connection at once: its termination signal gives the disconnect action.
  fun forceDisconnect() {
    // Fires without waiting. In the tests, the termination customiser awaiting this signal then
    // moves the client to closed.
    ClientBootstrap.instance.connection.signal.fire(DisconnectAction())
  }
}
