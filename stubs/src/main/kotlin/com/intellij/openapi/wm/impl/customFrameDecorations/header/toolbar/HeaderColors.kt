// Stand-in for the host IDE's main-toolbar colours: a hovered or pressed button gets the toolbar's hover colour.
package com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar

import com.intellij.ui.JBColor
import java.awt.Color
import javax.swing.JComponent

fun getHeaderBackgroundColor(component: JComponent, state: Int): Color? = when (state) {
  1 -> JBColor.namedColor("MainToolbar.Dropdown.hoverBackground", Color(0xdfe1e5))
  -1 -> JBColor.namedColor("MainToolbar.Dropdown.pressedBackground", Color(0xcfd1d5))
  else -> null
}
