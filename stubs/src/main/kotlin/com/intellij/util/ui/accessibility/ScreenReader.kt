// Stand-in for the host IDE's screen-reader switch: on when assistive technologies are set up for Java.
package com.intellij.util.ui.accessibility

object ScreenReader {
  @JvmStatic fun isActive(): Boolean = System.getProperty("javax.accessibility.assistive_technologies") != null
}
