/*
 * Runs editor-model creation and open requests for a client's project session as coroutines in the
 * scope given to the host, each handing its inputs to a closure. A file editor's synchronizer is
 * stored in the editor's user data and cleared when the synchronizer's lifetime terminates, so a
 * lookup returns null once that lifetime ends.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.FileEditorCompositeModel
import com.jetbrains.rd.ide.model.FileEditorIdAndModel
import com.jetbrains.rd.ide.model.OpenWithFocusRequest
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

// Shows the custom file editors of a client's project session on the client.
class BackendFileEditorHost(val session: ClientProjectSession, private val scope: CoroutineScope) {
  /**
   * Returns at once with a Deferred that completes with the model; cancelling the host's scope
   * cancels it.
   */
  fun createEditorModelAsync(fileEditorId: RdFileEditorId, file: VirtualFile, provider: FileEditorProvider, editorLifetime: Lifetime,
                             editorWithProvider: FileEditorWithProvider): Deferred<FileEditorIdAndModel> =
    scope.async {
      // The file editor is passed separately, taken from editorWithProvider.
      BackendFileEditorHostCreateEditorModelAsyncClosure2(fileEditorId, this@BackendFileEditorHost, file, provider, editorLifetime,
                                                          editorWithProvider, editorWithProvider.fileEditor)(this)
    }

  /**
   * The returned Job only tells when the request closure finishes; nothing is returned to the
   * caller.
   */
  fun requestEditorOpeningOnClientAsync(model: FileEditorCompositeModel, openRequest: OpenWithFocusRequest): Job =
    scope.launch { BackendFileEditorHostRequestEditorOpeningOnClientAsyncClosure2x2(model, openRequest)(this) }

  companion object {
    private val SYNCHRONIZER = Key.create<BackendFileEditorSynchronizer>("BackendFileEditorSynchronizer")

    fun setSynchronizer(fileEditor: FileEditor, synchronizer: BackendFileEditorSynchronizer) {
      fileEditor.putUserData(SYNCHRONIZER, synchronizer)
      synchronizer.lifetime.onTermination { fileEditor.putUserData(SYNCHRONIZER, null) }
    }

    fun getSynchronizer(fileEditor: FileEditor): BackendFileEditorSynchronizer? = fileEditor.getUserData(SYNCHRONIZER)
  }
}
