// Stand-in for the public STUN/TURN server the connection stack asks: runs on this machine and answers Binding,
// Allocate, Refresh, CreatePermission and ChannelBind requests from what they carry, relaying ChannelData to peers.
package stunserver

import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.ChannelNumberAttribute
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.attribute.XorPeerAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.message.Response
import org.ice4j.stack.StunStack
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

/**
 * Answers STUN and TURN requests on a loopback UDP port, unlike a standard TURN server in several
 * ways: it asks for no credentials, CreatePermission records nothing, and every allocation is
 * granted 600 seconds but never expires on its own; only a Refresh with lifetime 0 or close() ends
 * it. A client's ChannelData goes to the peer bound to its channel, and only peers bound by
 * ChannelBind can send data back through the relay.
 */
class StunTurnServer : AutoCloseable {
  private val socket = DatagramSocket(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
  private val stack = StunStack()
  private val relays = ConcurrentHashMap<InetSocketAddress, Relay>()

  val address: InetSocketAddress get() = socket.localSocketAddress as InetSocketAddress

  init {
    thread(isDaemon = true, name = "stun/turn server $address") {
      val buffer = ByteArray(65536)
      while (!socket.isClosed) {
        val packet = DatagramPacket(buffer, buffer.size)
        try { socket.receive(packet) } catch (e: Exception) { break }
        val from = packet.socketAddress as InetSocketAddress
        val bytes = packet.data.copyOf(packet.length)
        if (bytes[0].toInt() and 0xC0 == 0x40) relays[from]?.fromClient(bytes) else answer(from, bytes)
      }
    }
  }

  private fun answer(from: InetSocketAddress, bytes: ByteArray) {
    val request = Message.decode(bytes, 0, bytes.size) as? Request ?: return
    val mapped = TransportAddress(from, Transport.UDP)
    val response: Response = when (request.messageType) {
      Message.BINDING_REQUEST -> MessageFactory.createBindingResponse(request, mapped)
      Message.ALLOCATE_REQUEST -> {
        val relay = relays.computeIfAbsent(from) { Relay(from) }
        MessageFactory.createAllocationResponse(request, mapped, TransportAddress(relay.address, Transport.UDP), 600)
      }
      Message.REFRESH_REQUEST -> {
        val lifetime = (request.getAttribute(Attribute.LIFETIME) as? LifetimeAttribute)?.lifetime ?: 600
        if (lifetime == 0) relays.remove(from)?.close()
        MessageFactory.createRefreshResponse(lifetime)
      }
      Message.CREATEPERMISSION_REQUEST -> MessageFactory.createCreatePermissionResponse()
      Message.CHANNELBIND_REQUEST -> {
        val channel = (request.getAttribute(Attribute.CHANNEL_NUMBER) as ChannelNumberAttribute).channelNumber
        val peer = (request.getAttribute(Attribute.XOR_PEER_ADDRESS) as XorPeerAddressAttribute).getAddress(request.transactionID)
        relays[from]?.bind(channel, InetSocketAddress(peer.address, peer.port))
        MessageFactory.createChannelBindResponse()
      }
      else -> MessageFactory.createBindingErrorResponse(400.toChar())
    }
    response.setTransactionID(request.transactionID)
    send(response.encode(stack), from)
  }

  private fun send(bytes: ByteArray, to: InetSocketAddress) = socket.send(DatagramPacket(bytes, bytes.size, to))

  private inner class Relay(private val client: InetSocketAddress) {
    private val relaySocket = DatagramSocket(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
    private val peers = ConcurrentHashMap<Char, InetSocketAddress>()
    val address: InetSocketAddress get() = relaySocket.localSocketAddress as InetSocketAddress

    init {
      thread(isDaemon = true, name = "turn relay $address") {
        val buffer = ByteArray(65536)
        while (!relaySocket.isClosed) {
          val packet = DatagramPacket(buffer, buffer.size)
          try { relaySocket.receive(packet) } catch (e: Exception) { break }
          val channel = peers.entries.firstOrNull { it.value == packet.socketAddress }?.key ?: continue
          val data = ByteBuffer.allocate(4 + (packet.length + 3) / 4 * 4)
          data.putChar(channel).putShort(packet.length.toShort()).put(packet.data, 0, packet.length)
          send(data.array(), client)
        }
      }
    }

    fun bind(channel: Char, peer: InetSocketAddress) { peers[channel] = peer }

    fun fromClient(bytes: ByteArray) {
      val buffer = ByteBuffer.wrap(bytes)
      val peer = peers[buffer.getChar()] ?: return
      val length = buffer.getShort().toInt() and 0xffff
      relaySocket.send(DatagramPacket(bytes, 4, length, peer))
    }

    fun close() = relaySocket.close()
  }

  override fun close() {
    socket.close()
    relays.values.forEach { it.close() }
    stack.shutDown()
  }
}
