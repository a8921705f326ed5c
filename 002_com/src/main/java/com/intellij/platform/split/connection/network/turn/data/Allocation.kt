package com.intellij.platform.split.connection.network.turn.data

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.net.InetSocketAddress

/** A relayed address the TURN server keeps for this client; [lifetime] ends when it is given up. */
class Allocation(val relayedAddress: InetSocketAddress, val lifetime: LifetimeDefinition) {
  /**
   * Zero until updateLifetime runs, so a fresh allocation counts as due for refresh.
   */
  @Volatile private var expiresAt = 0L

  /**
   * Due 60 seconds before expiry; a 600 second lifetime is due after 540 seconds.
   */
  val isRefreshRequired: Boolean
    get() = System.currentTimeMillis() >= expiresAt - REFRESH_MARGIN_MILLIS

  fun updateLifetime(seconds: Int) {
    expiresAt = System.currentTimeMillis() + seconds * 1000L
  }

  companion object {
    const val REFRESH_MARGIN_MILLIS = 60_000L
    const val DEFAULT_LIFETIME_SECONDS = 600
  }
}
