/*
 * Holds a connection service together with a lifetime definition so that a session can be started
 * later from a coroutine.
 */
package com.jetbrains.rdserver.tracing

import com.intellij.platform.split.connection.protocol.server.session.FULL_FORM_CONNECTION_SERVICE
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope

internal class LifetimeBoundConnector(
  private val owner: FULL_FORM_CONNECTION_SERVICE,
  private val definition: LifetimeDefinition,
) {
  /**
   * Returns the result of calling owner.startSessionImpl with the stored definition.
   */
  suspend fun run(scope: CoroutineScope) =
    owner.startSessionImpl(definition)
}
