package com.jetbrains.thinclient.lux

import com.jetbrains.rd.ide.model.LxEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Sends the frontend's remote-UI events to the backend and tells its listeners about each one.
 */
class LuxEventSynchronizer(private val send: (LxEvent) -> Unit) {
  /**
   * Copy-on-write, so a listener added during dispatch does not disturb the ongoing loop.
   */
  private val listeners = CopyOnWriteArrayList<LuxEventListener>()

  interface LuxEventListener {
    fun eventSent(event: LxEvent)
  }

  fun addListener(listener: LuxEventListener) {
    listeners.add(listener)
  }

  fun sendEvent(event: LxEvent) {
    // Sent before any listener hears of it; if send throws, no listener is told.
    send(event)
    listeners.forEach { it.eventSent(event) }
  }
}
