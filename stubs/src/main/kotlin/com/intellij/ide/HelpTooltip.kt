// Stand-in for the host IDE's rich tooltip: installed, it shows its description as the component's tooltip.
package com.intellij.ide

import javax.swing.JComponent

class HelpTooltip {
  private var description: String? = null

  fun setDescription(description: String?): HelpTooltip = apply { this.description = description }

  fun installOn(component: JComponent) {
    component.toolTipText = description
  }

  companion object {
    @JvmStatic fun dispose(component: JComponent) {
      component.toolTipText = null
    }

    // no tooltip popup is shown here, so there is nothing to hide
    @JvmStatic fun hide(component: JComponent) {}
  }
}
