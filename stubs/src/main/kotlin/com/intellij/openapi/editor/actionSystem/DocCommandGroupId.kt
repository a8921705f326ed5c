// Stand-in for the host's group id of commands on one document.
package com.intellij.openapi.editor.actionSystem

import com.intellij.openapi.editor.Document

class DocCommandGroupId private constructor(val document: Document, val groupId: Any) {
  companion object {
    @JvmStatic fun withGroupId(document: Document, groupId: Any): DocCommandGroupId = DocCommandGroupId(document, groupId)
  }
}
