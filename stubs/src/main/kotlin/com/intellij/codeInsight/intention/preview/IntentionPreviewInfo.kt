// Stand-in for the host's preview of what an intention would do: HTML, a diff of the text, or nothing.
package com.intellij.codeInsight.intention.preview

interface IntentionPreviewInfo {
  class Html(val content: String) : IntentionPreviewInfo

  class CustomDiff(val fileName: String?, val originalText: String, val modifiedText: String) : IntentionPreviewInfo

  companion object {
    @JvmField val EMPTY: IntentionPreviewInfo = object : IntentionPreviewInfo {
      override fun toString(): String = "EMPTY"
    }
  }
}
