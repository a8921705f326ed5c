// Stand-in for the host's event queue: an event dispatched here goes to its component on the event thread.
package com.intellij.ide

import java.awt.AWTEvent
import java.awt.Component
import javax.swing.SwingUtilities

class IdeEventQueue private constructor() {
  fun dispatchEvent(event: AWTEvent) {
    val target = event.source as? Component ?: return
    if (SwingUtilities.isEventDispatchThread()) target.dispatchEvent(event) else SwingUtilities.invokeLater { target.dispatchEvent(event) }
  }

  companion object {
    private val instance = IdeEventQueue()
    @JvmStatic fun getInstance(): IdeEventQueue = instance
  }
}
