package com.jetbrains.thinclient.internal

import com.intellij.openapi.wm.StatusBarWidgetFactory

// Status-bar widget that shows the backend's write locks.
class ThinClientWriteLocksIndicatorFactory : StatusBarWidgetFactory {
  /**
   * The id is the class's full name, so renaming or moving the class changes it.
   */
  override val id: String = ThinClientWriteLocksIndicatorFactory::class.java.name
}
