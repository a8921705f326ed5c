/*
 * Tests two paths. A client's request for editor states through the editors host model is expected
 * to fail while a class initializes, and a command run through the command processor must still
 * run its body exactly once.
 */
package com.jetbrains.rdserver

import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.UserDataHolderBase
import com.jetbrains.rd.ide.model.EditorsHostModel
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.editors.BackendEditorHost
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class EditorStateAndUndoTest {
  @Test
  fun `a client's call for its editors' state reaches getEditorStates, which stops at its emptied string table`() {
    val session = TestApp.connectClient("editors")
    val model = EditorsHostModel()
    val host = BackendEditorHost.getInstance(session)
    // A bare Editor with only user-data storage, bound under "e1" so that the request names a
    // known editor.
    host.bind(object : Editor, com.intellij.openapi.util.UserDataHolder by UserDataHolderBase() {}, TextControlId("e1"))
    host.extensionCreated(LifetimeDefinition(), model)
    // The JVM throws ExceptionInInitializerError when a class's static initializer fails, and this
    // test expects exactly that error from the call.
    assertThrows(ExceptionInInitializerError::class.java) {
      runBlocking { model.getEditorStates.startSuspending(listOf(TextControlId("e1"))) }
    }
    session.dispose()
  }

  @Test
  fun `a command runs on though the project's undo spy stops at its emptied string table`() {
    val project = TestApp.openProject()
    var ran = 0
    CommandProcessor.getInstance().executeCommand(project, { ran++ }, "Typing", null)
    // ran equal to 1 shows the command body ran once, whatever the listeners around the command
    // do.
    assertEquals(1, ran)
  }
}
