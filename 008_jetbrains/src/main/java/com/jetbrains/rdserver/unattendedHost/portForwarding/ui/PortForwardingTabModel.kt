package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.getLifetime
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener

// The port forwarding tab's model for a project: its state, kept in sync with the per-client port events while the
// project is open.
internal class PortForwardingTabModel(project: Project) {
  val state = PortForwardingTabState()

  init {
    // The connection is tied to the project, so the subscription ends when the project is
    // disposed.
    application.messageBus.connect(project).subscribe(PerClientPortListener.TOPIC, PortForwardingTabStateUpdater(project.getLifetime(), state))
  }

  // Makes the model when a project opens.
  internal class Activity : ProjectActivity {
    override suspend fun execute(project: Project) {
      // Getting the service creates it, and with it the subscription.
      project.service<PortForwardingTabModel>()
    }
  }
}
