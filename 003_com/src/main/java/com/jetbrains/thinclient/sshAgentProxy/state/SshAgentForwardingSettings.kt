package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType

// What the user chose in the last agent-access dialog.
class AuthDialogState(
  var accessType: ProvideAccessType = ProvideAccessType.AllowForThisRequest,
  var connectionParams: ConnectionParams = ConnectionParams(),
)

/**
 * SSH agent forwarding settings: whether it is on, the saved parameters, the last dialog's choice and the
 * parameters allowed for this session.
 */
@Service
class SshAgentForwardingSettings {
  /**
   * Each field is volatile on its own. A reader may see one field updated and another not yet, so
   * no two fields can be read as a unit.
   */
  @Volatile var forwardingEnabled: Boolean = false
  @Volatile var lastDialogAuthState: AuthDialogState? = null
  @Volatile var connectionParams: ConnectionParams? = null
  /**
   * Kept apart from connectionParams; this holds only what was allowed for the running session.
   */
  @Volatile var currentSessionParams: ConnectionParams? = null

  companion object {
    /**
     * There is one instance per application, looked up through the service container.
     */
    fun getInstance(): SshAgentForwardingSettings = service()
  }
}
