// Stand-in for the host IDE's action registry: the actions plugin.xml registers, each created once, by id.
package com.intellij.openapi.actionSystem

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import java.util.concurrent.ConcurrentHashMap

@Service
open class ActionManager {
  private val actions = ConcurrentHashMap<String, AnAction>()

  fun getAction(id: String): AnAction? = actions[id] ?: synchronized(actions) {
    actions[id] ?: PluginDescriptor.instance.extensions("actions.action").firstOrNull { it.attributes["id"] == id }?.let {
      val app = ApplicationManager.getApplication() as ApplicationImpl
      (app.instantiate(Class.forName(it.implementation, true, ActionManager::class.java.classLoader)) as AnAction).also { action -> actions[id] = action }
    }
  }

  fun registerAction(id: String, action: AnAction) {
    // Replaces any action already under the id without complaint, whereas the IDE reports an id
    // that is already taken.
    actions[id] = action
  }

  fun getId(action: AnAction): String? = actions.entries.firstOrNull { it.value === action }?.key

  /** The ids of the actions created so far. */
  val actionIds: Set<String> get() = actions.keys.toSet()

  companion object {
    @JvmStatic fun getInstance(): ActionManager = service<com.intellij.openapi.actionSystem.ex.ActionManagerEx>()
  }
}
