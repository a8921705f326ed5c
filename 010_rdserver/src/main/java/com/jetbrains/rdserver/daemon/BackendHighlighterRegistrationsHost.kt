package com.jetbrains.rdserver.daemon

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.rd.ide.model.HighlighterProperties
import com.jetbrains.rd.ide.model.TextAttributesKeyModel

/** The rd form of an attribute key: clients know keys by their external name. */
fun TextAttributesKey.toModel(): TextAttributesKeyModel = TextAttributesKeyModel(externalName)

/**
 * Default properties carry only the key, by its external name, and nothing else.
 */
class BackendHighlighterRegistrationsHost {
  companion object {
    /** The properties a highlighter of the key gets when nothing else is registered for it. */
    fun createDefaultProperties(key: TextAttributesKey): HighlighterProperties = HighlighterProperties(key.toModel())
  }
}
