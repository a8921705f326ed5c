package com.jetbrains.rdserver.lux.awt.peer

import java.awt.Cursor
import java.awt.Window

/** The peer of a streamed window: the cursor the client shows follows the window's own at once when asked. */
open class LuxWindowPeer(private val window: Window) {
  @Volatile var cursorShown: Cursor? = null
    private set

  fun updateCursorImmediately() {
    // Copies the window's cursor now; later changes show only on the next call.
    cursorShown = window.cursor
  }
}
