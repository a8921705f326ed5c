/*
 * Serves the client's suspending requests of the actions model, each bound for the given lifetime
 * and answered by a closure run in the session's coroutine scope. Actions are found by id in the
 * global action manager, and every update or expansion runs on an event with an empty data context
 * and a fresh presentation. Listing and expanding throw IllegalArgumentException for an unknown id
 * or an action that is not a group, while updateAction returns null for an unknown id. Expansion
 * works inside one suspending update session, whose caches then give the three parts of the
 * response.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.impl.PresentationFactory
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSessionInternal
import com.intellij.openapi.actionSystem.impl.Utils
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.AsyncActionsModel
import com.jetbrains.rd.ide.model.PresentationModel
import com.jetbrains.rd.util.lifetime.Lifetime

// Answers a client's requests to update, list and expand backend actions.
class BackendAsyncActionHost(val session: ClientAppSession) {
  val converter = BackendActionConverter(session)

  fun bindWithModel(lifetime: Lifetime, model: AsyncActionsModel) {
    model.getChildren.setSuspend(lifetime) { _, request -> BackendAsyncActionHostBindWithModelClosure1x1(this, request)(session.coroutineScope) }
    model.updateAction.setSuspend(lifetime) { _, request -> BackendAsyncActionHostBindWithModelClosure2x1(this, request)(session.coroutineScope) }
    model.expandGroup.setSuspend(lifetime) { _, request -> BackendAsyncActionHostBindWithModelClosure3x1(this, request)(session.coroutineScope) }
    model.rearrangeActions.setSuspend(lifetime) { _, request -> BackendAsyncActionHostBindWithModelClosure4x1(this, request)(session.coroutineScope) }
  }

  /**
   * The data context answers null for every key, so actions are updated without editor, file or
   * project data.
   */
  private fun event(place: String) = AnActionEvent(DataContext { null }, Presentation(), place, ActionUiKind.NONE)

  /**
   * Throws for an unknown id instead of returning null, unlike updateAction.
   */
  private fun action(id: String): AnAction = ActionManager.getInstance().getAction(id) ?: throw IllegalArgumentException("no action $id")

  private fun group(id: String): ActionGroup = action(id) as? ActionGroup ?: throw IllegalArgumentException("$id is not a group")

  suspend fun getChildren(request: AsyncActionUpdateRequest): List<ActionRegistrationModel> =
    group(request.actionId).getChildren(event(request.place)).mapNotNull { converter.createModel(it, BackendActionConverter.Options(false)) }

  suspend fun updateAction(request: AsyncActionUpdateRequest): PresentationModel? {
    val action = ActionManager.getInstance().getAction(request.actionId) ?: return null
    // Runs the update inside a suspending update session, then converts the resulting presentation
    // to the client's model.
    return Utils.withSuspendingUpdateSession(event(request.place), PresentationFactory(), { true }) { it.presentation(action) }.toModel(action)
  }

  suspend fun expandGroup(request: AsyncActionUpdateRequest): AsyncActionGroupExpandResponse =
    expand(group(request.actionId), request.place)

  // The client's order of actions, expanded as one group under the group's id.
  suspend fun rearrangeActions(request: AsyncActionRearrangeRequest): AsyncActionGroupExpandResponse =
    expand(CompositeIdWrapperGroup(request.groupId, request.actionIds.map(::action)), request.place)

  private suspend fun expand(group: ActionGroup, place: String): AsyncActionGroupExpandResponse {
    val options = BackendActionConverter.Options(false)
    // The group is expanded in the session before its caches are dumped, and the dump's result is
    // destructured into the presentations, children and inline parts of the response; the cast
    // throws if the session is not the internal kind.
    val (presentations, children, inline) = Utils.withSuspendingUpdateSession(event(place), PresentationFactory(), { true }) { updateSession ->
      (updateSession as SuspendingUpdateSessionInternal).expandedChildrenEx(group)
      dumpUpdateSessionCaches(updateSession, session, converter, options, group)
    }
    return AsyncActionGroupExpandResponse(presentations, children, inline)
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendAsyncActionHost = session.service()
  }
}
