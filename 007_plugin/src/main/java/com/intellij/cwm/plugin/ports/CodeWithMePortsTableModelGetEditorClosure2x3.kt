package com.intellij.cwm.plugin.ports

import com.intellij.ui.components.fields.ExtendableTextField
import javax.swing.DefaultCellEditor

/**
 * Accepts the edit right away when the entered port equals the current one.
 * Otherwise, when checking is enabled, the edit is rejected if the port check reports a problem.
 */
class CodeWithMePortsTableModelGetEditorClosure2x3 (
  private val cellEditor: ExtendableTextField,
  private val table: CodeWithMePortsTableModel,
  private val port: UiForwardedPort
) : DefaultCellEditor(cellEditor){

  override fun stopCellEditing(): Boolean {
    val checkEnabled = CodeWithMePortsTableModel.isEditorStopEnabled()
    val newPort = if (checkEnabled)
      cellEditor.text?.toIntOrNull()
    else
      null

    val portIsTrimmed = checkEnabled && newPort != null && port.port.toIntOrNull() == newPort
    if (portIsTrimmed) {
      return super.stopCellEditing()
    }

    if (checkEnabled && table.checkPort(port, cellEditor.text, cellEditor) != null) {
      return false
    }

    return super.stopCellEditing()
  }
}
