/*
 * Keeps one property-change listener on each registered action's template presentation for a
 * client session, and sends the whole registry through the model. sendActionRegistry first drops
 * the listeners of an earlier send, then attaches new ones, then builds the models and hands them
 * to a closure run in the session's coroutine scope. The listener list is shared between these
 * sends and the session's disposal, so every access to it is synchronized on the list.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.ide.model.AsyncActionsModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.beans.PropertyChangeListener

// Sends a client the registry of backend actions, and each action again when its presentation changes.
class BackendActionsRegistrationHost(val session: ClientAppSession) {
  val converter = BackendActionConverter(session)
  /**
   * Pairs of presentation and listener, kept so each listener can be removed from the same
   * presentation it was added to.
   */
  private val registeredListeners = mutableListOf<Pair<Presentation, PropertyChangeListener>>()

  init {
    Disposer.register(session) { removeRegisteredListeners() }
  }

  private fun removeRegisteredListeners() {
    synchronized(registeredListeners) {
      for ((presentation, listener) in registeredListeners) presentation.removePropertyChangeListener(listener)
      registeredListeners.clear()
    }
  }

  // Run when an action is registered while the client is connected.
  fun onActionRegistered(model: AsyncActionsModel): Job =
    session.coroutineScope.launch { BackendActionsRegistrationHostMyListenerExtensionCreatedClosure1x1(this@BackendActionsRegistrationHost, model)(this) }

  suspend fun sendActionRegistry(model: AsyncActionsModel) {
    val options = BackendActionConverter.Options(false)
    val manager = ActionManager.getInstance()
    // Ids with no action behind them are dropped.
    val actions = manager.actionIds.mapNotNull(manager::getAction)
    removeRegisteredListeners()
    for (action in actions) {
      val listener = BackendActionsRegistrationHostSendActionRegistryModelsChangeListenerClosure1x1x1x1(this, action, options, model)
      action.templatePresentation.addPropertyChangeListener(listener)
      synchronized(registeredListeners) { registeredListeners.add(action.templatePresentation to listener) }
    }
    BackendActionsRegistrationHostSendActionRegistryClosure2(model, actions.mapNotNull { converter.createModel(it, options) })(session.coroutineScope)
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendActionsRegistrationHost = session.service()
  }
}
