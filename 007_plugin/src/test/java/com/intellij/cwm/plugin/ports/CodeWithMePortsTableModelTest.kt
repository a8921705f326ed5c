/*
 * Exercises the ports table model on two rows, 8080 and 9090, both typed TimeUnit.SECONDS, with
 * second being the 9090 row. The tests build the port column's cell editor and focus listener
 * directly on text fields with preset text. The companion switches are shared, so both are
 * restored after every test.
 */
package com.intellij.cwm.plugin.ports

import com.intellij.ui.components.fields.ExtendableTextField
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.event.FocusEvent
import java.util.concurrent.TimeUnit

class CodeWithMePortsTableModelTest {
  private val model = CodeWithMePortsTableModel("port", "type").apply {
    addRow(UiForwardedPort("8080", TimeUnit.SECONDS))
    addRow(UiForwardedPort("9090", TimeUnit.SECONDS))
  }
  private val second = model.items[1]

  @AfterEach
  fun restore() {
    CodeWithMePortsTableModel.portCheckEnabled = true
    CodeWithMePortsTableModel.editorStopEnabled = true
  }

  private fun editor(text: String) = ExtendableTextField().also { it.text = text }

  @Test
  fun `the port editor keeps an unchanged port and refuses one another row holds or out of range`() {
    // The type column shows the enum constant's name.
    assertEquals("SECONDS", model.getValueAt(0, 1))
    // Keeping 9090 on its own row is accepted, because the row's own port does not count as taken.
    assertTrue(CodeWithMePortsTableModelGetEditorClosure2x3(editor("9090"), model, second).stopCellEditing())
    // 8080 is held by the first row, so stopping the edit is refused. 70000 is refused next
    // because it is above 65535.
    assertFalse(CodeWithMePortsTableModelGetEditorClosure2x3(editor("8080"), model, second).stopCellEditing())
    assertFalse(CodeWithMePortsTableModelGetEditorClosure2x3(editor("70000"), model, second).stopCellEditing())
    assertTrue(CodeWithMePortsTableModelGetEditorClosure2x3(editor("7070"), model, second).stopCellEditing())
    // With the editor stop off, even a taken port ends the edit.
    CodeWithMePortsTableModel.editorStopEnabled = false
    assertTrue(CodeWithMePortsTableModelGetEditorClosure2x3(editor("8080"), model, second).stopCellEditing())
  }

  @Test
  fun `leaving a refused port removes its row, but not with the port check off`() {
    val field = editor("8080")
    // With the port check off, losing focus on a taken port keeps both rows.
    CodeWithMePortsTableModel.portCheckEnabled = false
    CodeWithMePortsTableModelGetEditorClosure2x2(model, second, field).focusLost(FocusEvent(field, FocusEvent.FOCUS_LOST))
    assertEquals(2, model.rowCount)
    CodeWithMePortsTableModel.portCheckEnabled = true
    // With the check on, the same focus loss removes the 9090 row, leaving only 8080.
    CodeWithMePortsTableModelGetEditorClosure2x2(model, second, field).focusLost(FocusEvent(field, FocusEvent.FOCUS_LOST))
    assertEquals(listOf("8080"), model.items.map { it.port })
  }
}
