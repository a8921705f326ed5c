/*
 * Asks, where needed, whether a connecting client may proceed, given its name, info, wire and a
 * future of the connection's state. Acceptors can be unregistered.
 */
package com.jetbrains.rdserver.tracing

import com.intellij.platform.split.connection.protocol.ConnectionWire
import com.jetbrains.rdserver.approval.ConnectionAcceptor
import com.jetbrains.rdserver.approval.ConnectionState
import java.util.concurrent.CompletableFuture

interface ConfirmationPrompter {
  fun askForConfirmationIfNeeded(clientName: String, client: ClientInfo, wire: ConnectionWire, state: CompletableFuture<ConnectionState>)
  fun unregister(acceptor: ConnectionAcceptor)
}
