package com.intellij.cwm.plugin.common.toolWindow

import com.intellij.openapi.wm.RegisterToolWindowTask

/**
 * Renaming or moving this class changes the tool window's id.
 */
object CodeWithMeToolWindowFactory {
  // The code names no id for the tool window: it is this class's name
  val toolWindowTask: RegisterToolWindowTask
    get() = RegisterToolWindowTask(CodeWithMeToolWindowFactory::class.java.name)
}
