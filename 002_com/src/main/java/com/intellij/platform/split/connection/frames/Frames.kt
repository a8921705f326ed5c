package com.intellij.platform.split.connection.frames

import java.nio.ByteBuffer

/** A unit sent over a transport: one type byte, then the frame's own fields. */
abstract class Frame(private val type: Byte) {
  protected abstract fun bodySize(): Int
  protected abstract fun writeBody(buffer: ByteBuffer)

  fun toBuffer(): ByteBuffer {
    // One type byte plus the body: a PingFrame takes 1 + 8 = 9 bytes.
    val buffer = ByteBuffer.allocate(1 + bodySize())
    buffer.put(type)
    writeBody(buffer)
    // Flipped so a reader starts at the type byte and stops after the body.
    buffer.flip()
    return buffer
  }
}

class PingFrame(val timestamp: Long) : Frame(PING) {
  override fun bodySize() = Long.SIZE_BYTES
  override fun writeBody(buffer: ByteBuffer) { buffer.putLong(timestamp) }
  override fun toString() = "PingFrame($timestamp)"
}

/** A control frame: the session answers it before any data flows. */
abstract class StatusFrame(type: Byte) : Frame(type)

/** Tells the peer how many frames this side has taken in; sent to resync after a transport switch and as its answer. */
class HandshakeFrame(val clientFrameCounter: Int) : StatusFrame(HANDSHAKE) {
  override fun bodySize() = Int.SIZE_BYTES
  override fun writeBody(buffer: ByteBuffer) { buffer.putInt(clientFrameCounter) }
  override fun toString() = "HandshakeFrame($clientFrameCounter)"
}

/** Names the channel a new transport carries. */
class ChannelFrame(val channel: String) : StatusFrame(CHANNEL) {
  /**
   * Body size is the UTF-8 byte count, not the character count: "é" is 2 bytes.
   */
  private val bytes = channel.toByteArray()
  override fun bodySize() = bytes.size
  override fun writeBody(buffer: ByteBuffer) { buffer.put(bytes) }
  override fun toString() = "ChannelFrame($channel)"
}

class DataFrame(val sequenceNumber: Int, val clientSequenceNumber: Int, val bytes: ByteArray) : Frame(DATA) {
  val payloadSize: Int get() = bytes.size
  /**
   * Two ints plus the payload: 100 payload bytes make a 1 + 8 + 100 = 109-byte buffer.
   */
  override fun bodySize() = 2 * Int.SIZE_BYTES + bytes.size
  override fun writeBody(buffer: ByteBuffer) { buffer.putInt(sequenceNumber).putInt(clientSequenceNumber).put(bytes) }
  override fun toString() = "DataFrame($sequenceNumber, $clientSequenceNumber, ${bytes.size} bytes)"
}

/**
 * Type bytes are the wire format: both peers must use the same numbers.
 */
private const val PING: Byte = 1
private const val HANDSHAKE: Byte = 2
private const val CHANNEL: Byte = 3
private const val DATA: Byte = 4

object FrameFactory {
  /**
   * Reads from the buffer's position; CHANNEL and DATA take every remaining byte, so the buffer
   * must end where the frame ends. An unknown type throws, and a short buffer throws
   * BufferUnderflowException.
   */
  fun decode(buffer: ByteBuffer): Frame = when (val type = buffer.get()) {
    PING -> PingFrame(buffer.getLong())
    HANDSHAKE -> HandshakeFrame(buffer.getInt())
    CHANNEL -> ChannelFrame(String(ByteArray(buffer.remaining()).also { buffer.get(it) }))
    DATA -> DataFrame(buffer.getInt(), buffer.getInt(), ByteArray(buffer.remaining()).also { buffer.get(it) })
    else -> throw IllegalArgumentException("unknown frame type $type")
  }

  object TransportChannelFactory {
    /**
     * The sync frame is a HandshakeFrame carrying the counter.
     */
    fun getSyncFrame(frameCounter: Int): StatusFrame = HandshakeFrame(frameCounter)

    fun create(channel: String): Frame = ChannelFrame(channel)
  }
}

/** A frame arrived that the receiver didn't expect. */
class ChannelException(expected: Class<*>, frame: Frame) : Exception("expected ${expected.simpleName}, got $frame")

/** A probe answer of a transport that can take over a connection. */
interface ReconnectableTransport {
  fun probe(): Boolean
}

internal object Loggers {
  val log = com.intellij.openapi.diagnostic.Logger.getInstance(Loggers::class.java)
}
