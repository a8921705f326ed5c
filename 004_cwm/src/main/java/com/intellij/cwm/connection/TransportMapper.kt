/*
 * Converts a platform TransportType to a CodeWithMeTransport in two steps: the ordinal becomes a
 * code through TransportOrdinalMap, and the code becomes a constant.
 */
package com.intellij.cwm.connection

import com.intellij.platform.split.connection.TransportType
import com.jetbrains.codeWithMe.transport.CodeWithMeTransport

object TransportMapper {
  private fun toCodeWithMe(transport: TransportType): CodeWithMeTransport {
    // An ordinal with no assigned code reads as 0 and throws NoWhenBranchMatchedException. For
    // example, DirectTcp gives code 4, which maps to CodeWithMeTransport.DirectTcp.
    return when (TransportOrdinalMap.ordinalMapping[transport.ordinal]) {
      1 -> CodeWithMeTransport.WsRelay
      2 -> CodeWithMeTransport.TurnRelayQuic
      3 -> CodeWithMeTransport.Peer2PeerQuic
      4 -> CodeWithMeTransport.DirectTcp
      5 -> CodeWithMeTransport.Unknown
      else -> throw NoWhenBranchMatchedException()
    }
  }

  fun mapTransport(transport: TransportType): CodeWithMeTransport = toCodeWithMe(transport)
}
