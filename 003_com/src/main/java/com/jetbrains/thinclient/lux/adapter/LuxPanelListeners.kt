package com.jetbrains.thinclient.lux.adapter

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.awt.event.HierarchyEvent
import java.awt.event.HierarchyListener

// Tells the model the panel's new size.
internal class LuxPanelResizeListener(private val panel: LuxFrontendPanel) : ComponentAdapter() {
  override fun componentResized(e: ComponentEvent) {
    // Does nothing until the holder has set the panel's adapter.
    panel.adapter?.updateSizeForModel()
  }
}

// Tells the model the panel's place on screen once it is shown or moved to another parent.
internal class LuxPanelParentListener(private val lifetime: Lifetime, private val panel: LuxFrontendPanel) : HierarchyListener {
  override fun hierarchyChanged(e: HierarchyEvent) {
    // Only parent changes count, and only while the lifetime is alive and the panel is showing.
    // Showing changes alone are ignored.
    if (lifetime.isAliveNow && panel.isShowing && (e.changeFlags and HierarchyEvent.PARENT_CHANGED.toLong()) != 0L) {
      panel.adapter?.updatePositionForModel()
    }
  }
}
