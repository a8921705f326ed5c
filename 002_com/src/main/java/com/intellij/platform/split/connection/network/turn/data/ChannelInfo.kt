package com.intellij.platform.split.connection.network.turn.data

import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicReference

/** A TURN channel bound to a peer; the server keeps a binding for [LIFETIME_MILLIS] after each bind. */
class ChannelInfo(val channelNumber: Char, val peerAddress: InetSocketAddress) {
  val state = AtomicReference(ChannelState.PENDING)

  /**
   * Zero until the first update, but only ACTIVE channels are checked against it.
   */
  @Volatile private var expiresAt = 0L

  /**
   * PENDING channels are never due. A bind at time t becomes due at t plus 480 seconds.
   */
  val isRefreshRequired: Boolean
    get() = state.get() == ChannelState.ACTIVE && System.currentTimeMillis() >= expiresAt - REFRESH_MARGIN_MILLIS

  fun updateChannelLifetimeFromNow() {
    expiresAt = System.currentTimeMillis() + LIFETIME_MILLIS
  }

  companion object {
    const val LIFETIME_MILLIS = 600_000L
    const val REFRESH_MARGIN_MILLIS = 120_000L
  }
}
