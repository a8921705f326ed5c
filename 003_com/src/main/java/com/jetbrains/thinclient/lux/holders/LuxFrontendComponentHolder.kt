package com.jetbrains.thinclient.lux.holders

import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.adapter.LuxFrontendPanelAdapter
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel

// A remote panel on the frontend: its Swing panel and the adapter that binds it to the model.
class LuxFrontendComponentHolder(lifetime: Lifetime, val component: LuxFrontendPanel, model: LxPanel) {
  /**
   * Creating the holder sets component.adapter, replacing any adapter the panel had before.
   */
  val panel = LuxFrontendPanelAdapter(lifetime, component, model).also { component.adapter = it }
}
