/*
 * Lists the same five transport kinds as TransportType, with no extra data.
 */
package com.jetbrains.codeWithMe.transport

enum class CodeWithMeTransport {
  WsRelay,
  TurnRelayQuic,
  Peer2PeerQuic,
  DirectTcp,
  Unknown
}
