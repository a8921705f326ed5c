/*
 * Flow that turns each upstream element into a DisconnectAction via ExceptionWrappingCollector,
 * and completes without emitting when DisconnectAction.reason is null.
 */
package com.jetbrains.thinclient.termination

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TerminationFlow(
  private val upstream: Flow<*>
) : Flow<DisconnectAction> {
  override suspend fun collect(collector: FlowCollector<DisconnectAction>) {

    if (DisconnectAction.reason == null) {
      return
    }
    upstream.collect(ExceptionWrappingCollector(collector))
  }
}
