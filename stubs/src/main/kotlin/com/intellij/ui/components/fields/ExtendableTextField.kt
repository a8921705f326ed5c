// Stand-in for the host IDE's text field with extensions (icons inside the field).
package com.intellij.ui.components.fields

import javax.swing.JTextField

open class ExtendableTextField : JTextField()
