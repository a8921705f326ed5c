// Stand-in for the host's hint manager: the hints shown now, hidden together.
package com.intellij.codeInsight.hint

import java.util.concurrent.CopyOnWriteArrayList

class HintManager {
  private val hints = CopyOnWriteArrayList<() -> Unit>()

  /** Registers a shown hint by the action that hides it. */
  fun addHint(hide: () -> Unit) {
    hints.add(hide)
  }

  fun hideAllHints() {
    val shown = hints.toList()
    hints.clear()
    shown.forEach { it() }
  }

  companion object {
    private val instance = HintManager()
    @JvmStatic fun getInstance(): HintManager = instance
  }
}
