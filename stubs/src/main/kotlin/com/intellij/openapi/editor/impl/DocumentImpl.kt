// Stand-in for the host IDE's document: text split into lines.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Document

/**
 * Ignores forUseInNonAWTThread, which in the host relaxes thread checks.
 */
class DocumentImpl(override val text: String, forUseInNonAWTThread: Boolean = false) : Document {
  private val lineStarts: IntArray = (listOf(0) + text.indices.filter { text[it] == '\n' }.map { it + 1 }).toIntArray()
  var isWritable: Boolean = true
    private set

  val lineCount: Int get() = if (text.isEmpty()) 1 else lineStarts.size

  fun setReadOnly(readOnly: Boolean) { isWritable = !readOnly }

  fun getLineStartOffset(line: Int): Int = lineStarts[line]

  fun getLineEndOffset(line: Int): Int = if (line + 1 < lineStarts.size) lineStarts[line + 1] - 1 else text.length
}
