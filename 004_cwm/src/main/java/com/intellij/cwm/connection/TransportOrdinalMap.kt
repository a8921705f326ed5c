/*
 * Builds a lookup from TransportType ordinal to codes 1 to 5. The array starts zeroed, so entries
 * not assigned here stay 0.
 */
package com.intellij.cwm.connection

import com.intellij.platform.split.connection.TransportType

object TransportOrdinalMap {
  val ordinalMapping = IntArray(TransportType.entries.size).apply {
    this[TransportType.WsRelay.ordinal] = 1
    this[TransportType.TurnRelayQuic.ordinal] = 2
    this[TransportType.Peer2PeerQuic.ordinal] = 3
    this[TransportType.DirectTcp.ordinal] = 4
    this[TransportType.Unknown.ordinal] = 5
  }
}
