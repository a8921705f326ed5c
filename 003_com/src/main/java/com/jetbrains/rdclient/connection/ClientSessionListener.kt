package com.jetbrains.rdclient.connection

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.util.lifetime.Lifetime

// Told when the frontend's application session with its backend is up; the lifetime ends with the session.
interface ClientSessionListener {
  /**
   * The lifetime ends with the session, so work bound to it stops when the session does.
   */
  fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession)

  companion object {
    // Extensions are registered under the interface's fully qualified name.
    val EP_NAME: ExtensionPointName<ClientSessionListener> = ExtensionPointName.create(ClientSessionListener::class.java.name)
  }
}
