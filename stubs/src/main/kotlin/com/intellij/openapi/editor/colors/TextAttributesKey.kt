// Stand-in for the host's named key of text attributes; keys are equal by name.
package com.intellij.openapi.editor.colors

data class TextAttributesKey(val externalName: String) {
  companion object {
    @JvmStatic fun createTextAttributesKey(name: String): TextAttributesKey = TextAttributesKey(name)
  }
}
