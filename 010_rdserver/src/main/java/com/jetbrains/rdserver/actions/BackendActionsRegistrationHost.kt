package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.AsyncActionsModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Sends a client the registry of backend actions, and each action again when its presentation changes.
class BackendActionsRegistrationHost(val session: ClientAppSession) {
  val converter = BackendActionConverter(session)

  // Run when an action is registered while the client is connected.
  fun onActionRegistered(model: AsyncActionsModel): Job =
    session.coroutineScope.launch { BackendActionsRegistrationHostMyListenerExtensionCreatedClosure1x1(this@BackendActionsRegistrationHost, model)(this) }

  suspend fun sendActionRegistry(model: AsyncActionsModel) {
    val options = BackendActionConverter.Options(false)
    val manager = ActionManager.getInstance()
    val actions = manager.actionIds.mapNotNull(manager::getAction)
    for (action in actions) {
      action.templatePresentation.addPropertyChangeListener(
        BackendActionsRegistrationHostSendActionRegistryModelsChangeListenerClosure1x1x1x1(this, action, options, model))
    }
    BackendActionsRegistrationHostSendActionRegistryClosure2(model, actions.mapNotNull { converter.createModel(it, options) })(session.coroutineScope)
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendActionsRegistrationHost = session.service()
  }
}
