package com.intellij.cwm.plugin.ports

import com.intellij.ui.components.fields.ExtendableTextField
import java.awt.event.FocusEvent
import java.awt.event.FocusListener

/**
 * When focus leaves the port cell and the entered value fails the port check,
 * the row holding this port is removed from the table.
 */
class CodeWithMePortsTableModelGetEditorClosure2x2(
  private val table: CodeWithMePortsTableModel,
  private val port: UiForwardedPort,
  private val cellEditor: ExtendableTextField
) : FocusListener {

  override fun focusGained(e: FocusEvent?) = Unit

  override fun focusLost(e: FocusEvent?) {
    val checkEnabled = CodeWithMePortsTableModel.isPortCheckEnabled()
    val foundItem: UiForwardedPort? = table.items.firstOrNull {
      it.port.toIntOrNull() == port.port.toIntOrNull()
    }
    val blockedPort: Int? = table.checkPort(port, cellEditor.text, cellEditor)
    if (checkEnabled && blockedPort != null && foundItem != null) {
      table.removeRow(table.indexOf(foundItem))
    }
  }
}
