package com.jetbrains.rdserver.lambdaTests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.lifetime.Lifetime

// Per-session end of the test bridge: a round trip over the sync call flushes the events sent before it.
class BackendLambdaTestHost(val session: ClientAppSession) {
  val syncCall = RdCall<Unit, Unit>()

  fun bindModel(lifetime: Lifetime) {
    syncCall.setSuspend(lifetime, BackendLambdaTestHostBindModelClosure())
  }

  suspend fun syncProtocolEvents() {
    // Suspends until the client answers; the reply carries nothing.
    syncCall.startSuspending(Unit)
  }

  companion object {
    /**
     * Nothing in this class writes these two values.
     */
    @Volatile
    private var skip = 0

    @Volatile
    private var run = 1

    fun getInstance(session: ClientAppSession): BackendLambdaTestHost = session.service()

    @JvmStatic
    fun skipFlag(): Int = skip

    @JvmStatic
    fun runFlag(): Int = run
  }
}
