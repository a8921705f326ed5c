// Stand-in for the host IDE's status-bar widget factories.
package com.intellij.openapi.wm

interface StatusBarWidgetFactory {
  val id: String
}
