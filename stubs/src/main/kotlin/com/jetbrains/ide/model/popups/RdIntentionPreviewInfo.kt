// Stand-in for the rd model of an intention preview shown on a client: HTML, or a diff of the text.
package com.jetbrains.ide.model.popups

sealed class RdIntentionPreviewInfo {
  data class Html(val html: String) : RdIntentionPreviewInfo()

  data class Diff(val fileName: String?, val originalText: String, val modifiedText: String) : RdIntentionPreviewInfo()
}
