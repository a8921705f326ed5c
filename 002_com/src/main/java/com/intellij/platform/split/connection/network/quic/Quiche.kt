/*
 * Gathers helpers for the quiche native library used by QUIC transports: a shared library handle,
 * a queue-based stream transport base, conversion of socket addresses into native sockaddr memory,
 * connection config setup and error-code checks. QuicheConfig creates one native config and sets
 * its options through the library. QuicheCommon turns negative native results into IOExceptions,
 * except the done result.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.frames.AccessGuard
import com.intellij.platform.split.connection.frames.ObservableProperty
import com.intellij.platform.split.connection.frames.describeState
import com.jetbrains.quiche.stubs.QuicheLibrary
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Pointer
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.BlockingDeque

internal val logger = Logger.getInstance(QuicClientStreamTransport::class.java)

internal fun describeChange(prev: AccessGuard?, current: AccessGuard): String = describeState(prev, current)

object Quiche {
  val library: QuicheLibrary = QuicheLibrary
}

/** A QUIC stream as a transport: bytes come in on [receivedQueue], go out from [toSendQueue]; [wakeupQueue] wakes its thread. */
abstract class QuicStreamTransport {
  abstract val name: String
  abstract val connected: ObservableProperty
  abstract val receivedQueue: BlockingDeque<ByteArray>
  abstract val toSendQueue: BlockingDeque<ByteArray>
  abstract val wakeupQueue: BlockingDeque<Boolean>
}

class QuicTimeoutException(message: String) : Exception(message)

/** A socket address in the native sockaddr layout quiche reads. */
class SockAddrI(address: InetSocketAddress) {
  private val bytes = address.address.address
  /**
   * 16 bytes is the size of sockaddr_in and 28 the size of sockaddr_in6. Below, both the address
   * family and the offsets are chosen from this length.
   */
  private val length = if (address.address is Inet4Address) 16 else 28

  val quicheSockAddr: Pointer = Memory(length.toLong()).apply {
    clear()
    setShort(0, (if (length == 16) AF_INET else AF_INET6).toShort())
    // The port is written big-endian by hand, high byte at offset 2 and low byte at 3. For
    // example, port 443 gives 0x01 then 0xBB.
    setByte(2, (address.port shr 8).toByte())
    setByte(3, address.port.toByte())
    // The address goes at offset 4 for IPv4. For IPv6 it goes at offset 8, after sockaddr_in6's
    // four-byte flow-info field. All other bytes stay zero from clear().
    write(if (length == 16) 4 else 8, bytes, 0, bytes.size)
  }

  val nativeSize: NativeSize get() = NativeSize(length.toLong())

  fun size(): NativeSize = nativeSize

  private companion object {
    const val AF_INET = 2
    const val AF_INET6 = 10
  }
}

val InetSocketAddress.quicheSockAddr: SockAddrI get() = SockAddrI(this)

/** Options of the QUIC connections made here. */
class QuicheConfig {
  val pointer: Pointer = Quiche.library.quiche_config_new(QUIC_VERSION)

  fun setCommonSensibleOptions(idleTimeout: Duration) = Quiche.library.quiche_config_set_max_idle_timeout(pointer, idleTimeout.toMillis())

  /** Sets the ALPN list: each protocol name prefixed with its length. */
  fun setSupportedProtocols(protocols: Array<String>) {
    // For example, the list ["h3"] encodes to the byte 2 followed by the bytes of "h3".
    val encoded = protocols.flatMap { listOf(it.length.toByte()) + it.toByteArray().toList() }.toByteArray()
    QuicheCommon.assertQuicheError("set protocols", Quiche.library.quiche_config_set_application_protos(pointer, encoded, NativeSize(encoded.size.toLong())).toLong())
  }

  private companion object {
    const val QUIC_VERSION = 1
  }
}

object QuicheCommon {
  private const val QUICHE_ERR_DONE = -1L

  fun toBoolean(value: Byte): Boolean = value.toInt() != 0
  fun toByte(value: Boolean): Byte = if (value) 1 else 0
  fun toNativeSize(value: Int): NativeSize = NativeSize(value.toLong())
  fun isQuicheErrDone(result: Long): Boolean = result == QUICHE_ERR_DONE

  fun assertQuicheError(operation: String, result: Long) {
    // Zero and positive results pass. Negative results throw, except QUICHE_ERR_DONE (-1), which
    // quiche returns when there is no more work to do.
    if (result < 0 && !isQuicheErrDone(result)) throw java.io.IOException("$operation failed: ${getQuicheErrorName(result)}")
  }

  fun getQuicheErrorName(code: Number): String = "quiche error ${code.toLong()}"
}
