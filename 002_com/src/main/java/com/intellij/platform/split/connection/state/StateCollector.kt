/*
 * Hands each collected ConnectionStateKind to the handler's onStateChange, so the handler is the
 * only place state changes take effect.
 */
package com.intellij.platform.split.connection.state

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind

import kotlinx.coroutines.flow.FlowCollector

internal class StateCollector(
  private val handler: BaseConnectionStateHandler,
) : FlowCollector<ConnectionStateKind> {

  /**
   * Runs once per flow value and suspends until the handler returns.
   */
  override suspend fun emit(value: ConnectionStateKind) = collectState(value)

  private suspend fun collectState(kind: ConnectionStateKind) {
    handler.onStateChange(kind)
  }
}
