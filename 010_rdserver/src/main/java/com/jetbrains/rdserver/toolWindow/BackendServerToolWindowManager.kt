/*
 * Keeps each client's tool window models by id and the id of each client's active window. Show,
 * hide, activate and unregister calls act for whichever client is current. A call with an id the
 * current client has no model for does nothing, except unregistering, which then falls back to the
 * host's own tool window. Host windows stay reachable through the superclass lookup.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import java.util.concurrent.ConcurrentHashMap

/** The backend's tool windows: the host's own ones, and each client's view of them, shown or hidden for the current client. */
open class BackendServerToolWindowManager : ToolWindowManager() {
  private val clientModels = ConcurrentHashMap<ClientId, MutableMap<String, BeToolWindow>>()
  private val activeIds = ConcurrentHashMap<ClientId, String>()

  /** A client's tool window with the model its client shows. */
  fun addClientToolWindow(toolWindow: BackendToolWindow, model: BeToolWindow) {
    clientModels.getOrPut(toolWindow.session.clientId) { ConcurrentHashMap() }[toolWindow.id] = model
  }

  private fun model(id: String): BeToolWindow? = clientModels[ClientId.current]?.get(id)

  fun getHostToolWindow(id: String): ToolWindow? = super.getToolWindow(id)

  fun isActiveToolWindow(id: String): Boolean = model(id) != null && activeIds[ClientId.current] == id

  fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    val model = model(id) ?: return
    // The active id is recorded before the state is set, so a runnable that asks whether this
    // window is active gets true.
    activeIds[ClientId.current] = id
    model.state.set(BeToolWindowState.Active)
    runnable?.run()
  }

  fun showToolWindow(id: String) {
    model(id)?.state?.set(BeToolWindowState.Visible)
  }

  fun hideToolWindow(id: String, hideSide: Boolean) {
    val model = model(id) ?: return
    // The two-argument remove drops the entry only while this id is the active one, so hiding some
    // other window leaves the active id as it is.
    activeIds.remove(ClientId.current, id)
    model.state.set(BeToolWindowState.Hidden)
  }

  override fun unregisterToolWindow(id: String) {
    clientModels[ClientId.current]?.remove(id) ?: super.unregisterToolWindow(id)
  }
}
