// Stand-in for the host IDE's marks on components about how they go to a remote client: kept as client properties.
package com.intellij.ui

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.EditorImpl
import javax.swing.JComponent

object RemoteTransferUIManager {
  private const val FORBID_IN_LUX = "RemoteTransferUIManager.forbidBeControlizationInLux"
  private const val WELL_BECONTROLIZABLE = "RemoteTransferUIManager.wellBeControlizable"
  private const val PAINTED_QUICKLY = "RemoteTransferUIManager.paintedQuickly"

  @JvmStatic fun forbidBeControlizationInLux(component: JComponent) = component.putClientProperty(FORBID_IN_LUX, true)
  @JvmStatic fun setWellBeControlizable(component: JComponent) = component.putClientProperty(WELL_BECONTROLIZABLE, true)
  @JvmStatic fun setPaintedQuickly(component: JComponent) = component.putClientProperty(PAINTED_QUICKLY, true)

  @JvmStatic fun isBeControlizationForbiddenInLux(component: JComponent): Boolean = component.getClientProperty(FORBID_IN_LUX) == true
  @JvmStatic fun isBeControlizationForbiddenInLux(editor: Editor): Boolean =
    (editor as? EditorImpl)?.component?.let { isBeControlizationForbiddenInLux(it) } ?: false
  @JvmStatic fun isWellBeControlizable(component: JComponent): Boolean = component.getClientProperty(WELL_BECONTROLIZABLE) == true
  @JvmStatic fun isPaintedQuickly(component: JComponent): Boolean = component.getClientProperty(PAINTED_QUICKLY) == true
}
