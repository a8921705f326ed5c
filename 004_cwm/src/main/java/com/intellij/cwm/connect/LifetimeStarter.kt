/*
 * Binds a ConnectionStarter to one LifetimeDefinition, so start suspends until the starter yields
 * a Connection; the scope argument is not passed to the starter.
 */
package com.intellij.cwm.connect

import com.intellij.platform.split.connection.flow.Connection
import com.intellij.platform.split.connection.setup.ConnectionStarter
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope

internal class LifetimeStarter(private val starter: ConnectionStarter, private val lifetimeDefinition: LifetimeDefinition) {
  suspend fun start(scope: CoroutineScope): Connection = starter.start(lifetimeDefinition)
}
