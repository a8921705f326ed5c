// Stand-in for the host's Swing component that shows an editor.
package com.intellij.openapi.editor.impl

import javax.swing.JComponent

open class EditorComponentImpl(open val editor: EditorImpl) : JComponent()
