package com.jetbrains.rdclient.ui

import com.jetbrains.rd.ide.model.RdRichText

/**
 * Colour as six hex digits: rgb 0xFF336699 masks to 336699, dropping alpha.
 */
object RichTextHtmlUtils {
  // Coloured parts become spans of their colour; the text is taken as HTML already.
  fun highlightAttributedParts(text: RdRichText): String = text.parts.joinToString("") { part ->
    val color = part.foreground ?: return@joinToString part.text
    "<span style=\"color:#%06x\">%s</span>".format(color.rgb and 0xffffff, part.text)
  }
}
