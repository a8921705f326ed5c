// Stand-in for the host IDE's console hyperlink support: a line's text as filters see it.
package com.intellij.execution.impl

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.impl.DocumentImpl

object EditorHyperlinkSupport {
  @JvmStatic fun getLineText(document: Document, lineNumber: Int, includeEol: Boolean): String {
    // Any document but DocumentImpl fails this cast; the host takes any Document.
    val doc = document as DocumentImpl
    val end = if (includeEol && lineNumber + 1 < doc.lineCount) doc.getLineStartOffset(lineNumber + 1) else doc.getLineEndOffset(lineNumber)
    return doc.text.substring(doc.getLineStartOffset(lineNumber), end)
  }
}
