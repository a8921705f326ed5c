package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import java.util.WeakHashMap

// Queues a frontend session's async requests; lastQueuedRequest is the id of the last one queued, -1 while none.
class FrontendAsyncRequestExecutor {
  @Volatile
  var lastQueuedRequest: Long = -1L
    private set

  companion object {
    /**
     * Weak keys: an executor goes away once its session is no longer reachable.
     */
    private val executors = WeakHashMap<ClientAppSession, FrontendAsyncRequestExecutor>()

    /**
     * Synchronized because WeakHashMap isn't thread-safe.
     */
    fun getInstance(session: ClientAppSession): FrontendAsyncRequestExecutor =
      synchronized(executors) { executors.getOrPut(session) { FrontendAsyncRequestExecutor() } }
  }
}
