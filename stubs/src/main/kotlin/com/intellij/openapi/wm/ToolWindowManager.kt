// Stand-in for the host IDE's tool windows of a project: registered by id, shown or hidden.
package com.intellij.openapi.wm

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

class RegisterToolWindowTask(val id: String)

// A tool window the manager registers: an id shown or hidden.
private class PlainToolWindow(private val id: String) : ToolWindow {
  @Volatile private var visible = false

  override fun getId(): String = id
  override fun isVisible(): Boolean = visible
  override fun show(runnable: Runnable?) { visible = true; runnable?.run() }
  override fun hide(runnable: Runnable?) { visible = false; runnable?.run() }
}

@Service(Service.Level.PROJECT)
open class ToolWindowManager {
  private val toolWindows = ConcurrentHashMap<String, ToolWindow>()

  fun registerToolWindow(task: RegisterToolWindowTask): ToolWindow {
    val toolWindow = PlainToolWindow(task.id)
    require(toolWindows.putIfAbsent(task.id, toolWindow) == null) { "tool window ${task.id} is already registered" }
    return toolWindow
  }

  open fun getToolWindow(id: String): ToolWindow? = toolWindows[id]

  open fun unregisterToolWindow(id: String) {
    toolWindows.remove(id)
  }

  companion object {
    @JvmStatic fun getInstance(project: Project): ToolWindowManager = project.getService(ToolWindowManager::class.java)
  }
}

// Stand-in for the host IDE's maker of a tool window's content.
interface ToolWindowFactory {
  fun shouldBeAvailable(project: Project): Boolean = true
  fun init(toolWindow: ToolWindow) {}
  suspend fun manage(toolWindow: ToolWindow, toolWindowManager: ToolWindowManager) {}
  fun createToolWindowContent(project: Project, toolWindow: ToolWindow)
}
