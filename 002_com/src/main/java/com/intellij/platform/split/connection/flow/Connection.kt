/*
 * Carries length-prefixed frames over a byte channel: each frame is written as a 4-byte size
 * followed by its encoded bytes, and read back the same way. Calling stop() launches a reader
 * coroutine that decodes frames from the channel into an unbounded queue and puts any read failure
 * into a second queue; both queues are closed when reading ends. From there frames are taken in
 * one of two ways: start() launches pumps that forward both queues to shared event sources watched
 * by onFrame/onError subscribers, while receive() takes StatusFrames straight from the queue and
 * requires stop() without start(). The started and stopped flags are compare-and-set, so each
 * phase runs at most once.
 */
package com.intellij.platform.split.connection.flow

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.frames.ChannelException
import com.intellij.platform.split.connection.frames.Frame
import com.intellij.platform.split.connection.frames.FrameFactory
import com.intellij.platform.split.connection.frames.PingFrame
import com.intellij.platform.split.connection.frames.StatusFrame
import com.intellij.platform.split.connection.retry.Connection2
import com.jetbrains.rd.platform.util.readAll
import com.jetbrains.rd.platform.util.writeAll
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.util.concurrent.atomic.AtomicBoolean

class Connection internal constructor(
  private val lifetime: Lifetime,
  id: String,
  private val channel: ByteChannel,
) : ConnectionControl, Connection2 {

  /**
   * The connection name is a fixed prefix followed by the id, and it begins every log message of
   * this instance.
   */
  override val name = decodeString(1460381940 + 42168, 1460381940 + 45093, 11692361393755L.toInt()) + id
  private val frames = SharedEventSource<Frame>(
    decodeString(1460381940 + 42167, 1460381940 + 30102, 11692361393755L.toInt()), MutableSharedFlow())
  /**
   * Unbounded, so the reader's send() never waits on capacity when the consumers fall behind.
   */
  private val outgoing = FrameChannel<Frame>(
    decodeString(1460381940 + 42166, 1460381940 + 44386, 11692361393755L.toInt()), Channel(Channel.UNLIMITED))
  private val errors = SharedEventSource<Throwable>(
    decodeString(1460381940 + 42165, 1460381940 + 37042, 11692361393755L.toInt()), MutableSharedFlow())
  private val errorChannel = FrameChannel<Throwable>(
    decodeString(1460381940 + 42164, 1460381940 + 45790, 11692361393755L.toInt()), Channel(Channel.UNLIMITED))

  private val started = AtomicBoolean(false)
  private val stopped = AtomicBoolean(false)

  /**
   * Logs the close cause of each queue; a channel accepts only one invokeOnClose handler, so no
   * other handler can be added later.
   */
  init {
    outgoing.channel.invokeOnClose { e -> logInboundClosed(this, e) }
    errorChannel.channel.invokeOnClose { e -> logOutboundClosed(this, e) }
  }

  private fun isStarted(): Boolean = started.get()
  private fun isStopped(): Boolean = stopped.get()

  /**
   * Writes one frame as a big-endian 4-byte payload size followed by the payload; frames are
   * silently dropped when the channel is already closed.
   */
  override fun send(frame: Frame) {
    val key = 134173991802410L.toInt()
    val buffer = frame.toBuffer()
    buffer.rewind()
    val frameSize = buffer.remaining()
    val sz = HEADER_SIZE + frameSize
    logger.trace {
      name + decodeString(-786551070 + 52981, 786551070 - 24690, key) + frameSize +
        decodeString(-786551070 + 52978, 786551070 - 32489, key)
    }

    // Example: a 100-byte frame needs 104 bytes and reuses this thread's buffer with its limit set
    // to 104, while a 70,000-byte frame needs 70,004 bytes and gets a fresh buffer. The
    // thread-local buffer is only ever written through slices, so its own position stays at zero
    // and each slice spans the whole buffer.
    val writeBuffer = if (sz > BUFFER_SIZE) {
      ByteBuffer.allocate(sz)
    } else {
      val w = writeBuffers.get().slice()
      w.limit(sz)
      w
    }

    writeBuffer.putInt(frameSize)
    writeBuffer.put(buffer)
    // Rewinds so that writeAll starts at the size header.
    writeBuffer.rewind()

    if (!channel.isOpen) {
      logger.trace { name + decodeString(-786551070 + 52979, -786551070 + 29132, key) }
      return
    }

    // A false result from writeAll is turned into an IllegalStateException for the caller.
    val ok = channel.writeAll(writeBuffer)
    if (!ok) {
      throw IllegalStateException(name + decodeString(-786551070 + 52976, -786551070 + 22686, key))
    }
  }

  /**
   * Error handlers receive every failure, since acceptAll accepts any value.
   */
  override fun onError(lifetime: Lifetime, handler: (Throwable) -> Unit) {
    subscribe(lifetime, errors, ::acceptAll, handler)
  }

  override fun onFrame(lifetime: Lifetime, filter: (Frame) -> Boolean, handler: (Frame) -> Unit) {
    subscribe(lifetime, frames, filter, handler)
  }

  /**
   * The first call launches both pumps; later calls only log a warning and launch nothing.
   */
  override fun start() {
    if (started.compareAndSet(false, true)) {
      pump(outgoing, frames)
      pump(errorChannel, errors)
    } else logger.warn(name + decodeString(765055590 + 62989, 765055590 + 48381, 8607879570326L.toInt()))
  }

  // Takes frames straight from the inbound queue: the reader has to run and the pumps must not.
  @Throws(ChannelException::class)
  override suspend fun receive(): StatusFrame {
    val key = 134991527827599L.toInt()
    check(isStopped()) { decodeString(705680880 + 23929, 705680880 + 42682, key) }
    check(!isStarted()) { decodeString(705680880 + 23928, -705680880 - 37455, key) }
    // When the reader has finished and closed the queue, this receive fails instead of suspending.
    val msg = outgoing.channel.receive()
    return when (msg) {
      is StatusFrame -> {
        logger.trace { name + decodeString(705680880 + 23935, 705680880 + 36967, key) + msg }
        msg
      }
      is PingFrame -> receive()
      else -> throw ChannelException(StatusFrame::class.java, msg)
    }
  }

  override fun stop() {
    val key = 37040683411155L.toInt()
    logger.debug { name + decodeString(885377850 + 49655, -885508920 + 54226, key) }

    // A closed channel is rejected before the stopped flag is set, so calling stop() on a closed
    // channel throws every time.
    if (!channel.isOpen) {
      error(name + decodeString(885377850 + 49654, 885377850 + 49091, key) + channel)
    }

    // Only the first stop() launches the reader; repeated calls log and return.
    if (!stopped.compareAndSet(false, true)) {
      logger.info(name + decodeString(885377850 + 49669, 885377850 + 60967, key))
      return
    }

    // reads frames from the underlying channel until it ends and queues them (or the failure) for the consumers
    lifetime.launch(Dispatchers.IO) {
      try {
        while (true) {
          // A null result means the header could not be read, which ends the loop normally.
          val frame = readFrame() ?: break
          sendFrame(frame)
        }
      } catch (e: CancellationException) {
        throw e
      } catch (e: Throwable) {
        sendError(e)
      } finally {
        // Closing both queues ends the pump loops and makes any pending receive() fail.
        outgoing.channel.close()
        errorChannel.channel.close()
      }
    }
  }

  /**
   * Reads one frame. It does not suspend, so it runs on a single thread and this thread's read
   * buffer cannot be shared with another reader partway through a frame.
   */
  private fun readFrame(): Frame? {
    val key = 131695125346701L.toInt()
    readBuffers.get().let { buf ->
      buf.rewind()
      val b = buf.slice()
      b.limit(HEADER_SIZE)

      if (!channel.isOpen) {
        logger.warn(name + decodeString(-1456843050 - 1142, 1456843050 - 8435, key))
        return null
      }

      // A failed header read returns null, while a failed payload read below throws, so a stream
      // that ends between frames finishes quietly.
      if (channel.readAll(b) == false) {
        logger.warn(name + decodeString(-1456843050 - 1139, -1456843050 - 10932, key))
        return null
      }

      buf.rewind()

      // Sizes below zero or above MAX_FRAME_SIZE are rejected before any allocation; for example,
      // a header of 400,000,000 throws instead of allocating that much.
      val sz = buf.int.let {
        if (it < 0)
          throw IllegalStateException(name + decodeString(-1456843050 - 1140, -1456843050 - 11296, key) + it)

        if (it > MAX_FRAME_SIZE)
          throw IllegalStateException(name + decodeString(-1456843050 - 1137, -1456843050 - 9511, key) + it +
                                      decodeString(-1456843050 - 1138, 1456843050 - 6140, key))
        it
      }

      // Payloads up to BUFFER_SIZE overwrite the header bytes in the same buffer starting at index
      // 0; for example, sz 10 fills bytes 0 to 9. Larger payloads get their own buffer.
      val rbuffer = if (sz <= BUFFER_SIZE) {
        // reuse current
        buf.rewind()
        buf
      } else {
        ByteBuffer.allocate(sz)
      }

      rbuffer.slice().let { b ->
        b.limit(sz)

        if (channel.readAll(b) == false)
          throw IllegalStateException(name + decodeString(-1456843050 - 1136, 1456843050 - 867, key) + sz)
      }

      rbuffer.rewind()
      // The decoder sees exactly sz bytes, even when the reused buffer holds older data past that
      // point.
      rbuffer.slice().let { b ->
        b.limit(sz)
        FrameFactory.decode(b).let { frame ->
          logger.trace { name + decodeString(-1456843050 - 1149, 1456843050 + 20322, key) + frame }
          return frame
        }
      }
    }
  }

  private suspend fun sendFrame(v: Frame) {
    sendTo(outgoing, v)
  }

  private suspend fun sendError(e: Throwable) {
    sendTo(errorChannel, e)
  }

  /**
   * Both queues are unbounded, so send() completes without waiting unless the queue has been
   * closed.
   */
  private suspend fun <T> sendTo(h: FrameChannel<T>, v: T) {
    val key = 22297638389881L.toInt()
    logger.trace {
      name + decodeString(-1831834320 + 13948, 1831834320 - 11660, key) + h.name +
        decodeString(-1831834320 + 13951, 1831834320 - 6097, key) + v
    }
    h.channel.send(v)
  }

  /**
   * Each subscription collects on its own IO coroutine tied to the caller's lifetime, so it ends
   * when that lifetime ends. A subscription made after start() is logged as a warning.
   */
  private fun <T> subscribe(
    lifetime: Lifetime,
    flow: SharedEventSource<T>,
    filter: (T) -> Boolean,
    handler: (T) -> Unit,
  ) {
    val key = 106818980519703L.toInt()
    logger.debug { decodeString(-1151056740 - 20444, -1151056740 - 21506, key) + flow.name }
    if (isStarted()) logger.warn(name + decodeString(-1151056740 - 20437, -1151056740 - 37750, key))

    lifetime.launch(Dispatchers.IO) {
      flow.collect(filter, handler)
    }
  }

  /**
   * Forwards queued values to subscribers until the queue is closed. A failure while emitting is
   * logged and ends this pump, but the queue stays open.
   */
  private fun <T> pump(h: FrameChannel<T>, o: SharedEventSource<T>) {
    lifetime.launch(Dispatchers.IO) {
      try {
        for (v in h.channel) {
          o.emit(v)
        }
      } catch (e: CancellationException) {
        throw e
      } catch (e: Throwable) {
        logger.error(e)
      }
    }
  }

  companion object {
    private val encodedStrings: Array<String?> = unpackStrings()
    private val decodedStrings = arrayOfNulls<String>(40)

    private val logger = Logger.getInstance(Connection::class.java)

    /**
     * The read and write buffers both have this size, and frames up to it reuse the thread-local
     * buffers.
     */
    private const val BUFFER_SIZE = 65536
    private const val HEADER_SIZE = Int.SIZE_BYTES
    private const val ZERO = 0
    private const val MAX_FRAME_SIZE = 300_000_000

    /**
     * Reading and writing use separate thread-local buffers, so a send on the reader's thread
     * cannot overwrite a frame that is being read.
     */
    private val readBuffers = ThreadLocal.withInitial { newReadBuffer() }
    private val writeBuffers = ThreadLocal.withInitial { newWriteBuffer() }

    private fun acceptAll(v: Any?) = true
    private fun newReadBuffer() = ByteBuffer.allocate(BUFFER_SIZE)
    private fun newWriteBuffer() = ByteBuffer.allocate(BUFFER_SIZE)
    private fun logInboundClosed(c: Connection, e: Throwable?) {
      logger.debug { c.name + decodeString(624810690 + 9101, 624810690 - 12955, 29803402859934L.toInt()) + e }
    }

    private fun logOutboundClosed(c: Connection, e: Throwable?) {
      logger.debug { c.name + decodeString(-1753323390 + 60865, 1753323390 - 46348, 29148189769105L.toInt()) + e }
    }

    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(40)
      val count = unpackInto(strings, 0, "", 8, 67)
      unpackInto(strings, count, "", 42, 75)
      return strings
    }

    // Splits a packed string into length-prefixed chunks and unmasks each chunk with the given key.
    private fun unpackInto(target: Array<String?>, start: Int, packed: String, firstLength: Int, key: Int): Int {
      var count = start
      var length = firstLength
      var offset = -1
      while (true) {
        offset++
        val chars = packed.substring(offset, offset + length).toCharArray()
        var i = 0
        do {
          val mask = when (i % 7) {
            0 -> 54
            1 -> 125
            2 -> 44
            3 -> 119
            4 -> 25
            5 -> 80
            else -> 104
          }
          chars[i] = (chars[i].code xor (key xor mask)).toChar()
          i++
        } while (i < chars.size)
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) return count
        length = packed[offset].code
      }
    }

    // Unmasks a stored string on first use and caches the result.
    private fun decodeString(index: Int, mask: Int, key: Int): String {
      // The slot is the low 16 bits of index, key and a constant combined by XOR, and it indexes
      // both the encoded and the decoded arrays.
      val slot = (index xor key xor 0x6bf4) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded char selects the starting shift from this table.
        val shift = when (chars[0].code and 0xff) {
          0 -> 77; 1 -> 236; 2 -> 86; 3 -> 27; 4 -> 39; 5 -> 96; 6 -> 52; 7 -> 0
          8 -> 210; 9 -> 140; 10 -> 156; 11 -> 95; 12 -> 131; 13 -> 209; 14 -> 76; 15 -> 180
          16 -> 227; 17 -> 126; 18 -> 213; 19 -> 78; 20 -> 100; 21 -> 70; 22 -> 43; 23 -> 181
          24 -> 175; 25 -> 74; 26 -> 205; 27 -> 168; 28 -> 85; 29 -> 186; 30 -> 179; 31 -> 129
          32 -> 139; 33 -> 58; 34 -> 89; 35 -> 47; 36 -> 17; 37 -> 173; 38 -> 7; 39 -> 243
          40 -> 16; 41 -> 194; 42 -> 114; 43 -> 151; 44 -> 166; 45 -> 246; 46 -> 13; 47 -> 231
          48 -> 198; 49 -> 228; 50 -> 41; 51 -> 72; 52 -> 60; 53 -> 164; 54 -> 242; 55 -> 50
          56 -> 116; 57 -> 88; 58 -> 183; 59 -> 104; 60 -> 33; 61 -> 177; 62 -> 238; 63 -> 176
          64 -> 237; 65 -> 245; 66 -> 192; 67 -> 93; 68 -> 253; 69 -> 80; 70 -> 137; 71 -> 82
          72 -> 174; 73 -> 211; 74 -> 1; 75 -> 226; 76 -> 193; 77 -> 216; 78 -> 149; 79 -> 61
          80 -> 221; 81 -> 127; 82 -> 188; 83 -> 178; 84 -> 171; 85 -> 63; 86 -> 14; 87 -> 199
          88 -> 247; 89 -> 170; 90 -> 8; 91 -> 142; 92 -> 66; 93 -> 132; 94 -> 254; 95 -> 32
          96 -> 135; 97 -> 110; 98 -> 90; 99 -> 119; 100 -> 225; 101 -> 109; 102 -> 9; 103 -> 148
          104 -> 202; 105 -> 200; 106 -> 69; 107 -> 208; 108 -> 159; 109 -> 23; 110 -> 146; 111 -> 134
          112 -> 163; 113 -> 229; 114 -> 252; 115 -> 169; 116 -> 29; 117 -> 81; 118 -> 250; 119 -> 20
          120 -> 155; 121 -> 145; 122 -> 108; 123 -> 123; 124 -> 244; 125 -> 53; 126 -> 42; 127 -> 167
          128 -> 92; 129 -> 204; 130 -> 251; 131 -> 101; 132 -> 240; 133 -> 165; 134 -> 11; 135 -> 35
          136 -> 150; 137 -> 195; 138 -> 172; 139 -> 45; 140 -> 75; 141 -> 249; 142 -> 57; 143 -> 218
          144 -> 115; 145 -> 138; 146 -> 248; 147 -> 44; 148 -> 49; 149 -> 136; 150 -> 182; 151 -> 34
          152 -> 118; 153 -> 68; 154 -> 6; 155 -> 99; 156 -> 62; 157 -> 37; 158 -> 106; 159 -> 98
          160 -> 30; 161 -> 5; 162 -> 160; 163 -> 87; 164 -> 24; 165 -> 48; 166 -> 105; 167 -> 56
          168 -> 120; 169 -> 54; 170 -> 64; 171 -> 46; 172 -> 255; 173 -> 113; 174 -> 91; 175 -> 224
          176 -> 234; 177 -> 124; 178 -> 185; 179 -> 65; 180 -> 12; 181 -> 184; 182 -> 241; 183 -> 40
          184 -> 22; 185 -> 152; 186 -> 112; 187 -> 232; 188 -> 230; 189 -> 207; 190 -> 18; 191 -> 187
          192 -> 222; 193 -> 233; 194 -> 191; 195 -> 79; 196 -> 67; 197 -> 73; 198 -> 215; 199 -> 83
          200 -> 197; 201 -> 154; 202 -> 2; 203 -> 4; 204 -> 189; 205 -> 141; 206 -> 143; 207 -> 190
          208 -> 133; 209 -> 239; 210 -> 128; 211 -> 219; 212 -> 10; 213 -> 3; 214 -> 84; 215 -> 19
          216 -> 162; 217 -> 212; 218 -> 235; 219 -> 201; 220 -> 206; 221 -> 36; 222 -> 121; 223 -> 51
          224 -> 103; 225 -> 107; 226 -> 38; 227 -> 71; 228 -> 158; 229 -> 111; 230 -> 214; 231 -> 153
          232 -> 25; 233 -> 220; 234 -> 196; 235 -> 217; 236 -> 97; 237 -> 122; 238 -> 144; 239 -> 203
          240 -> 117; 241 -> 28; 242 -> 15; 243 -> 157; 244 -> 26; 245 -> 59; 246 -> 21; 247 -> 31
          248 -> 125; 249 -> 102; 250 -> 223; 251 -> 55; 252 -> 147; 253 -> 94; 254 -> 161
          else -> 130
        }
        // The low byte of mask XOR key, minus the shift and wrapped into 0..255, starts the key
        // for even positions; the next byte, adjusted the same way, starts the key for odd
        // positions.
        val combined = mask xor key
        var even = (combined and 0xff) - shift
        if (even < 0) even += 256
        var odd = ((combined and 0xffff) ushr 8) - shift
        if (odd < 0) odd += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor even).toChar()
            // After each char, its key is rotated right by 3 bits within a byte and XORed with the
            // decoded char, so each output char depends on every earlier char at the same parity.
            even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
