package com.jetbrains.rdserver.portForwarding.actions

import com.intellij.ide.BrowserUtil
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration

/** Opens a forwarded port's address in the browser: an exposed port's URL, else the port on this machine. */
object OpenInBrowserAction {
  fun openInBrowser(port: ForwardedPort) {
    val configuration = port.configuration
    // Without an exposed URL, the client-side port is preferred, and the target port is opened
    // locally only when there is none.
    BrowserUtil.browse(if (configuration is PortConfiguration.UrlExposure) configuration.exposedUrl
                       else "http://localhost:${port.counterpartPortNumber ?: port.targetPortNumber}")
  }
}
