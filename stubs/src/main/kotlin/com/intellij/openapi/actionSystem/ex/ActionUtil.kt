// Stand-in for the host IDE's action helpers: performing an action runs it with the event.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

object ActionUtil {
  @JvmStatic
  fun performAction(action: AnAction, event: AnActionEvent) {
    if (event.presentation.isEnabled) action.actionPerformed(event)
  }
}
