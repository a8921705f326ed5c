// Stand-in for the host's action groups, the fixed-list group and the empty action.
package com.intellij.openapi.actionSystem

import java.util.concurrent.CopyOnWriteArrayList

abstract class ActionGroup(text: String? = null) : AnAction(text) {
  abstract fun getChildren(e: AnActionEvent?): Array<AnAction>

  override fun actionPerformed(e: AnActionEvent) {}
}

open class DefaultActionGroup(vararg actions: AnAction) : ActionGroup() {
  private val children = CopyOnWriteArrayList(actions.toList())

  override fun getChildren(e: AnActionEvent?): Array<AnAction> = children.toTypedArray()

  /**
   * A duplicate is simply listed twice here, whereas the IDE's group logs an error instead.
   */
  fun add(action: AnAction) {
    children.add(action)
  }

  fun addAll(actions: Collection<AnAction>) {
    children.addAll(actions)
  }

  fun addAll(vararg actions: AnAction) = addAll(actions.asList())

  fun removeAll() {
    children.clear()
  }
}

class EmptyAction : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}
