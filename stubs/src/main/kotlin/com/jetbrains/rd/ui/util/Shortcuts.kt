// Stand-in for the rd UI's text of shortcuts, as a client shows them.
package com.jetbrains.rd.ui.util

import com.intellij.openapi.actionSystem.ShortcutSet
import java.awt.event.KeyEvent

val ShortcutSet.stringPresentation: List<String>?
  get() = shortcuts.map { stroke ->
    listOfNotNull(KeyEvent.getModifiersExText(stroke.modifiers).takeIf { it.isNotEmpty() }, KeyEvent.getKeyText(stroke.keyCode)).joinToString("+")
  }.takeIf { it.isNotEmpty() }
