// Stand-in for the rd model of text made of runs, each with its own attributes (null: plain).
package com.jetbrains.rd.ide.model

class RichAttributedTextModel(val parts: List<Part>) {
  class Part(val text: String, val attributes: TextAttributesKeyModel?)

  val text: String get() = parts.joinToString("") { it.text }
}
