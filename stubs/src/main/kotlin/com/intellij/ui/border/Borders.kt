// Stand-in for the host's titled border and its border carrying a name.
package com.intellij.ui.border

import java.awt.Component
import java.awt.Graphics
import java.awt.Insets
import javax.swing.border.Border

class IdeaTitledBorder(val title: String, val insideInsets: Insets, val outsideInsets: Insets) : Border {
  override fun getBorderInsets(c: Component?): Insets = Insets(outsideInsets.top + insideInsets.top, outsideInsets.left + insideInsets.left,
                                                               outsideInsets.bottom + insideInsets.bottom, outsideInsets.right + insideInsets.right)
  override fun isBorderOpaque(): Boolean = false
  /**
   * Paints nothing, not even the title, which the platform's titled border draws.
   */
  override fun paintBorder(c: Component?, g: Graphics?, x: Int, y: Int, width: Int, height: Int) {}
}

class NamedBorder(val name: String, private val border: Border) : Border by border
