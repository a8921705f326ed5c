/*
 * Declares the contract of a shared datagram socket and keeps its subscriptions. Handlers for an
 * address get only that sender's packets. Packets from senders with no handler go to every
 * remaining-packets handler. Each subscription is removed when its lifetime ends.
 */
package com.intellij.platform.split.connection.network

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

/** A datagram socket shared by several users: each subscribes to the packets of one address, or to the rest. */
interface IDatagramSocketWrapper {
  val localAddress: InetSocketAddress?

  fun send(bytes: ByteArray, address: InetSocketAddress)

  fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit)

  fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit)
}

/** Packet subscriptions of a socket wrapper, by sender address. */
class PacketHandlers {
  private val byAddress = java.util.concurrent.ConcurrentHashMap<InetSocketAddress, MutableList<(ByteArray) -> Unit>>()
  private val remaining = java.util.concurrent.CopyOnWriteArrayList<(InetSocketAddress, ByteArray) -> Unit>()

  fun add(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit) {
    // The per-address list is created once and kept after its last handler is removed. Dispatch
    // treats an empty list the same as no subscription.
    val list = byAddress.computeIfAbsent(address) { java.util.concurrent.CopyOnWriteArrayList() }
    list.add(handler)
    lifetime.onTermination { list.remove(handler) }
  }

  fun addRemaining(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit) {
    remaining.add(handler)
    lifetime.onTermination { remaining.remove(handler) }
  }

  fun dispatch(from: InetSocketAddress, bytes: ByteArray) {
    val handlers = byAddress[from]
    // For example, if A has handlers, a packet from A goes only to them and never to the
    // remaining-packets handlers.
    if (handlers.isNullOrEmpty()) remaining.forEach { it(from, bytes) } else handlers.forEach { it(bytes) }
  }
}
