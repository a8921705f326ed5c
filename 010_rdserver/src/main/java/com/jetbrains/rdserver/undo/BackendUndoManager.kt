package com.jetbrains.rdserver.undo

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.requests.getEngine
import com.jetbrains.rdserver.vfs.bind

// The project's undo manager on the backend: knows whether an undo or redo runs, and a client's id of a document's file.
class BackendUndoManager(private val project: Project) : UndoManager() {
  override var isUndoInProgress: Boolean = false
  override var isRedoInProgress: Boolean = false
  var isFrontendRequestProcessing: Boolean = false

  /**
   * Null when the document has no file, or when the session is disposed, since bind gives null
   * then.
   */
  fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? = docRef.file?.bind(session)
}

// Opens the client's patch session of a command; the command's end closes it.
internal fun withStartSessionJob(session: ClientAppSession, name: String, block: (ClientAppSession) -> Unit) {
  // Opened before the block runs. Nothing here closes it, even if the block throws.
  getEngine(session).openAccumulatingSession(true, name)
  block(session)
}
