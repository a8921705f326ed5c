package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.atomic.AtomicInteger

/**
 * The logger is named after AltEnterMenu, so the log shows every message from this file under that
 * class.
 */
internal val LOG: Logger = Logger.getInstance(AltEnterMenu::class.java)

// Ids of the menu items sent to clients, unique across menus.
internal val idCounter = AtomicInteger()

// A preview as a client shows it; null for a preview it can't show.
fun IntentionPreviewInfo.toRd(): RdIntentionPreviewInfo? = when (this) {
  is IntentionPreviewInfo.Html -> RdIntentionPreviewInfo.Html(content)
  is IntentionPreviewInfo.CustomDiff -> RdIntentionPreviewInfo.Diff(fileName, originalText, modifiedText)
  else -> null
}

/**
 * Suspend function objects the menu's model is given. This one runs the item with the given id in
 * the menu.
 */
internal class AltEnterMenuCreateModelClosure(private val menu: AltEnterMenu) : suspend (Lifetime, Int) -> Boolean {
  override suspend fun invoke(lifetime: Lifetime, id: Int): Boolean = menu.executeItem(lifetime, id)
}

/**
 * Asks the menu for the preview of the item with the given id.
 */
internal class AltEnterMenuCreateModelClosure2(private val menu: AltEnterMenu) : suspend (Lifetime, Int) -> RdIntentionPreviewInfo? {
  override suspend fun invoke(lifetime: Lifetime, id: Int): RdIntentionPreviewInfo? = menu.previewItem(lifetime, id)
}

/**
 * Does the same as AltEnterMenuCreateModelClosure: it runs the item with the given id.
 */
internal class AltEnterMenuCreateModelClosure3x1(private val menu: AltEnterMenu) : suspend (Lifetime, Int) -> Boolean {
  override suspend fun invoke(lifetime: Lifetime, id: Int): Boolean = menu.executeItem(lifetime, id)
}

// The marker of an intention action run from a client's Alt+Enter menu.
class IntentionActionFeelLuckyUiMarker private constructor(val action: IntentionAction) {
  companion object {
    fun createToken(action: IntentionAction): IntentionActionFeelLuckyUiMarker = IntentionActionFeelLuckyUiMarker(action)
  }
}
