// Stand-in for the rd UI's views of remote controls: a control becomes a Swing panel holding its children's views.
package com.jetbrains.rd.ui.bindable

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JPanel

fun BeControl.getView(lifetime: Lifetime): JComponent {
  val panel = JPanel()
  panel.layout = BoxLayout(panel, BoxLayout.Y_AXIS)
  children.forEach { panel.add(it.getView(lifetime)) }
  visible.advise(lifetime) { panel.isVisible = it == com.jetbrains.ide.model.uiautomation.ControlVisibility.Visible }
  enabled.advise(lifetime) { panel.isEnabled = it }
  return panel
}
