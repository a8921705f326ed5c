/*
 * Fetches the children of every nested action group in a composite group concurrently through the
 * update session, then joins them into one flat list.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSessionInternal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

context(scope: CoroutineScope)
private suspend fun flatChildren(
  group: CompositeIdWrapperGroup,
  session: SuspendingUpdateSessionInternal,
): List<AnAction> {
  // Plain actions are dropped, and the result keeps the order of the child groups because awaitAll
  // returns results in input order; no child groups yield an empty list.
  return group.actions
    .filterIsInstance<ActionGroup>()
    .map { childGroup ->
      scope.async {
        session.childrenEx(childGroup)
      }
    }.awaitAll().flatten()
}
