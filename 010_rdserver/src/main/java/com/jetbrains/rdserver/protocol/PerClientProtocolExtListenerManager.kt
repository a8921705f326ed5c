/*
 * Holds protocol listeners per client session until that session starts delivering, then calls
 * them with its solution.
 */
package com.jetbrains.rdserver.protocol

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.Solution

/** Listeners of a client's protocol model: held per session until its messages start being delivered. */
class PerClientProtocolExtListenerManager {
  private val pending = HashMap<ClientProjectSession, MutableList<(Solution) -> Unit>>()
  private val started = HashMap<ClientProjectSession, Solution>()

  fun addListener(session: ClientProjectSession, listener: (Solution) -> Unit) {
    // Under the lock, a session that has already started yields its solution; otherwise the
    // listener is queued and the method returns. A listener that is not queued is called after the
    // lock is released.
    val solution = synchronized(this) { started[session] ?: run { pending.getOrPut(session) { ArrayList() }.add(listener); return } }
    listener(solution)
  }

  fun startDeliveringMessages(session: ClientProjectSession, solution: Solution) {
    // Queued listeners are taken out under the lock and each is called once after it is released.
    // A listener added afterwards is called at once by addListener.
    val listeners = synchronized(this) { started[session] = solution; pending.remove(session).orEmpty() }
    listeners.forEach { it(solution) }
  }
}
