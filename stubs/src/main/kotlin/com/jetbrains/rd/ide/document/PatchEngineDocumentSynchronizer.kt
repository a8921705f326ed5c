// Stand-in for the rd document synchronizer that sends a document's changes through the patch engine.
package com.jetbrains.rd.ide.document

import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdTextInitItem
import com.jetbrains.rd.ide.requests.ChangeScope

open class PatchEngineDocumentSynchronizer(val documentId: RdDocumentId, val document: Document) {
  context(scope: ChangeScope)
  fun sendInitialTextChange() {
    scope.pushChange(RdTextInitItem(documentId, document.text))
  }
}
