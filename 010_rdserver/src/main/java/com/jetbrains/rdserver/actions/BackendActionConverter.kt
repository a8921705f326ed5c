/*
 * Builds a registration model from an action's client id, whether the action is a group, and its
 * template presentation; an action without an id gets no model.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel

// Turns backend actions into the models a client registers them by.
class BackendActionConverter(private val session: ClientAppSession) {
  class Options(val forPopup: Boolean)

  fun createModel(action: AnAction, options: Options): ActionRegistrationModel? {
    /**
     * Null here lets callers such as mapNotNull drop actions the client cannot know by id.
     */
    val id = BackendActionIdProvider.getId(action, session) ?: return null
    return ActionRegistrationModel(id, action is ActionGroup, action.templatePresentation.toModel(action))
  }
}
