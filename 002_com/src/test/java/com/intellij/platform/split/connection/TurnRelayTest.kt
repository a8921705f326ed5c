/*
 * Runs a TURN client against an in-process StunTurnServer over loopback UDP. The first test
 * allocates a relayed address, opens a permission and a channel for a peer socket, checks that
 * data flows both ways, then refreshes and releases the allocation. The second test points the
 * client at a socket that never answers and expects TurnError.
 */
package com.intellij.platform.split.connection

import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.TurnClient
import com.intellij.platform.split.connection.network.turn.TurnDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.TurnError
import org.junit.jupiter.api.assertThrows
import kotlin.time.Duration.Companion.milliseconds
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import stunserver.StunTurnServer
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class TurnRelayTest {
  /**
   * Port 0 lets the system choose a free loopback port, so the sockets do not clash with each
   * other or with the server.
   */
  private fun loopbackSocket() = DatagramSocket(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))

  @Test
  fun relaysBothWaysOverABoundChannelAndGivesUpTheAllocation() = runBlocking {
    val lifetime = LifetimeDefinition()
    StunTurnServer().use { server ->
      val relay = TurnDatagramSocketWrapper(lifetime, DatagramSocketWrapper(lifetime, loopbackSocket()), server.address)
      val client = TurnClient(lifetime, relay)
      val relayed = client.allocate()
      // After allocate, the wrapper reports the relayed address given by the server as its local
      // address, not the loopback socket's own.
      assertEquals(relayed, relay.localAddress)

      loopbackSocket().use { peerSocket ->
        val peer = peerSocket.localSocketAddress as InetSocketAddress
        val received = LinkedBlockingQueue<ByteArray>()
        // The handler is registered before anything is sent so the peer's reply cannot be missed;
        // the blocking queue lets the test wait for it.
        relay.adviseOnSpecificAddressPackets(lifetime, peer) { received.add(it) }
        client.createPermission(TransportAddress(peer, Transport.UDP))
        // 0x4000 is the lowest channel number TURN permits; valid channel numbers run from 0x4000
        // to 0x7FFF.
        client.channelBind(0x4000.toChar(), TransportAddress(peer, Transport.UDP))

        relay.send(byteArrayOf(1, 2, 3), peer)
        // 16 bytes is enough for the 3-byte payload; copyOf(packet.length) then compares only the
        // bytes actually received.
        val packet = DatagramPacket(ByteArray(16), 16)
        // Without a timeout, receive would block forever if the relay did not deliver.
        peerSocket.soTimeout = 5000
        peerSocket.receive(packet)
        assertArrayEquals(byteArrayOf(1, 2, 3), packet.data.copyOf(packet.length))

        // The peer sends to the relayed address, so the server must forward these 2 bytes back
        // through the client to the handler registered above.
        peerSocket.send(DatagramPacket(byteArrayOf(4, 5), 2, relayed))
        assertArrayEquals(byteArrayOf(4, 5), received.poll(5, TimeUnit.SECONDS))
      }
      client.refreshAllocation()
      // A refresh with lifetime 0 deletes the allocation, which is why no active allocation
      // remains afterwards.
      client.updateAllocationLifetime(0)
      assertNull(client.getActiveAllocationOrNull())
    }
    lifetime.terminate()
  }

  @Test
  fun aServerThatDoesNotAnswerIsATurnError() = runBlocking {
    val lifetime = LifetimeDefinition()
    loopbackSocket().use { silent ->
      val relay = TurnDatagramSocketWrapper(lifetime, DatagramSocketWrapper(lifetime, loopbackSocket()), silent.localSocketAddress as InetSocketAddress)
      // The silent socket is bound but never replies, so with a 200 ms request timeout allocate
      // fails quickly with TurnError instead of hanging.
      assertThrows<TurnError> { TurnClient(lifetime, relay, requestTimeout = 200.milliseconds).allocate() }
    }
    lifetime.terminate()
  }
}
