package com.jetbrains.rdserver.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.rd.ide.model.BePopupPosition
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionPointContext
import javax.swing.SwingUtilities

// Where a popup shown on a client points: the point in its component's window.
object BeBackendContextProvider {
  fun getPointContext(session: ClientAppSession, originalPoint: RelativePoint, position: BePopupPosition?): BePopupPositionContext? {
    // With no original component there is no context, so null is returned.
    val component = originalPoint.originalComponent ?: return null
    val window = SwingUtilities.getWindowAncestor(component)
    // Window coordinates when the component has a window, else the point as given, relative to the
    // component.
    val point = if (window == null) originalPoint.originalPoint else SwingUtilities.convertPoint(component, originalPoint.originalPoint, window)
    return BePopupPositionPointContext(point.x, point.y, position)
  }

  // The context of a popup of the required size shown at the point.
  fun getPointContext(session: ClientAppSession, originalPoint: RelativePoint, requiredSize: java.awt.Dimension): BePopupPositionContext? =
    getPointContext(session, originalPoint, null as BePopupPosition?)
}
