/*
 * Picks which UI data class wraps a forwarded port, from the port's configuration.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.util.lifetime.Lifetime

object ForwardPortUiDataFactory {
  fun createUiDataFromForwardedPort(lifetime: Lifetime, port: ForwardedPort): ForwardedPortUiData {
    val configuration = port.configuration
    // URL exposure is checked first and passes its URL along, per-client reversed ports come next,
    // and every other port, global ones included, gets direct data.
    return when {
      configuration is PortConfiguration.UrlExposure -> ForwardedExposedPortUiData(lifetime, port, configuration.exposedUrl)
      isPerClientReversedForwardedPort(configuration) -> ForwardedReversePortUiData(lifetime, port)
      else -> ForwardedDirectPortUiData(lifetime, port)
    }
  }
}
