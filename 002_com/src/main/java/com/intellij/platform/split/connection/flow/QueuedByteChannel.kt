/*
 * Buffers outgoing bytes in a queue and writes them to a wrapped channel from a background daemon
 * thread, while reads go straight to the wrapped channel. A caller's write copies the remaining
 * bytes into the queue and returns at once. The flush thread polls the queue, sleeps for the flush
 * interval so more writes can pile up, then drains everything into one gathering write. A write
 * error either closes the channel or is stored in a shared failure slot, which stops the loop and
 * is rethrown by later writes. When the lifetime terminates, an executor task joins and then
 * interrupts the flush thread.
 */
package com.intellij.platform.split.connection.flow

import com.intellij.openapi.diagnostic.debug
import com.intellij.util.concurrency.AppExecutorUtil
import com.intellij.platform.split.connection.retry.Connection2
import com.jetbrains.rd.platform.util.copyRemaining
import com.jetbrains.rd.util.RdDefaultErrorLoggerHolder
import com.jetbrains.rd.util.error
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import tlschannel.NeedsWriteException
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.nio.channels.GatheringByteChannel
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlin.time.Duration

/**
 * The wrapped type must be both a byte channel and a gathering channel, because the flush path
 * hands it a whole array of buffers in one write call.
 */
internal class QueuedByteChannel<T>(
  private val lifetime: Lifetime,
  private val channelName: String,
  private val channel: T,
  private val flushInterval: Duration,
) : Connection2, ByteChannel where T : ByteChannel, T : GatheringByteChannel {

  /**
   * Unbounded queue shared by the caller thread (producer) and the flush thread (consumer), so put
   * does not wait for free space.
   */
  private val pendingBuffers: BlockingQueue<ByteBuffer> = LinkedBlockingQueue()
  /**
   * Set only by recordFailure on the flush thread and read by write and flushLoop; once non-null,
   * the loop exits and every later write throws this exception.
   */
  private val failure = AtomicReference<Throwable>()
  override val name: String = decode(-422139882, -422124150, 422126072) + channelName

  init {
    // Started from the constructor, so flushing runs for the object's whole life; as a daemon
    // thread it does not keep the JVM alive.
    val flushThread = thread(isDaemon = true, name = decode(-422139887, -422147475, 422126072) + channelName, priority = Thread.MAX_PRIORITY) {
      flushLoop()
    }
    // The stop is handed to an executor so the termination callback does not block for up to a
    // second in the joins.
    lifetime.onTerminationIfAlive {
      submitFlush(flushThread)
    }
  }

  override fun isOpen(): Boolean = channel.isOpen

  override fun close() {
    if (LOG.isTraceEnabled) {
      LOG.trace(name + decode(-748850961, -748869168, 748878084))
    }
    channel.close()
  }

  override fun read(dst: ByteBuffer): Int {
    return channel.read(dst)
  }

  override fun write(src: ByteBuffer): Int {
    val key = -88136016
    // Writes are refused once the channel is closed, which includes the close done by
    // handleWriteFailure, or once the lifetime has ended.
    if (!isOpen || lifetime.isNotAlive) {
      if (LOG.isTraceEnabled) {
        LOG.trace(name + decode(88125268, 88124648, key) + isOpen + decode(88125271, 88115658, key) + lifetime.isAlive)
      }
      throw ClosedChannelException()
    }
    // An error from an earlier background flush reaches the caller here, on its next write rather
    // than on the write that queued the lost data.
    val registered = failure.get()
    if (registered != null) {
      if (LOG.isTraceEnabled) {
        LOG.trace(name + decode(88125270, -88127082, key))
      }
      throw registered
    }
    val length = src.remaining()
    // An empty source queues nothing, so the flush thread never receives zero-length buffers.
    if (length <= 0) {
      return 0
    }
    pendingBuffers.put(ByteBuffer.wrap(src.copyRemaining()))
    if (LOG.isTraceEnabled) {
      LOG.trace(name + decode(88125265, -88118217, key) + length + decode(88125264, 88120507, key))
    }
    // The full length is reported as written although it has only been queued; the actual transfer
    // happens later on the flush thread.
    return length
  }

  /**
   * The buffer already polled goes first and drainTo appends the rest in queue order, so bytes
   * reach the channel in the order write accepted them.
   */
  private fun writeAll(next: ByteBuffer?) {
    val key = 103783499
    val buffers = mutableListOf<ByteBuffer>()
    if (next != null) {
      buffers.add(next)
    }
    pendingBuffers.drainTo(buffers)
    if (buffers.isEmpty()) {
      return
    }
    try {
      val array = buffers.toTypedArray()
      if (LOG.isTraceEnabled) {
        val total = buffers.sumOf { it.remaining() }
        LOG.trace(name + decode(-103803480, 103783612, key) + total + decode(-103803479, -103786644, key))
      }
      // A gathering write may send only part of the data, so it is repeated until every buffer is
      // empty; for example, 3 queued buffers may need two calls if the first call stops partway
      // through the second buffer.
      while (buffers.any { it.hasRemaining() }) {
        channel.write(array)
      }
    }
    catch (e: ClosedByInterruptException) {
      handleWriteFailure(e, buffers)
    }
    catch (e: InterruptedException) {
      handleWriteFailure(e, buffers)
    }
    catch (e: ClosedChannelException) {
      handleWriteFailure(e, buffers)
    }
    catch (e: NeedsWriteException) {
      handleWriteFailure(e, buffers)
    }
    catch (e: Throwable) {
      // Only unexpected errors are offered to recordFailure, which may store them and so end the
      // flush loop.
      recordFailure(e)
      handleWriteFailure(e, buffers)
    }
  }

  private fun flushLoop() {
    val key = -182395798
    LOG.debug(decode(182408592, 182418113, key) + channelName + decode(182408607, 182394390, key))
    try {
      var registered = failure.get()
      while (registered == null && !Thread.currentThread().isInterrupted) {
        if (LOG.isTraceEnabled) {
          LOG.trace(name + decode(182408606, 182405299, key))
        }
        // The one-second timeout lets the loop check for interrupts and failures even when nothing
        // is being written; on a timeout next is null and writeAll just drains the queue.
        val next = pendingBuffers.poll(1000, TimeUnit.MILLISECONDS)
        if (LOG.isTraceEnabled) {
          LOG.trace(name + decode(182408605, 182391503, key) + pendingBuffers.size)
        }
        // The pause batches writes: with a 50 ms interval, all writes queued during those 50 ms go
        // out together in the next gathering write.
        Thread.sleep(flushInterval.inWholeMilliseconds)
        writeAll(next)
        // Keeps draining until the queue is empty so a burst is not split over several sleep
        // cycles, but stops as soon as a failure is recorded.
        while (pendingBuffers.isNotEmpty() && failure.get() == null) {
          writeAll(null)
        }
        registered = failure.get()
      }
    }
    catch (e: InterruptedException) {
      LOG.debug { name + decode(182408604, 182411735, key) }
    }
    catch (e: Throwable) {
      LOG.error(name + decode(182408603, -182411964, key) + e.message, e)
    }
    LOG.debug { name + decode(182408602, 182416559, key) }
  }

  /**
   * Closing the channel after any write error makes every later write throw, so callers notice the
   * loss; the second warning appears only if some queued bytes were never sent.
   */
  private fun handleWriteFailure(t: Throwable, failedBuffers: List<ByteBuffer>) {
    val key = -1087132465
    LOG.warn(name + decode(1087120691, 1087118234, key), t)
    if (failedBuffers.any { it.hasRemaining() }) {
      LOG.warn(name + decode(1087120688, 1087139396, key))
    }
    if (isOpen) {
      LOG.info(name + decode(1087120689, 1087119920, key))
      close()
    }
  }

  private fun submitFlush(flushThread: Thread) {
    if (LOG.isTraceEnabled) {
      LOG.trace(name + decode(727660203, 727648270, -727662762))
    }
    AppExecutorUtil.getAppExecutorService().execute {
      stopFlushThread(flushThread)
    }
  }

  private fun stopFlushThread(flushThread: Thread) {
    val key = -1465358342
    val errorLogger = RdDefaultErrorLoggerHolder.defaultErrorLogger
    try {
      // The first join gives a flush already in progress up to 500 ms to finish; the interrupt
      // then ends the loop, and the second join waits up to another 500 ms.
      flushThread.join(500)
      flushThread.interrupt()
      flushThread.join(500)
      if (flushThread.isAlive) {
        LOG.warn(name + decode(1465380361, -1465374455, key))
      }
    }
    catch (e: Throwable) {
      errorLogger.error(decode(1465380360, 1465355098, key) + "${e.javaClass.name} ${e.message}", e)
    }
  }

  private fun recordFailure(t: Throwable) {
    val key = -456193186
    // Errors whose message contains this text (ignoring case) are logged but not stored, so the
    // flush loop keeps running after them.
    if (t.message?.contains(decode(456164007, -456176576, key), true) == true) {
      LOG.warn(name + decode(456164006, -456193598, key) + isOpen)
      return
    }
    LOG.warn(name + decode(456164005, 456189525, key), t)
    failure.set(t)
  }

  private companion object {
    private val SEGMENT_KEYS = intArrayOf(15, 51, 84, 3, 88, 62, 15)
    /**
     * The table holds 256 entries, so indexing it with a value masked by 0xff always stays in
     * range.
     */
    private val SEED_TABLE = intArrayOf(
      139, 20, 16, 62, 144, 51, 14, 242, 225, 98,
      213, 55, 172, 64, 181, 32, 202, 2, 231, 75,
      188, 234, 80, 67, 38, 42, 72, 244, 199, 73,
      212, 11, 18, 116, 28, 115, 94, 190, 183, 174,
      3, 157, 146, 215, 240, 45, 77, 153, 191, 82,
      56, 85, 210, 137, 126, 246, 204, 71, 112, 4,
      60, 218, 47, 149, 70, 233, 86, 118, 96, 151,
      205, 206, 211, 189, 160, 88, 214, 12, 107, 136,
      76, 186, 182, 145, 92, 119, 254, 81, 9, 177,
      48, 224, 249, 6, 117, 13, 21, 197, 78, 120,
      108, 198, 123, 230, 57, 195, 97, 83, 154, 135,
      87, 143, 203, 166, 53, 229, 102, 111, 251, 101,
      237, 192, 252, 171, 253, 17, 235, 89, 54, 90,
      63, 200, 10, 15, 22, 44, 221, 222, 217, 110,
      130, 104, 193, 52, 220, 34, 114, 25, 61, 105,
      79, 250, 209, 84, 232, 133, 59, 124, 187, 168,
      23, 7, 30, 194, 184, 128, 121, 43, 226, 122,
      140, 8, 179, 241, 248, 162, 178, 142, 50, 127,
      134, 173, 1, 46, 36, 19, 109, 163, 227, 152,
      239, 33, 155, 180, 148, 68, 138, 196, 40, 176,
      69, 147, 35, 49, 243, 125, 141, 24, 58, 103,
      159, 0, 106, 150, 161, 26, 132, 74, 169, 131,
      201, 219, 216, 65, 41, 99, 223, 208, 185, 66,
      95, 238, 165, 207, 29, 27, 113, 39, 31, 228,
      245, 93, 236, 247, 129, 158, 170, 167, 156, 100,
      37, 5, 175, 164, 91, 255,
    )
    private val encodedStrings: Array<String?>
    /**
     * Lazily filled cache with one slot per encoded entry, written by decode.
     */
    private val decodedStrings = arrayOfNulls<String>(32)

    init {
      // Each source holds length-prefixed segments; the first segment's length is given separately.
      val strings = arrayOfNulls<String>(32)
      var count = 0
      for ((source, firstLength, sourceKey) in listOf(Triple("", 8, 38), Triple("", 55, 12))) {
        var segmentLength = firstLength
        var position = -1
        while (true) {
          position++
          val chars = source.substring(position, position + segmentLength).toCharArray()
          for (j in chars.indices) {
            // The key for each char combines the source key with one of the seven segment keys,
            // chosen by cycling on the char's position.
            chars[j] = (chars[j].code xor (sourceKey xor SEGMENT_KEYS[j % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          position += segmentLength
          if (position >= source.length) {
            break
          }
          segmentLength = source[position].code
        }
      }
      encodedStrings = strings
    }

    // Decodes the table entry chosen by selector and key, caching the result.
    fun decode(selector: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of the combined value form the index, and that index must fall inside
      // the 32-entry tables.
      val index = (selector xor key xor 0x89ed) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      val tableSeed = SEED_TABLE[chars[0].code and 0xff]
      val mixed = seed xor key
      // Even and odd positions get separate starting keys, taken from the low byte and the second
      // byte of seed xor key, each minus the table seed and wrapped into 0..255; for example, 10
      // minus 20 gives -10, which becomes 246.
      var evenKey = (mixed and 0xff) - tableSeed
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - tableSeed
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by three bits within one byte and mixed with the char just
          // produced, so each output char depends on the earlier ones of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decodedStrings[index] = result
      return result
    }
  }
}
