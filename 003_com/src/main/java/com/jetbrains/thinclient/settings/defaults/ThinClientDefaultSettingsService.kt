/*
 * Restores default settings, directly in a non-controller process, or in the controller by
 * launching restoreDefaultSettingsAction on the EDT within the injected scope.
 */
package com.jetbrains.thinclient.settings.defaults

import com.intellij.configurationStore.defaults.DefaultSettingsHelper
import com.intellij.configurationStore.defaults.DefaultSettingsService
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ThinClientDefaultSettingsService(private val coroutineScope: CoroutineScope) : DefaultSettingsService {
  override fun restoreDefaultSettings(project: Project?) {
    if (!FrontendProcessInfo.isController()) {
      DefaultSettingsHelper.restoreDefaultSettings(project)
    }
    else {
      // The launched job is discarded, so the caller returns before the restore finishes and
      // cannot wait for it.
      @Suppress("CANCELLATION_EXCEPTION_CAUSED_IMPLICIT_ASSERTION")
      coroutineScope.launch(Dispatchers.EDT) { restoreDefaultSettingsAction(project) }
    }
  }
}
