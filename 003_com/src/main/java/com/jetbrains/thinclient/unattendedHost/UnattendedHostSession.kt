package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteGraphicsDeviceModel
import com.jetbrains.thinclient.unattendedHost.settings.TrustedDomainsSettings
import kotlinx.coroutines.CoroutineScope
import com.intellij.openapi.ui.DoNotAskOption

// The frontend's side of a remote-control session with the unattended host.
internal class UnattendedHostSession(private val session: RemoteControlSession) {
  suspend fun updateGraphicsDevices(scope: CoroutineScope, devices: List<RemoteGraphicsDeviceModel>) =
    UnattendedHostSessionUpdateGraphicsDevicesClosure2(session, devices).invoke(scope)
}

// What the session shows the user; a link to open asks first, with the choice to trust the link's domain.
internal class UnattendedHostSessionView(private val trustedDomainsSettings: TrustedDomainsSettings) {
  /**
   * In the tests, ticking the box on a confirmed link trusts its domain, and leaving it clear
   * changes nothing.
   */
  fun urlConfirmationOption(domain: String?): DoNotAskOption =
    UnattendedHostSessionViewSessionDoShowUrlConfirmationUserConfirmedClosure1x1(domain, trustedDomainsSettings)
}
