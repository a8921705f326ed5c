// Stand-in for the host IDE's status-bar widget manager: updating a factory's widget updates it on the project's
// status bar.
package com.intellij.openapi.wm.impl.status.widget

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBarWidgetFactory
import com.intellij.openapi.wm.WindowManager

@Service(Service.Level.PROJECT)
class StatusBarWidgetsManager(private val project: Project) {
  fun updateWidget(factoryExtension: Class<out StatusBarWidgetFactory>) {
    val id = factoryExtension.getDeclaredConstructor().newInstance().id
    WindowManager.getInstance().getStatusBar(project)?.updateWidget(id)
  }
}
