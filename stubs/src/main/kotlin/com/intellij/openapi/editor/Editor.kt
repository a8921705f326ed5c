// Stand-in for the host IDE's editor.
package com.intellij.openapi.editor

import com.intellij.openapi.util.UserDataHolder
import javax.swing.JComponent

interface Editor : UserDataHolder {
  val isDisposed: Boolean get() = false

  /** The component showing the text; an editor made without one has none. */
  val contentComponent: JComponent get() = throw UnsupportedOperationException("this editor shows no component")

  /** Without folding or soft wraps a visual position is the logical one. */
  fun visualToLogicalPosition(position: VisualPosition): LogicalPosition = LogicalPosition(position.line, position.column, position.leansRight)
}
