package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.reactive.Property

// The client's link to the unattended host it controls: set while such a session is open
@Service
class ThinClientUnattendedHostControlHost {
  class ControlModel {
    val session: Property<RemoteControlSession?> = Property(null)
  }

  /**
   * model may be null, so a session can be set without a control model.
   */
  class ControlSession(val model: ControlModel?)

  val session: Property<ControlSession?> = Property(null)

  companion object {
    /**
     * One instance for the whole application.
     */
    @JvmStatic
    val instance: ThinClientUnattendedHostControlHost
      get() = service()
  }
}
