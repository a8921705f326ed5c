// Stand-in for the host's intentions gathered at a caret, by kind, each with its cached text and option actions.
package com.intellij.codeInsight.intention.impl

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.actionSystem.ShortcutSet
import com.intellij.openapi.util.Key
import javax.swing.Icon

class IntentionActionWithTextCaching(val action: IntentionAction, val optionActions: List<IntentionAction> = emptyList(),
                                     val fixOffset: Int = -1, val icon: Icon? = null) {
  val text: String = action.text

  companion object {
    @JvmField val SHORTCUT_SET: Key<ShortcutSet> = Key.create("intention.shortcut")
    private val shortcuts = java.util.WeakHashMap<IntentionAction, ShortcutSet>()

    fun setShortcutSet(action: IntentionAction, shortcutSet: ShortcutSet) = synchronized(shortcuts) { shortcuts[action] = shortcutSet }

    @JvmStatic fun getShortcutSet(action: IntentionAction): ShortcutSet? = synchronized(shortcuts) { shortcuts[action] }
  }
}

class CachedIntentions(
  val errorFixes: Set<IntentionActionWithTextCaching> = emptySet(),
  val inspectionFixes: Set<IntentionActionWithTextCaching> = emptySet(),
  val intentions: Set<IntentionActionWithTextCaching> = emptySet(),
  val gutters: Set<IntentionActionWithTextCaching> = emptySet(),
  val notifications: Set<IntentionActionWithTextCaching> = emptySet(),
) {
  /**
   * Joins the kinds in field order without the sorting for display that the platform applies.
   */
  val allActions: List<IntentionActionWithTextCaching> get() = (errorFixes + inspectionFixes + intentions + gutters + notifications).toList()

  fun getIcon(action: IntentionActionWithTextCaching): Icon? = action.icon
}
