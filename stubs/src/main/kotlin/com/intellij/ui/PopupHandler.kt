// Stand-in for the host's popup handler: the popup trigger on a component shows the action group as a menu.
package com.intellij.ui

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JMenuItem
import javax.swing.JPopupMenu

object PopupHandler {
  @JvmStatic
  fun installPopupMenu(component: JComponent, groupId: String, place: String) {
    component.addMouseListener(object : MouseAdapter() {
      override fun mousePressed(e: MouseEvent) = show(e)
      override fun mouseReleased(e: MouseEvent) = show(e)

      private fun show(e: MouseEvent) {
        if (!e.isPopupTrigger) return
        val group = ActionManager.getInstance().getAction(groupId) as? ActionGroup ?: return
        val menu = JPopupMenu()
        for (action in group.getChildren(null)) {
          // Every data lookup here gives null, unlike the platform's popup, which gives the
          // actions the component's data; nested groups become single items rather than submenus.
          val event = AnActionEvent(DataContext { null }, action.templatePresentation.clone(), place, ActionUiKind.POPUP, e)
          action.update(event)
          if (!event.presentation.isVisible) continue
          menu.add(JMenuItem(event.presentation.text).also {
            it.isEnabled = event.presentation.isEnabled
            it.addActionListener { action.actionPerformed(event) }
          })
        }
        menu.show(component, e.x, e.y)
      }
    })
  }
}
