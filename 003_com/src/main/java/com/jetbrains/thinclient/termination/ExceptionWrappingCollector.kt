/*
 * Discards each upstream value and, while DisconnectAction.reason is non-null, emits a fresh
 * DisconnectAction downstream instead.
 */
package com.jetbrains.thinclient.termination

import kotlinx.coroutines.flow.FlowCollector

class ExceptionWrappingCollector<T>(
  private val downstream: FlowCollector<DisconnectAction>,
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    if (DisconnectAction.reason != null) {
      downstream.emit(DisconnectAction())
    }
  }
}
