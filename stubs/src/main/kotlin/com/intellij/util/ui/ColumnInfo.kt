// Stand-in for the host IDE's table column description.
package com.intellij.util.ui

import javax.swing.table.TableCellEditor

abstract class ColumnInfo<Item, Aspect>(val name: String) {
  abstract fun valueOf(item: Item): Aspect?

  open fun isCellEditable(item: Item): Boolean = false

  open fun setValue(item: Item, value: Aspect) {}

  open fun getEditor(item: Item): TableCellEditor? = null
}
