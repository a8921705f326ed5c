// Stand-in for the host's id of a client (the local one or a remote one).
package com.intellij.codeWithMe

data class ClientId(val value: String) {
  companion object {
    @JvmField val localId: ClientId = ClientId("local")
    private val currentId = ThreadLocal<ClientId?>()

    @JvmStatic val current: ClientId get() = currentId.get() ?: localId
    @JvmStatic val currentOrNull: ClientId? get() = currentId.get()
    @JvmStatic val isCurrentlyUnderLocalId: Boolean get() = current == localId

    // A coroutine context that makes the current client the one of the coroutine while it runs.
    @JvmStatic fun coroutineContext(): kotlin.coroutines.CoroutineContext = Element(current)

    internal fun contextElement(clientId: ClientId): kotlin.coroutines.CoroutineContext = Element(clientId)

    private class Element(val clientId: ClientId) : kotlinx.coroutines.ThreadContextElement<ClientId?> {
      override val key: kotlin.coroutines.CoroutineContext.Key<*> get() = Key
      override fun updateThreadContext(context: kotlin.coroutines.CoroutineContext): ClientId? =
        currentId.get().also { currentId.set(clientId) }
      override fun restoreThreadContext(context: kotlin.coroutines.CoroutineContext, oldState: ClientId?) = currentId.set(oldState)
      companion object Key : kotlin.coroutines.CoroutineContext.Key<Element>
    }

    @JvmStatic fun <T> withExplicitClientId(clientId: ClientId, action: () -> T): T = withClientId(clientId, action)

    @JvmStatic fun <T> withClientId(clientId: ClientId, action: () -> T): T {
      val old = currentId.get()
      currentId.set(clientId)
      try {
        return action()
      }
      finally {
        currentId.set(old)
      }
    }
  }
}

// A coroutine context that makes this client the current one while the coroutine runs.
fun ClientId.asContextElement(): kotlin.coroutines.CoroutineContext = ClientId.contextElement(this)
