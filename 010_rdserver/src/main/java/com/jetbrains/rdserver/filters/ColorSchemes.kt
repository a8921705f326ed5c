package com.jetbrains.rdserver.filters

import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.TextAttributes

/** The scheme's key whose attributes these are, so that the client can colour them by its own scheme. */
internal fun EditorColorsScheme.tryRecoverKey(attributes: TextAttributes?): TextAttributesKey? =
  attributes?.let { value -> attributeKeys.firstOrNull { getAttributes(it) == value } }
