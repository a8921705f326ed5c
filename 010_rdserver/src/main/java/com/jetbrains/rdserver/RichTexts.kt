package com.jetbrains.rdserver

import com.jetbrains.rd.ide.model.RdRichText
import com.jetbrains.rd.ide.model.RichAttributedTextModel
import java.awt.Color

// Plain text as rich text of one part in the given colour (null: the client's default).
fun String.toRichText(foreground: Color? = null): RdRichText = RdRichText(listOf(RdRichText.Part(this, foreground)))

// Plain text as attributed text of one run without attributes.
fun String.toRichAttributedText(): RichAttributedTextModel = RichAttributedTextModel(listOf(RichAttributedTextModel.Part(this, null)))
