// Stand-in for the host's general settings.
package com.intellij.ide

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service

@Service
class GeneralSettings {
  /**
   * Kept in memory only in this stub, unlike the IDE, which saves this setting between runs.
   */
  var isSyncOnFrameActivation: Boolean = true

  companion object {
    @JvmStatic fun getInstance(): GeneralSettings = service()
  }
}
