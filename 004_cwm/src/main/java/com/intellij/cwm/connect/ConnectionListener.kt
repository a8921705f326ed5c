package com.intellij.cwm.connect

import com.intellij.platform.split.connection.flow.Connection

// Told of the connection once a guest's connect succeeds
fun interface ConnectionListener {
  /**
   * Called once, after a try's starter has returned the connection, never for a failed try.
   */
  fun connected(connection: Connection)
}
