// Stand-in for the host's editor: positions in a monospaced text without folding or soft wraps.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.util.UserDataHolderBase
import java.awt.Point

open class EditorImpl(val document: Document, val lineHeight: Int = 16, val charWidth: Int = 8) : Editor,
                                                                                              UserDataHolder by UserDataHolderBase() {
  fun xyToLogicalPosition(point: Point): LogicalPosition = LogicalPosition(maxOf(0, point.y) / lineHeight, maxOf(0, point.x) / charWidth)

  val caretModel = com.intellij.openapi.editor.CaretModel()

  val selectionModel = com.intellij.openapi.editor.SelectionModel()

  var editorKind: com.intellij.openapi.editor.EditorKind = com.intellij.openapi.editor.EditorKind.UNTYPED

  val component: javax.swing.JComponent by lazy { EditorComponentImpl(this) }

  override val contentComponent: javax.swing.JComponent get() = component

  val scrollPane: javax.swing.JScrollPane by lazy { javax.swing.JScrollPane(component) }

  // Painting is held back while the editor is shown to a client as a control of its own.
  @Volatile var isPaintingSuppressed: Boolean = false
    private set

  fun suppressPainting(suppress: Boolean) {
    isPaintingSuppressed = suppress
  }
}
