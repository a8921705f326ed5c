/*
 * Exposes a TURN relay as a datagram socket on top of a base socket: bytes for a peer are framed
 * as ChannelData with that peer's bound channel number and sent to the server. ChannelData
 * arriving from the server on base is unframed and dispatched to handlers registered for the
 * channel's peer address. Both peersByChannel and relayedAddress are only read here, so send fails
 * until a matching channel is marked ACTIVE.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.PacketHandlers
import com.intellij.platform.split.connection.network.turn.data.ChannelInfo
import com.intellij.platform.split.connection.network.turn.data.ChannelState
import com.jetbrains.rd.util.lifetime.Lifetime
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

private val logger = Logger.getInstance(TurnDatagramSocketWrapper::class.java)

/**
 * The relayed side of a TURN allocation as a socket: packets to a peer go to the TURN server as ChannelData on the
 * peer's bound channel, ChannelData from the server is handed to the subscribers of its peer.
 */
class TurnDatagramSocketWrapper(
  lifetime: Lifetime,
  val base: IDatagramSocketWrapper,
  val server: InetSocketAddress,
) : IDatagramSocketWrapper {
  val peersByChannel = ConcurrentHashMap<Char, ChannelInfo>()
  private val handlers = PacketHandlers()

  @Volatile var relayedAddress: InetSocketAddress? = null

  override val localAddress: InetSocketAddress? get() = relayedAddress

  init {
    base.adviseOnSpecificAddressPackets(lifetime, server) { packet -> onServerPacket(packet) }
  }

  override fun send(bytes: ByteArray, address: InetSocketAddress) {
    // Only a channel for this exact address in the ACTIVE state qualifies, and the first match
    // found is used.
    val channel = peersByChannel.values.firstOrNull {
      it.peerAddress == address && it.state.get() == ChannelState.ACTIVE
    } ?: throw IOException("no TURN channel bound to $address")
    // The payload is padded to a multiple of four, so 5 bytes give 4 + 8 = 12; allocate leaves the
    // padding zeroed.
    val data = ByteBuffer.allocate(4 + (bytes.size + 3) / 4 * 4)
    // The length field holds the unpadded payload size.
    data.putChar(channel.channelNumber).putShort(bytes.size.toShort()).put(bytes)
    base.send(data.array(), server)
  }

  override fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit) =
    handlers.add(lifetime, address, handler)

  override fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit) =
    handlers.addRemaining(lifetime, handler)

  private fun onServerPacket(packet: ByteArray) {
    // ChannelData begins with the bits 01, meaning a first byte from 0x40 to 0x7F; anything else
    // is left for other subscribers of base.
    if (packet.size < 4 || packet[0].toInt() and 0xC0 != 0x40) return // a STUN answer, for the TurnClient
    val buffer = ByteBuffer.wrap(packet)
    val channel = peersByChannel[buffer.getChar()]
    // It is read as unsigned, so lengths above 32767 do not turn negative.
    val length = buffer.getShort().toInt() and 0xffff
    if (channel == null || length > buffer.remaining()) {
      logger.warn("ChannelData for an unknown channel or cut short from $server")
      return
    }
    // Copying from offset 4 up to 4 + length drops the header and any trailing padding.
    handlers.dispatch(channel.peerAddress, packet.copyOfRange(4, 4 + length))
  }
}
