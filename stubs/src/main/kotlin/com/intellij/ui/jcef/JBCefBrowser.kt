// Stand-in for the host IDE's embedded browser: its component.
package com.intellij.ui.jcef

import java.awt.BorderLayout
import javax.swing.JPanel

class JBCefBrowser {
  val component: MyPanel = MyPanel()

  class MyPanel : JPanel(BorderLayout())
}
