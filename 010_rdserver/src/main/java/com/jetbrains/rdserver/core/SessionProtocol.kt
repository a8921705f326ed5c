package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.util.Key
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.reactive.Property

/**
 * Per-session user-data keys: each value is made on first read and then reused.
 */
private val PROTOCOL = Key.create<IProtocol>("rdserver.protocol")
private val PROTOCOL_MODEL = Key.create<Solution>("rdserver.protocolModel")
private val CONNECTED = Key.create<Property<Boolean>>("rdserver.isConnected")

// The rd protocol of a client's session, made with the session.
fun getProtocol(session: ClientAppSession): IProtocol = synchronized(session) {
  // Locked on the session so that two first callers cannot each create and store their own
  // protocol.
  session.getUserData(PROTOCOL) ?: Protocol(session.clientId.value).also { session.putUserData(PROTOCOL, it) }
}

val ClientAppSession.protocol: IProtocol
  @JvmName("protocolOf") get() = getProtocol(this)

// The root model of a project shared with the client.
fun getProtocolModel(session: ClientProjectSession): Solution = synchronized(session) {
  session.getUserData(PROTOCOL_MODEL) ?: Solution().also { session.putUserData(PROTOCOL_MODEL, it) }
}

val ClientProjectSession.protocolModel: Solution
  @JvmName("protocolModelOf") get() = getProtocolModel(this)

// Whether the client's wire is connected now.
val ClientAppSession.isConnected: Property<Boolean>
  get() = synchronized(this) {
    // Starts as false until something sets it.
    getUserData(CONNECTED) ?: Property(false).also { putUserData(CONNECTED, it) }
  }
