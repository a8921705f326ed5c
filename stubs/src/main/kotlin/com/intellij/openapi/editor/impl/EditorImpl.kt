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

  override val contentComponent: EditorComponentImpl by lazy { EditorComponentImpl(this) }
}
