package com.intellij.platform.split.connection.network.quic

/** Address of a STUN/TURN server. */
data class StunTurnUrl(val host: String, val port: Int? = null, val protocol: Protocol = Protocol.UDP) {
  enum class Protocol { UDP, TCP }

  /**
   * An absent port means the standard STUN/TURN port 3478.
   */
  val portNotNull: Int get() = port ?: DEFAULT_PORT

  override fun toString(): String = "${protocol.name.lowercase()}://$host:$portNotNull"

  companion object {
    const val DEFAULT_PORT = 3478
  }
}
