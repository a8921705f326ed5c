package com.jetbrains.rdserver.completion

import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewProvider
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.codeInsight.lookup.impl.LookupImpl
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.lifetime.Lifetime

// Serves previews of completion items to a client's lookup.
class BackendClientLookupManagerListener {
  // A lookup shown on the backend for a client: its items' previews come from the items.
  fun bindLookupModel(lifetime: Lifetime, session: ClientProjectSession, editor: Editor, lookup: LookupImpl,
                      preview: RdCall<Int, RdIntentionPreviewInfo?>) {
    preview.setSuspend(lifetime, BackendClientLookupManagerListenerBindLookupModelClosure(session, editor, lookup))
  }

  companion object {
    // A lookup made by a client on its own has no backend preview to show.
    fun createCustomLookupModel(lifetime: Lifetime, preview: RdCall<Int, RdIntentionPreviewInfo?>) {
      preview.setSuspend(lifetime, BackendClientLookupManagerListenerCompanionCreateCustomLookupModelClosure())
    }
  }
}

// The preview of the lookup's item [lookupId] (its index), when the item's object gives one.
internal fun getCustomPreview(lifetime: Lifetime, session: ClientProjectSession, editor: Editor, lookup: LookupImpl,
                              lookupId: Int): IntentionPreviewInfo? {
  // A call that arrives after the lifetime has ended gets no preview.
  if (!lifetime.isAliveNow) return null
  // An index outside the items, or an item whose object is no preview provider, yields null rather
  // than an error.
  val provider = lookup.items.getOrNull(lookupId)?.`object` as? IntentionPreviewProvider ?: return null
  val file = PsiUtilBase.getPsiFileInEditor(editor, session.project) ?: return null
  // The EMPTY marker goes to the client as null, meaning there is no preview.
  return provider.generatePreview(session.project, editor, file).takeIf { it !== IntentionPreviewInfo.EMPTY }
}
