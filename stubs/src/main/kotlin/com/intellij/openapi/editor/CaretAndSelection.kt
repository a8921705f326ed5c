// Stand-in for the host IDE's caret and selection of an editor: offsets in its document.
package com.intellij.openapi.editor

class CaretModel {
  var offset: Int = 0

  fun moveToOffset(offset: Int) { this.offset = offset }
}

class SelectionModel {
  var selectionStart: Int = 0
    private set
  var selectionEnd: Int = 0
    private set

  fun setSelection(startOffset: Int, endOffset: Int) {
    selectionStart = minOf(startOffset, endOffset)
    selectionEnd = maxOf(startOffset, endOffset)
  }
}
