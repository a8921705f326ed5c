/*
 * Feeds each value of the handler's mutableState into a StateCollector bound to that handler.
 */
package com.intellij.platform.split.connection.state

internal class EventFlowCollectJob(
  private val handler: BaseConnectionStateHandler,
) {

  suspend fun collectStates() {
    handler.mutableState.collect(StateCollector(handler))
  }
}
