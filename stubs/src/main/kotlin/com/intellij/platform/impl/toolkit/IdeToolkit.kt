// Stand-in for the host IDE's toolkit of a headless backend: the window it takes as focused, and the mouse's place.
package com.intellij.platform.impl.toolkit

import java.awt.Point
import java.awt.Window
import java.awt.event.MouseEvent

class IdeKeyboardFocusManagerPeer {
  @Volatile var currentFocusedWindow: Window? = null
    private set

  fun setCurrentFocusedWindow(window: Window?) {
    currentFocusedWindow = window
  }
}

class IdeToolkit private constructor() {
  val keyboardFocusManagerPeer = IdeKeyboardFocusManagerPeer()

  companion object {
    private val instance = IdeToolkit()
    @JvmStatic fun getInstance(): IdeToolkit = instance
  }
}

object IdeMouseInfoPeer {
  @Volatile var lastWindow: Window? = null
    private set
  @Volatile var lastPoint: Point? = null
    private set

  @JvmStatic fun processMouseEvent(event: MouseEvent, window: Window) {
    lastWindow = window
    lastPoint = event.point
  }
}
