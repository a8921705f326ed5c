package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientProjectSessionImpl
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime

/** A remote client's sessions are the host's client sessions. */
typealias RemoteAppSessionImpl = ClientAppSessionImpl
/**
 * These are aliases, not subclasses, so either name can be used where the other is expected.
 */
typealias RemoteProjectSessionImpl = ClientProjectSessionImpl

/** Told of a remote client's project session once its rd session exists, and again once its services are preloaded. */
interface RemoteClientSessionListener {
  fun afterRdServerSessionCreated(lifetime: Lifetime, session: RemoteProjectSessionImpl)
  /**
   * This call also gets the project's solution model.
   */
  fun afterRdServerSessionCreatedAFAPPreloading(lifetime: Lifetime, session: RemoteProjectSessionImpl, solution: Solution)
}
