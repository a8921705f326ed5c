/*
 * Lets several users share one UDP socket. A daemon thread receives each packet, copies its bytes
 * and passes them to PacketHandlers by sender address, while sends go straight to the socket.
 * Terminating the lifetime closes the socket, which ends the reader's blocking receive, and then
 * waits up to one second for the thread to finish.
 */
package com.intellij.platform.split.connection.network

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import kotlin.concurrent.thread

/** A UDP socket read by one daemon thread, which hands each packet to the subscribers of its sender; closed with [lifetime]. */
class DatagramSocketWrapper(lifetime: Lifetime, private val socket: DatagramSocket) : IDatagramSocketWrapper {
  private val handlers = PacketHandlers()

  override val localAddress: InetSocketAddress? get() = socket.localSocketAddress as? InetSocketAddress

  init {
    val reader = thread(isDaemon = true, name = "datagram reader $localAddress") {
      // One 64 KiB buffer is reused for every packet and fits any datagram. For that reason,
      // dispatch gets a copy of only the received range.
      val buffer = ByteArray(65536)
      while (!socket.isClosed) {
        val packet = DatagramPacket(buffer, buffer.size)
        try {
          socket.receive(packet)
        }
        catch (e: Exception) {
          // A receive error after close is how the loop normally ends, so only errors on a
          // still-open socket are logged.
          if (!socket.isClosed) logger.warn("$localAddress: receive failed", e)
          break
        }
        try {
          handlers.dispatch(packet.socketAddress as InetSocketAddress, packet.data.copyOfRange(packet.offset, packet.offset + packet.length))
        }
        catch (e: Exception) {
          // A failing handler is logged, and the loop goes on with the next packet.
          logger.error("$localAddress: packet handler failed", e)
        }
      }
    }
    lifetime.onTermination {
      socket.close()
      reader.join(1000)
    }
  }

  override fun send(bytes: ByteArray, address: InetSocketAddress) {
    socket.send(DatagramPacket(bytes, bytes.size, address))
  }

  override fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit) =
    handlers.add(lifetime, address, handler)

  override fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit) =
    handlers.addRemaining(lifetime, handler)

  companion object {
    private val logger = Logger.getInstance(DatagramSocketWrapper::class.java)
  }
}
