/*
 * Termination action whose message comes from a bundle key decoded once at class setup; running it
 * moves the connection state to client-disconnected. The public reason flag gates both this step
 * and, in TerminationFlow and ExceptionWrappingCollector, whether these actions are emitted at
 * all.
 */
package com.jetbrains.thinclient.termination

import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.bootstrap.ComponentRegistry
import com.jetbrains.thinclient.bootstrap.state.ConnectionStateHolder

class DisconnectAction internal constructor() : TerminationAction {
  companion object {
    @JvmStatic
    var reason: String? = null
    private val messageKey: String

    init {
      // This runs after reason's own initializer, so reason is non-null once the class is set up,
      // unless something later assigns null.
      if (reason == null) reason = ""
      // the message key is stored XOR-encoded
      val xs = "".toCharArray()
      for (i in xs.indices) {
        val key = when (i % 7) { 0 -> 19; 1 -> 42; 2 -> 74; 3 -> 7; 4 -> 111; 5 -> 34; else -> 42 }
        xs[i] = (xs[i].code xor (66 xor key)).toChar()
      }
      messageKey = xs.concatToString().intern()
    }
  }

  override val message: String
    get() = PlatformFrontendSplitBundle.message(messageKey)

  override suspend fun runAfterTermination() {
    if (reason == null) {
      return
    }
    ConnectionStateHolder.instance.transition(ComponentRegistry.CLIENT_DISCONNECTED.instance)
  }
}
