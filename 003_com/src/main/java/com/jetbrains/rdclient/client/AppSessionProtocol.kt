package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.Key
import com.jetbrains.rd.framework.IProtocol

/**
 * On a session without this key, the protocol getter throws IllegalStateException.
 */
val APP_SESSION_PROTOCOL: Key<IProtocol> = Key.create("app session protocol")

// The protocol the application session talks to its backend over.
val ClientAppSession.protocol: IProtocol
  get() = getUserData(APP_SESSION_PROTOCOL) ?: throw IllegalStateException("$this has no protocol")
