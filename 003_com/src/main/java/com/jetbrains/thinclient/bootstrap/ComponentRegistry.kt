package com.jetbrains.thinclient.bootstrap

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind

// Client states that the frontend's components move the connection to.
enum class ComponentRegistry(val instance: ConnectionStateKind) {
  /**
   * The only state here: a disconnected client maps to Closed.
   */
  CLIENT_DISCONNECTED(ConnectionStateKind.Closed)
}
