/*
 * Runs after a project opens and asks the status bar widgets manager to refresh two widget
 * factories on the UI thread. It stops early when the project has no status bar.
 */
package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.wm.WindowManager
import com.intellij.openapi.wm.impl.status.widget.StatusBarWidgetsManager
import com.jetbrains.thinclient.widgets.ThinClientStatusWidgetFactory
import com.jetbrains.thinclient.internal.ThinClientWriteLocksIndicatorFactory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateWidgetsProjectActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    // ModalityState.any() lets this run even while a modal dialog is open, rather than waiting for
    // the dialog to close.
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      if (WindowManager.getInstance().getStatusBar(project) == null) {
        return@withContext
      }

      project.service<StatusBarWidgetsManager>().run {
        updateWidget(ThinClientWriteLocksIndicatorFactory::class.java)
        updateWidget(ThinClientStatusWidgetFactory::class.java)
      }
    }
  }
}
