package com.intellij.platform.split.connection.protocol

import com.intellij.platform.split.connection.frames.AccessGuard
import com.jetbrains.rd.util.reactive.IPropertyView

// One incoming wire of a client: its id, the session it serves (once there is one) and its state.
interface ConnectionWire {
  val id: String
  val session: Session?
  val state: IPropertyView<AccessGuard>?

  interface Session {
    // This is null while the session has no connection.
    val connection: Connection?
  }

  interface Connection {
    val isActive: Boolean
  }
}
