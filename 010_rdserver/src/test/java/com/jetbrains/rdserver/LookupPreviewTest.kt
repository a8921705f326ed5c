/*
 * Tests the preview call that a client's lookup is bound to. The call takes an item index, and the
 * listener builds the preview from that item's IntentionPreviewProvider, using the editor's
 * document and the file registered for it.
 */
package com.jetbrains.rdserver

import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewProvider
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.impl.LookupImpl
import com.intellij.openapi.client.ClientProjectSessionImpl
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.completion.BackendClientLookupManagerListener
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.nio.file.Files

class LookupPreviewTest {
  /**
   * Produces a CustomDiff named after the file, from "val x" to "val " followed by the given name.
   */
  private class Rename(val name: String) : IntentionPreviewProvider {
    override fun generatePreview(project: Project, editor: Editor, file: PsiFile) =
      IntentionPreviewInfo.CustomDiff(file.virtualFile.name, "val x", "val $name")
  }

  @Test
  fun `a client's lookup gets the preview of the item it points at, none for an item without one`() = runBlocking {
    val project = TestApp.openProject()
    val session = ClientProjectSessionImpl(TestApp.connectClient("lookup"), project)
    val document = object : Document { override val text = "val x" }
    // Registering the temp file for this document lets the listener find a file from the editor's
    // document.
    FileDocumentManager.getInstance().register(VirtualFile(Files.createTempFile("a", ".kt")), document)
    // Item 0, "y", has a provider, and item 1, "z", has none.
    val lookup = LookupImpl().apply { items += LookupElement("y", Rename("y")); items += LookupElement("z") }
    val preview = RdCall<Int, RdIntentionPreviewInfo?>()
    BackendClientLookupManagerListener().bindLookupModel(LifetimeDefinition(), session, EditorImpl(document), lookup, preview)
    // Index 0 must give a Diff whose modified text is "val y".
    assertEquals("val y", (preview.startSuspending(0) as RdIntentionPreviewInfo.Diff).modifiedText)
    // Index 1 has no provider, so the call must answer null.
    assertNull(preview.startSuspending(1))
    session.appSession.dispose()
  }
}
