/*
 * Gives the internal connection-config tab its model and its two drop actions, all routed to the
 * application-level ConnectionConfigurationWidgetService. Tabs in every project therefore share
 * one service.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime

/** The internal connection-config tab over the application's [ConnectionConfigurationWidgetService]. */
class ConnectionConfigInternalWidgetTabImpl : ConnectionConfigInternalWidgetTab() {
  /**
   * The service is looked up on each access rather than stored.
   */
  private val widgetService get() = ApplicationManager.getApplication().service<ConnectionConfigurationWidgetService>()

  override fun getModel(lifetime: Lifetime, project: Project) = ConnectionConfigInternalWidgetModel(widgetService)

  override fun dropTransport(project: Project) {
    widgetService.dropTransport()
  }

  override fun dropWire(project: Project) {
    widgetService.dropWire()
  }
}
