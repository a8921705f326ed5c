package com.jetbrains.thinclient.lux.swing

import com.jetbrains.thinclient.lux.adapter.LuxFrontendPanelAdapter
import java.awt.Graphics
import javax.swing.JPanel

// The Swing panel that shows a remote-UI panel the backend draws; its adapter binds it to the model.
open class LuxFrontendPanel(val luxId: Int) : JPanel() {
  /**
   * Set when a LuxFrontendComponentHolder is made for this panel; null before that.
   */
  var adapter: LuxFrontendPanelAdapter? = null

  interface LuxComponentSignalListener {
    fun signalReceived(name: String, value: Any?)

    fun signalSent(name: String, value: Any?)
  }

  override fun paintComponent(g: Graphics) {
    // Without an adapter the panel paints as a plain JPanel.
    adapter?.paintComponent(g) ?: super.paintComponent(g)
  }
}
