package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service

// Marks the UI a client's action brings up while it runs, so that what it shows is known to come from that action.
class BackendFeelLuckyUiHelper(val session: ClientAppSession) {
  /**
   * Null outside any marked action. It is volatile so that other threads read the marker that is
   * set now.
   */
  @Volatile var currentMarker: Any? = null
    private set

  fun <T> executeWithUiInteractionMarker(marker: Any, action: () -> T): T {
    // The previous marker is restored in finally. Nested calls unwind to the outer marker, also
    // when the action throws.
    val previous = currentMarker
    currentMarker = marker
    try {
      return action()
    }
    finally {
      currentMarker = previous
    }
  }

  // As above, but a failure of the action is logged and gives null.
  fun <T> tryExecuteWithUiInteractionMarker(marker: Any, action: () -> T): T? =
    try {
      executeWithUiInteractionMarker(marker, action)
    }
    catch (e: Exception) {
      com.intellij.openapi.diagnostic.Logger.getInstance(BackendFeelLuckyUiHelper::class.java).warn(e)
      null
    }

  @Volatile var componentPopupAllowed: Boolean = false
    private set

  // Lets a popup made by the action be the host's own component popup.
  fun <T> allowComponentPopup(action: () -> T): T {
    // As with the marker, the previous value comes back in finally, so a nested call leaves the
    // outer permission as it was.
    val previous = componentPopupAllowed
    componentPopupAllowed = true
    try {
      return action()
    }
    finally {
      componentPopupAllowed = previous
    }
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = session.service()
  }
}


// The marker of UI brought up by controls a client uses.
class BeControlsFeelLuckyUiMarker
