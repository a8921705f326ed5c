package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.BeUiModel

// Holds a client's model of the popups and balloons the backend shows it; disposed with the client's session.
class BackendPopupModelHost(val session: ClientAppSession) : Disposable {
  val uiModel = BeUiModel()

  override fun dispose() {
    // The keys are copied first, so the map is not changed while its own key view is walked.
    uiModel.beBalloons.keys.toList().forEach { uiModel.beBalloons.remove(it) }
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendPopupModelHost = session.service()
  }
}
