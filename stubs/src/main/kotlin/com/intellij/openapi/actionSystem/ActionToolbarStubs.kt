// Stand-in for the host IDE's toolbars and their buttons.
package com.intellij.openapi.actionSystem

import java.awt.Component
import java.awt.Dimension

interface ActionButtonComponent {
  fun getPopState(): Int
}

interface ActionToolbar {
  fun updateActionsAsync()

  companion object {
    @JvmField val DEFAULT_MINIMUM_BUTTON_SIZE: Dimension = Dimension(22, 22)

    // the toolbar that holds the component, if any
    @JvmStatic fun findToolbarBy(component: Component?): ActionToolbar? =
      generateSequence(component) { it.parent }.firstNotNullOfOrNull { it as? ActionToolbar }
  }
}
