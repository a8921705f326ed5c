// Stand-in for the host's update session: actions are updated once per session and their presentations and
// children kept, under the keys "presentation" and "children", for whoever visits the caches afterwards.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation

interface SuspendingUpdateSession {
  suspend fun presentation(action: AnAction): Presentation
  suspend fun children(group: ActionGroup): List<AnAction>
  suspend fun expandedChildrenEx(group: ActionGroup): List<AnAction>
}

interface SuspendingUpdateSessionInternal : SuspendingUpdateSession {
  fun visitCaches(visitor: (AnAction, String, Any) -> Unit)
  suspend fun childrenEx(group: ActionGroup): List<AnAction>
}

internal class SuspendingUpdateSessionImpl(
  private val event: AnActionEvent,
  private val factory: PresentationFactory,
  private val filter: (AnAction) -> Boolean,
) : SuspendingUpdateSessionInternal {
  private val caches = LinkedHashMap<Pair<AnAction, String>, Any>()

  private fun eventFor(presentation: Presentation) = AnActionEvent(event.dataContext, presentation, event.place, event.uiKind)

  override suspend fun presentation(action: AnAction): Presentation = synchronized(caches) {
    caches.getOrPut(action to PRESENTATION) {
      factory.getPresentation(action).also { action.update(eventFor(it)) }
    } as Presentation
  }

  @Suppress("UNCHECKED_CAST")
  override suspend fun childrenEx(group: ActionGroup): List<AnAction> = synchronized(caches) {
    caches.getOrPut(group to CHILDREN) { group.getChildren(event).filter(filter) } as List<AnAction>
  }

  override suspend fun children(group: ActionGroup): List<AnAction> = childrenEx(group)

  /**
   * Drops only hidden children; nested groups come back as they are, whereas the host inlines
   * non-popup subgroups into the expanded children of their parent.
   */
  override suspend fun expandedChildrenEx(group: ActionGroup): List<AnAction> =
    childrenEx(group).filter { presentation(it).isVisible }

  override fun visitCaches(visitor: (AnAction, String, Any) -> Unit) {
    synchronized(caches) { caches.toList() }.forEach { (key, value) -> visitor(key.first, key.second, value) }
  }

  companion object {
    const val PRESENTATION = "presentation"
    const val CHILDREN = "children"
  }
}
