// Stand-in for the rd model of a client's file editor tabs: the request to open one with focus.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Property

data class OpenWithFocusRequest(val editorId: RdFileEditorId, val requestFocus: Boolean)

data class RdFileEditorId(val id: Int)

class FileEditorCompositeModel {
  val openWithFocus = Property<OpenWithFocusRequest?>(null)
}
