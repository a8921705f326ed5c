// Stand-in for the BeDSL control extensions.
package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeCollapsiblePanel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility

fun BeControl.inCollapsiblePanel(title: String, initialExpanded: Boolean = true): BeCollapsiblePanel =
  BeCollapsiblePanel(this, title, initialExpanded)

fun BeControl.setVisibility(visible: Boolean) {
  this.visible.value = if (visible) ControlVisibility.Visible else ControlVisibility.Hidden
}
