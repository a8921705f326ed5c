/*
 * Swing table model for forwarded ports. items holds the rows, and each column is a ColumnInfo
 * that reads, edits and writes a UiForwardedPort, so the AbstractTableModel overrides only pick
 * the column by index and delegate. addRow and removeRow fire the matching table events. getEditor
 * gives the port column a fresh text field with a focus listener and a cell editor wrapped around
 * it. Two companion switches turn the port check and the editor stop on or off.
 */
package com.intellij.cwm.plugin.ports

import com.intellij.ui.components.fields.ExtendableTextField
import com.intellij.util.ui.ColumnInfo
import javax.swing.table.AbstractTableModel
import javax.swing.table.TableCellEditor

class CodeWithMePortsTableModel(portColumnName: String, typeColumnName: String) : AbstractTableModel() {
  /**
   * The list is public and mutable. Changes made to it other than through addRow or removeRow fire
   * no table events.
   */
  val items: MutableList<UiForwardedPort> = ArrayList()

  private val columns: List<ColumnInfo<UiForwardedPort, String>> = listOf(
    object : ColumnInfo<UiForwardedPort, String>(portColumnName) {
      override fun valueOf(item: UiForwardedPort): String = item.port
      override fun isCellEditable(item: UiForwardedPort): Boolean = true
      // The value is trimmed on write, so " 8080 " is stored as "8080".
      override fun setValue(item: UiForwardedPort, value: String) { item.port = value.trim() }
      override fun getEditor(item: UiForwardedPort): TableCellEditor = this@CodeWithMePortsTableModel.getEditor(item)
    },
    CodeWithMePortsTableModelClosure3(typeColumnName))

  fun addRow(item: UiForwardedPort) {
    items.add(item)
    // The new row is always the last one, at index size - 1.
    fireTableRowsInserted(items.size - 1, items.size - 1)
  }

  fun removeRow(index: Int) {
    items.removeAt(index)
    // index must be in range, or removeAt throws before any event is fired.
    fireTableRowsDeleted(index, index)
  }

  fun indexOf(item: UiForwardedPort): Int = items.indexOf(item)

  fun getEditor(item: UiForwardedPort): TableCellEditor {
    val field = ExtendableTextField()
    field.addFocusListener(CodeWithMePortsTableModelGetEditorClosure2x2(this, item, field))
    return CodeWithMePortsTableModelGetEditorClosure2x3(field, this, item)
  }

  /** Returns the port that [text] can't take (out of range, or held by another row), or null when it is free. */
  fun checkPort(port: UiForwardedPort, text: String?, editor: ExtendableTextField): Int? {
    // Null text, or text that is not a whole number, returns 0, which lies outside the valid
    // range. For example, "abc" gives 0.
    val value = text?.trim()?.toIntOrNull() ?: return 0
    // Values outside 1..65535 are returned as they are, so "70000" gives 70000.
    if (value !in 1..65535) return value
    // Rows are compared by identity, so the edited row's own port never counts as taken. Editing
    // the 9090 row to 8080 returns 8080 while another row holds 8080.
    return if (items.any { it !== port && it.port.trim().toIntOrNull() == value }) value else null
  }

  override fun getRowCount(): Int = items.size
  override fun getColumnCount(): Int = columns.size
  override fun getColumnName(column: Int): String = columns[column].name
  override fun getValueAt(row: Int, column: Int): Any? = columns[column].valueOf(items[row])
  override fun isCellEditable(row: Int, column: Int): Boolean = columns[column].isCellEditable(items[row])

  override fun setValueAt(value: Any?, row: Int, column: Int) {
    // value is cast to String, so a non-String value throws ClassCastException before the column's
    // setValue runs.
    columns[column].setValue(items[row], value as String)
    fireTableCellUpdated(row, column)
  }

  companion object {
    @JvmStatic
    var portCheckEnabled: Boolean = true

    @JvmStatic
    var editorStopEnabled: Boolean = true

    @JvmStatic
    fun isPortCheckEnabled(): Boolean = portCheckEnabled

    @JvmStatic
    fun isEditorStopEnabled(): Boolean = editorStopEnabled
  }
}
