package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import java.awt.Window

// The window standing for a backend popup a controller client focuses.
internal class BackendPopupWindow(owner: Window?) : Window(owner)

// Told when a popup kept with its usual behaviour has been shown and sent.
internal interface BackendBePopupReflectionHandler {
  fun reflectedPopupWasShown(popup: BackendBeAbstractPopup, model: BeAbstractPopup)
}

// Runs the action once when the key leaves the map while the lifetime lasts.
internal fun <K : Any, V : Any> IViewableMap<K, V>.adviseRemoveItem(lifetime: Lifetime, key: K, modality: ModalityState, action: () -> Unit) {
  // The flag keeps the action to a single run, even if the key is added and removed again within
  // the lifetime.
  var done = false
  advise(lifetime) {
    if (!done && it is IViewableMap.Event.Remove && it.key == key) {
      done = true
      action()
    }
  }
}

/**
 * There is no else branch, so a new anchor value will not compile until it is mapped here.
 */
internal fun toBeComponentAnchor(anchor: PopupShowOptionsBuilder.Anchor): BeComponentAnchor = when (anchor) {
  PopupShowOptionsBuilder.Anchor.TopLeft -> BeComponentAnchor.TOP_LEFT
  PopupShowOptionsBuilder.Anchor.TopRight -> BeComponentAnchor.TOP_RIGHT
  PopupShowOptionsBuilder.Anchor.BottomLeft -> BeComponentAnchor.BOTTOM_LEFT
  PopupShowOptionsBuilder.Anchor.BottomRight -> BeComponentAnchor.BOTTOM_RIGHT
  PopupShowOptionsBuilder.Anchor.Center -> BeComponentAnchor.CENTER
}
