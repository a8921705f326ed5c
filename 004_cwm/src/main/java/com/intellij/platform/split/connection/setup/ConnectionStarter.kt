package com.intellij.platform.split.connection.setup

import com.intellij.platform.split.connection.flow.Connection
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

// Makes a connection that lives as long as the definition
fun interface ConnectionStarter {
  /**
   * Any Exception thrown here counts as a failed try and is retried after a pause.
   */
  suspend fun start(lifetimeDefinition: LifetimeDefinition): Connection
}
