// Stand-in for the native quiche (QUIC) binding: no native library is loaded, so a connection it opens is closed from
// the start and never established; sends report that nothing is left to do.
package com.jetbrains.quiche.stubs

import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Pointer
import com.sun.jna.ptr.LongByReference
import com.sun.jna.ptr.PointerByReference
import java.nio.ByteBuffer

class quiche_recv_info(val from: Pointer, val fromLen: NativeSize, val to: Pointer, val toLen: NativeSize)

class quiche_send_info(val memory: Pointer)

object QuicheLibrary {
  const val QUICHE_ERR_DONE = -1L

  fun quiche_config_new(version: Int): Pointer = Memory(8)
  fun quiche_config_set_max_idle_timeout(config: Pointer, millis: Long) {}
  fun quiche_config_set_application_protos(config: Pointer, protos: ByteArray, length: NativeSize): Int = 0

  fun quiche_connect(serverName: String, scid: ByteArray, scidLength: NativeSize, local: Pointer, localLength: NativeSize,
                     peer: Pointer, peerLength: NativeSize, config: Pointer): PointerByReference = PointerByReference(Memory(8))

  /**
   * Always 0 in this stub, whereas quiche gives the time left until the next timeout, or the
   * largest 64-bit value when none is set.
   */
  fun quiche_conn_timeout_as_millis(connection: PointerByReference): Long = 0
  fun quiche_conn_timeout_as_nanos(connection: PointerByReference): Long = 0
  fun quiche_conn_on_timeout(connection: PointerByReference) {}
  fun quiche_conn_is_established(connection: PointerByReference): Byte = 0
  fun quiche_conn_is_closed(connection: PointerByReference): Byte = 1
  fun quiche_conn_is_in_early_data(connection: PointerByReference): Byte = 0
  fun quiche_conn_readable(connection: PointerByReference): PointerByReference = PointerByReference()
  fun quiche_stream_iter_next(iterator: PointerByReference, streamId: LongByReference): Byte = 0
  fun quiche_stream_iter_free(iterator: PointerByReference) {}

  /**
   * Never delivers stream data, whereas quiche returns QUICHE_ERR_DONE only once a stream has
   * nothing left to read.
   */
  fun quiche_conn_stream_recv(connection: PointerByReference, streamId: Long, buffer: ByteBuffer, length: NativeSize, fin: ByteBuffer): Long =
    QUICHE_ERR_DONE

  fun quiche_conn_stream_send(connection: PointerByReference, streamId: Long, buffer: ByteArray, length: NativeSize, fin: Byte): Long =
    QUICHE_ERR_DONE

  fun quiche_conn_send(connection: PointerByReference, buffer: ByteBuffer, length: NativeSize, info: quiche_send_info): Long = QUICHE_ERR_DONE
  /**
   * Counts all length bytes as taken in without reading the buffer, whereas quiche returns the
   * bytes it processed or a negative error code.
   */
  fun quiche_conn_recv(connection: PointerByReference, buffer: ByteBuffer, length: NativeSize, info: quiche_recv_info): Long = length.toLong()
  fun quiche_conn_close(connection: PointerByReference, app: Byte, error: Long, reason: Pointer?, reasonLength: NativeSize): Int = 0
  fun quiche_conn_free(connection: PointerByReference) {}
}
