/*
 * Produces the id and client presentation model of one child group, taking the action from the
 * children map by the group's id and asking the update session for that action's presentation.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.CoroutineScope

// The presentation of a child group that the session holds children for but no presentation.
internal class BackendAsyncActionUpdateHostDumpUpdateSessionCachesClosure3x2x1(
  private val childrenMap: Map<String, AnAction>,
  private val group: GroupIdAndChildrenModel,
  private val updateSession: SuspendingUpdateSession,
) : suspend (CoroutineScope) -> ActionIdAndPresentationModel {
  override suspend fun invoke(scope: CoroutineScope): ActionIdAndPresentationModel {
    // getValue throws NoSuchElementException when the id is absent, so the map must hold every
    // group id this is built with.
    val action = childrenMap.getValue(group.id)
    return ActionIdAndPresentationModel(group.id, updateSession.presentation(action).toModel(action))
  }
}
