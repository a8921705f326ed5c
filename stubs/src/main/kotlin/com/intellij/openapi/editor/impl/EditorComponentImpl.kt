// Stand-in for the host's Swing component that shows an editor.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Editor
import javax.swing.JComponent

open class EditorComponentImpl(open val editor: Editor) : JComponent()
