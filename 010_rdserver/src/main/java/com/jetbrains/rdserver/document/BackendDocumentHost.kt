/*
 * Keeps one synchronizer per document id for a session in a concurrent map, made on the first bind
 * and reused after that. A lookup by id returns null until that id is bound, and the top-level
 * helper asks the session's host service.
 */
package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.RdDocumentId
import java.util.concurrent.ConcurrentHashMap

// The documents a client has open, each with the synchronizer that sends its changes.
class BackendDocumentHost(val session: ClientAppSession) {
  private val synchronizers = ConcurrentHashMap<RdDocumentId, PatchEngineDocumentSynchronizer>()

  /**
   * A second bind with the same id keeps the first synchronizer and ignores the new document.
   */
  fun bind(documentId: RdDocumentId, document: Document): PatchEngineDocumentSynchronizer =
    synchronizers.computeIfAbsent(documentId) { PatchEngineDocumentSynchronizer(documentId, document) }

  fun getSynchronizer(documentId: RdDocumentId): PatchEngineDocumentSynchronizer? = synchronizers[documentId]

  companion object {
    fun getInstance(session: ClientAppSession): BackendDocumentHost = session.service()
  }
}

fun toSynchronizerOrNull(documentId: RdDocumentId, session: ClientAppSession): PatchEngineDocumentSynchronizer? =
  BackendDocumentHost.getInstance(session).getSynchronizer(documentId)
