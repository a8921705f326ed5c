/*
 * Suspends while collecting the handler's events flow through an EventCollector built for the same
 * handler.
 */
package com.intellij.platform.split.connection.state

internal class StateFlowCollectJob(
  private val handler: BaseConnectionStateHandler,
) {

  suspend fun collectEvents() {
    handler.events.collect(EventCollector(handler))
  }
}
