// Stand-in for the host IDE's tool windows of a project: registered by id, shown or hidden.
package com.intellij.openapi.wm

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

class RegisterToolWindowTask(val id: String)

class ToolWindow(val id: String) {
  var isVisible: Boolean = false
    private set

  fun show() { isVisible = true }
  fun hide() { isVisible = false }
}

@Service(Service.Level.PROJECT)
class ToolWindowManager {
  private val toolWindows = ConcurrentHashMap<String, ToolWindow>()

  fun registerToolWindow(task: RegisterToolWindowTask): ToolWindow {
    val toolWindow = ToolWindow(task.id)
    require(toolWindows.putIfAbsent(task.id, toolWindow) == null) { "tool window ${task.id} is already registered" }
    return toolWindow
  }

  fun getToolWindow(id: String): ToolWindow? = toolWindows[id]

  companion object {
    @JvmStatic fun getInstance(project: Project): ToolWindowManager = project.getService(ToolWindowManager::class.java)
  }
}
