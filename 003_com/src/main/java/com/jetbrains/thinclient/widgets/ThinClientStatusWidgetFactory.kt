package com.jetbrains.thinclient.widgets

import com.intellij.openapi.wm.StatusBarWidgetFactory

// Status-bar widget of the connection to the backend.
class ThinClientStatusWidgetFactory : StatusBarWidgetFactory {
  /**
   * The id is the class name, and status-bar updates find the widget by this string.
   */
  override val id: String = ThinClientStatusWidgetFactory::class.java.name
}
