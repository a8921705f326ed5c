package com.jetbrains.thinclient.lux.actions

import com.intellij.openapi.observable.properties.AtomicProperty
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.thinclient.lux.LuxEventSynchronizer
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import java.awt.Component
import javax.swing.DefaultListModel

/**
 * Debug view of the remote UI: the component picked in it and the events sent for it.
 */
class LuxInspectorDialog {
  /**
   * Null while nothing is picked in the view.
   */
  val selectedComponent = AtomicProperty<Component?>(null)
  val eventModel = DefaultListModel<LxEvent>()

  val isComponentSelected = LuxInspectorDialogIsComponentSelectedClosure(this)

  // The texts the host draws in the panel during a forced repaint.
  fun createTextList(holder: LuxFrontendComponentHolder) = LuxInspectorDialogCreateTextListClosure1x1x1x1(holder)

  fun registerComponent(synchronizer: LuxEventSynchronizer) {
    // Each call adds another listener, so registering twice with one synchronizer lists every
    // event twice.
    synchronizer.addListener(LuxInspectorDialogRegisterComponentClosure(eventModel))
  }
}
