// Stand-in for the host's id of a client (the local one or a remote one).
package com.intellij.codeWithMe

data class ClientId(val value: String) {
  companion object {
    @JvmField val localId: ClientId = ClientId("local")
    private val currentId = ThreadLocal<ClientId?>()

    @JvmStatic val current: ClientId get() = currentId.get() ?: localId
    @JvmStatic val currentOrNull: ClientId? get() = currentId.get()
    @JvmStatic val isCurrentlyUnderLocalId: Boolean get() = current == localId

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
