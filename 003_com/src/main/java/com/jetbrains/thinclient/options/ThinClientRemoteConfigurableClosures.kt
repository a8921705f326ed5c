package com.jetbrains.thinclient.options

import javax.swing.event.AncestorEvent
import javax.swing.event.AncestorListener

// Shown: ask the backend for the page's content (and top component); hidden: let the content go when not cached.
class ThinClientRemoteConfigurableCreateComponentClosure(private val configurable: ThinClientRemoteConfigurable) : AncestorListener {
  override fun ancestorAdded(event: AncestorEvent) {
    // Runs on every display: the loading panel shows and content is requested each time the page
    // appears.
    configurable.isLoadingPanelVisible = true
    configurable.requestContent()
    // The top component is requested only while the page is available.
    if (configurable.isAvailable()) configurable.requestTopComponent()
  }

  override fun ancestorRemoved(event: AncestorEvent) {
    configurable.isLoadingPanelVisible = false
    configurable.disposeContentComponentIfPossible()
  }

  override fun ancestorMoved(event: AncestorEvent) {}
}

// Run when the page's content leaves the direct transfer cache.
class ThinClientRemoteConfigurableRequestContentClosure1x1(private val configurable: ThinClientRemoteConfigurable) : () -> Unit {
  /**
   * Eviction goes through the same conditional disposal as hiding the page, not a forced one.
   */
  override fun invoke() = configurable.disposeContentComponentIfPossible()
}

// Run when the page's top component leaves the direct transfer cache.
class ThinClientRemoteConfigurableRequestTopComponentClosure1x1(private val configurable: ThinClientRemoteConfigurable) : () -> Unit {
  /**
   * The same holds for the top component: eviction only asks for disposal where possible.
   */
  override fun invoke() = configurable.disposeTopComponentIfPossible()
}
