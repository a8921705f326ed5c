/*
 * Turns a breadcrumb's CrumbAction into a Swing action that forwards each performed event's id,
 * command and modifiers as a CrumbActionEvent.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.jetbrains.rd.ide.model.CrumbAction
import com.jetbrains.rd.ide.model.CrumbActionEvent
import com.jetbrains.rd.platform.util.lifetime

import java.awt.event.ActionEvent

import javax.swing.AbstractAction

class CrumbContextAction(private val action: CrumbAction, private val crumb: ThinClientBreadcrumbsCollector.RdCrumb, name: String)
  : AbstractAction(name) {
  override fun actionPerformed(e: ActionEvent?) {
    // A null event is dropped and starts nothing.
    if (e == null) return
    val event = CrumbActionEvent(e.id, e.actionCommand, 0, e.modifiers)
    // The started call is bound to the crumb's project lifetime.
    action.actionExecute.start(crumb.project.lifetime, event)
  }
}
