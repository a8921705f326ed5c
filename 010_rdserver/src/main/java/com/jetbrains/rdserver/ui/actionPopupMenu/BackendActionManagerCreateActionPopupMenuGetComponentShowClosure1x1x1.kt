/*
 * Builds a popup menu's action models on the backend and publishes them to the UI automation
 * context menu property of the session's protocol. A data context from the creator or the invoker
 * component feeds an action event and a suspending update session that expands the creator's
 * action group. The same converter and options then model the root group, and the resulting menu,
 * or null, is set on the protocol.
 */
package com.jetbrains.rdserver.ui.actionPopupMenu

import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.impl.PresentationFactory
import com.intellij.openapi.actionSystem.impl.Utils
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.uIAutomationInteractionModel
import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.BeActionMenu
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rdserver.actions.BackendActionConverter
import com.jetbrains.rdserver.actions.BackendActionIdProvider
import com.jetbrains.rdserver.actions.BackendAsyncActionHost
import com.jetbrains.rdserver.actions.dumpUpdateSessionCaches
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.CoroutineScope

import java.awt.Component

internal class BackendActionManagerCreateActionPopupMenuGetComponentShowClosure1x1x1(
  private val creator: PopupMenuCreator,
  private val invoker: Component,
  private val manager: BackendActionManager,
  private val place: String,
  private val session: ClientAppSession,
  private val popupContext: BePopupPositionContext,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val presentationFactory = PresentationFactory()

    // The creator's data context takes precedence, and the invoker component's context is only the
    // fallback; a null result fails at the non-null assertion below.
    val context = if (creator.dataContext != null) creator.dataContext!!.get() else DataManager.getInstance().getDataContext(invoker)
    val dataContext = Utils.createAsyncDataContext(context!!)

    val event = manager.createActionEvent(Presentation(), dataContext, place)
    val actionHost = BackendAsyncActionHost.getInstance(session)
    val converter = actionHost.converter
    val options = BackendActionConverter.Options(true)

    // Expanding the group first fills the session caches that the dump then converts into the
    // action, group and expanded group models; the filter uses the same converter and options.
    val (actionModels, groupModels, expandedGroupModels) = Utils.withSuspendingUpdateSession(event, presentationFactory, { action ->
      manager.actionFilter(action, converter, options)
    }) { updateSession ->
      updateSession.expandedChildrenEx(creator.actionGroup)
      dumpUpdateSessionCaches(updateSession, session, converter, options, creator.actionGroup)
    }

    // Returning here leaves the context menu property as it was.
    val rootGroup = converter.createModel(creator.actionGroup, options) ?: return

    // Without a registered id for the group the context menu is cleared
    val actionMenu = BackendActionIdProvider.getId(creator.actionGroup, session)?.let {
      BeActionMenu(rootGroup, AsyncActionGroupExpandResponse(
        actionModels, groupModels, expandedGroupModels
      ), place, popupContext)
    }
    session.protocol.uIAutomationInteractionModel.contextMenu.set(actionMenu)
  }
}
