package com.jetbrains.thinclient.bootstrap

import com.intellij.platform.split.connection.I.B
import com.intellij.platform.split.connection.I.F
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.Lifetime
import java.security.cert.X509Certificate

// One connection of the frontend to a backend: its lifetime, licence, product, protocol and client certificate.
class ClientConnection(
  val lifetime: Lifetime,
  val licenseInfo: F,
  val connectionInfo: B,
  val view: IProtocol,
  val certificate: X509Certificate,
)
