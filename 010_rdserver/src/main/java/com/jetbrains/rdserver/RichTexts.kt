package com.jetbrains.rdserver

import com.jetbrains.rd.ide.model.RdRichText
import java.awt.Color

// Plain text as rich text of one part in the given colour (null: the client's default).
fun String.toRichText(foreground: Color? = null): RdRichText = RdRichText(listOf(RdRichText.Part(this, foreground)))
