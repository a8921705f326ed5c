package com.intellij.cwm.connect

import com.intellij.platform.split.connection.setup.Connection
import com.intellij.platform.split.connection.setup.ConnectionStarter
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope

private class LifetimeStarter(private val starter: ConnectionStarter, private val lifetimeDefinition: LifetimeDefinition) {
  suspend fun start(scope: CoroutineScope): Connection = starter.start(lifetimeDefinition)
}
