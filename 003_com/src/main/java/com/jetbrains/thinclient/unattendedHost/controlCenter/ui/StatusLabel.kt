package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import javax.swing.Icon
import javax.swing.JLabel

// The host's status in the control-centre label: its icon, with the description as tooltip; hidden without one.
open class StatusLabel : JLabel() {
  /**
   * Visibility follows the icon alone, so a description without an icon stays hidden.
   */
  fun updateStatus(kind: Icon?, description: String?) {
    icon = kind
    toolTipText = description
    isVisible = kind != null
  }
}
