package com.jetbrains.thinclient.projectView

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ProjectViewPaneModel
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

internal val LOG: Logger = Logger.getInstance(ThinClientProjectViewPane::class.java)

// A backend project view pane on the client: its model and navigation to its nodes.
class ThinClientProjectViewPaneBinding(val project: Project, val model: ProjectViewPaneModel) {
  // Nothing navigates here; firing only hands the request to the signal's current subscribers.
  val navigationRequests = com.jetbrains.rd.util.reactive.Signal<NavigationRequest>()

  // The ids go out in the order given.
  class NavigationRequest(val ids: List<Int>, val requestFocus: Boolean, val openInRightSplit: Boolean)

  fun navigate(ids: List<Int>, requestFocus: Boolean, openInRightSplit: Boolean = false) {
    // An empty id list fires nothing.
    if (ids.isNotEmpty()) navigationRequests.fire(NavigationRequest(ids, requestFocus, openInRightSplit))
  }
}

// The ids of the project view nodes selected where the action runs.
fun com.intellij.openapi.actionSystem.AnActionEvent.getNavigatableIDs(): List<Int> =
  getData(com.intellij.openapi.actionSystem.PlatformCoreDataKeys.SELECTED_ITEMS).orEmpty()
    .mapNotNull { (it as? ThinClientProjectViewNode)?.id }
