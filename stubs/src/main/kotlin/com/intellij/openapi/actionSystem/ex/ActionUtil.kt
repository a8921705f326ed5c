// Stand-in for the host IDE's action helpers: performing an action runs it with the event.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

object ActionUtil {
  /** The actions a presentation shows inline, next to its own. */
  @JvmField val INLINE_ACTIONS: com.intellij.openapi.util.Key<List<AnAction>> = com.intellij.openapi.util.Key.create("INLINE_ACTIONS")

  @JvmStatic
  fun performAction(action: AnAction, event: AnActionEvent) {
    if (event.presentation.isEnabled) action.actionPerformed(event)
  }
}
