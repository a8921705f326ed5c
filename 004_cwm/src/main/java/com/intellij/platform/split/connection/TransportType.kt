/*
 * Names the ways a split connection can travel; stringId is the constant's name.
 */
package com.intellij.platform.split.connection

enum class TransportType {
  WsRelay,
  TurnRelayQuic,
  Peer2PeerQuic,
  DirectTcp,
  Unknown;

  val stringId: String get() = name
}
