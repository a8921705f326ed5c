/*
 * Tracks one synchronizer per text control id for a session and also tags each bound editor with
 * its id, so the id can be read back from the editor alone. bind sets the tag before it creates or
 * reuses the synchronizer. The reverse lookup from editor to id scans every synchronizer of the
 * session.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.EditorsHostModel
import com.jetbrains.rd.ide.model.RdCaretInitItem
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.ChangeScope
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

// The editors a client shows, each under its text control id, and the client's call for their state when it attaches.
class BackendEditorHost(val session: ClientAppSession) {
  private val synchronizers = ConcurrentHashMap<TextControlId, BackendEditorSynchronizer>()

  fun bind(editor: Editor, textControlId: TextControlId): BackendEditorSynchronizer {
    editor.putUserData(TEXT_CONTROL_ID, textControlId)
    // When the id is already bound, the first synchronizer and its editor are kept, though the new
    // editor is still tagged with the id.
    return synchronizers.computeIfAbsent(textControlId) { BackendEditorSynchronizer(textControlId, editor) }
  }

  fun tryGetSynchronizer(textControlId: TextControlId): BackendEditorSynchronizer? = synchronizers[textControlId]

  // Run when the client's editors model is made.
  fun extensionCreated(lifetime: Lifetime, model: EditorsHostModel) {
    model.getEditorStates.setSuspend(lifetime, BackendEditorHostMyProtocolListenerExtensionCreatedClosure2(session))
  }

  companion object {
    internal val TEXT_CONTROL_ID = Key.create<TextControlId>("BackendEditorHost.TextControlId")

    fun getInstance(session: ClientAppSession): BackendEditorHost = session.service()

    fun textControlIdForSession(editor: Editor, session: ClientAppSession): TextControlId? =
      getInstance(session).synchronizers.values.firstOrNull { it.editor == editor }?.textControlId
  }
}

class BackendEditorSynchronizer(val textControlId: TextControlId, val editor: Editor) {
  /**
   * Volatile, so a read sees the latest write from any thread; it is 0 until set.
   */
  @Volatile var caretOffset: Int = 0

  context(scope: ChangeScope)
  /**
   * Needs a ChangeScope in context, and pushes the current caret offset as the initial caret item.
   */
  fun sendInitialCaretState() {
    scope.pushChange(RdCaretInitItem(textControlId, caretOffset))
  }
}

fun Editor.getTextControlId(): TextControlId? = getUserData(BackendEditorHost.TEXT_CONTROL_ID)
