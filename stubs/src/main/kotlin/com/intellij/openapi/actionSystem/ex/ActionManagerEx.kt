// Stand-in for the host IDE's extended action manager: performing an action runs the callbacks around it.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.components.Service

@Service
open class ActionManagerEx : ActionManager() {
  class AnActionResult(val isPerformed: Boolean)

  fun performWithActionCallbacks(action: AnAction, event: AnActionEvent, performRunnable: Runnable): AnActionResult {
    if (!event.presentation.isEnabled) return AnActionResult(false)
    /**
     * No action listeners are told here, unlike the IDE.
     */
    performRunnable.run()
    return AnActionResult(true)
  }
}
