// Stand-in for the host's action update helpers.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext

object Utils {
  // Data contexts here are plain maps already, safe to read off the event thread.
  @JvmStatic fun createAsyncDataContext(dataContext: DataContext): DataContext = dataContext

  suspend fun <T> withSuspendingUpdateSession(
    event: AnActionEvent,
    factory: PresentationFactory,
    actionFilter: (AnAction) -> Boolean,
    block: suspend (SuspendingUpdateSession) -> T,
  ): T = block(SuspendingUpdateSessionImpl(event, factory, actionFilter))
}
