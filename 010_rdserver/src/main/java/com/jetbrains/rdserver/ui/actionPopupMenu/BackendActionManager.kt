/*
 * Builds popup action events for a client session and decides which actions may appear in a
 * client's menu. Showing a menu launches its work in the session's coroutine scope, so that work
 * is cancelled along with that scope. The caller gets the Job to cancel or join.
 */
package com.jetbrains.rdserver.ui.actionPopupMenu

import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rdserver.actions.BackendActionConverter
import java.awt.Component
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Shows backend action popup menus on the client of a session.
class BackendActionManager(private val session: ClientAppSession) {
  /**
   * The event is always of the popup UI kind, whatever place is passed.
   */
  fun createActionEvent(presentation: Presentation, dataContext: DataContext, place: String): AnActionEvent =
    AnActionEvent(dataContext, presentation, place, ActionUiKind.POPUP)

  // Actions that only run on the frontend or that the client can't know by id stay out of a menu.
  fun actionFilter(action: AnAction, converter: BackendActionConverter, options: BackendActionConverter.Options): Boolean =
    (action as? ActionRemoteBehaviorSpecification)?.behavior != ActionRemoteBehavior.FrontendOnly && converter.createModel(action, options) != null

  fun showPopupMenu(creator: PopupMenuCreator, invoker: Component, place: String, popupContext: BePopupPositionContext): Job =
    session.coroutineScope.launch {
      // The closure gets the creator, invoker, this manager, the place, the session and the
      // position, and it runs inside the launched coroutine's scope.
      BackendActionManagerCreateActionPopupMenuGetComponentShowClosure1x1x1(creator, invoker, this@BackendActionManager, place, session, popupContext)(this)
    }
}
