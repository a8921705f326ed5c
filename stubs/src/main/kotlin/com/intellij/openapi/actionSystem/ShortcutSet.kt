// Stand-in for the host's set of keyboard shortcuts of an action.
package com.intellij.openapi.actionSystem

import javax.swing.KeyStroke

open class ShortcutSet(vararg val shortcuts: KeyStroke)

class CustomShortcutSet(vararg shortcuts: KeyStroke) : ShortcutSet(*shortcuts)
