/*
 * Wraps an already opened SocketChannel as a Connection, exposing it as the byte channel and
 * publishing its connection state through the connected property. The constructor rejects a closed
 * channel, logs every state change, and starts connectLoop on the IO dispatcher for the given
 * lifetime. connectLoop finishes the connect, polls until the socket is connected or closed, sets
 * the connected state, then polls until it drops and sets the cancelled state; errors become a
 * failed state. When the lifetime ends, closeChannel cancels that job and closes the socket. Log
 * texts come from decode, which unmasks and caches strings kept in the companion.
 */
package com.intellij.platform.split.connection.retry

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.platform.split.connection.config.settings.ConnectionConfig.ConnectionSettingsHolder
import com.intellij.platform.split.connection.frames.AccessGuard
import com.intellij.platform.split.connection.frames.CancelledState
import com.intellij.platform.split.connection.frames.ConnectedState
import com.intellij.platform.split.connection.frames.FailedState
import com.intellij.platform.split.connection.frames.describeState
import com.intellij.platform.split.connection.frames.ObservableProperty
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseWithPrev
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible
import java.io.IOException
import java.nio.channels.ByteChannel
import java.nio.channels.SocketChannel
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds

class SocketConnection(
  lifetime: Lifetime,
  role: String,
  private val channel: SocketChannel,
) : Connection {

  /**
   * The decoded prefix is joined with role, so each connection's log lines carry its role.
   */
  override val name: String = decode(-944752560 - 14083, -944752560 - -10396, CONSTRUCTOR_KEY) + role + ""
  override val connected: ObservableProperty = ObservableProperty()

  override val byteChannel: ByteChannel = channel

  init {
    require(channel.isOpen) {
      name + decode(-944752560 - 14086, 944752560 - 1978, CONSTRUCTOR_KEY) + javaClass.simpleName +
      decode(-944752560 - 14085, 944752560 - 14363, CONSTRUCTOR_KEY)
    }
    // The previous value is turned into a nullable one, so the first change, which has no
    // predecessor, passes null to onStateChanged.
    connected.adviseWithPrev(lifetime) { prev, current -> onStateChanged(prev.asNullable, current) }

    // connectLoop runs on Dispatchers.IO for the given lifetime; when the lifetime terminates,
    // closeChannel receives the launched job, with the shutdown timeout read from the connection
    // settings.
    lifetime.launchAndJoinOnTerminationWithSoftCancellation(
      decode(-944752560 - 14088, 944752560 + 13230, CONSTRUCTOR_KEY),
      ConnectionSettingsHolder.shutdownTimeout().get(),
      { closeChannel(it) },
      Dispatchers.IO,
    ) { connectLoop() }
  }

  private fun onStateChanged(prev: AccessGuard?, current: AccessGuard) {
    logger.info(describeState(prev, current))
  }

  private suspend fun connectLoop() {
    val pollDelay = 10.milliseconds
    val disconnectPollDelay = 50.milliseconds

    try {
      logger.debug { name + decode(1786877310 + (-14227).toChar().code, -1786877310 + -(-20341).toChar().code, CONNECT_LOOP_KEY) }
      try {
        logger.trace { name + decode(1786877310 + (-14234).toChar().code, 1786877310 + (-25219).toChar().code, CONNECT_LOOP_KEY) }
        // runInterruptible lets cancellation interrupt a blocking finishConnect; interrupting a
        // SocketChannel also closes it, so a cancelled connect leaves no open socket.
        runInterruptible { channel.finishConnect() }
      }
      catch (e: Throwable) {
        logger.warn(name + decode(1786877310 + (-14233).toChar().code, 1786877310 + (-6629).toChar().code, CONNECT_LOOP_KEY), e)
        connected.trySet(FailedState(e))
        return
      }
      logger.trace { name + decode(1786877310 + (-14232).toChar().code, -1786877310 + -(-28866).toChar().code, CONNECT_LOOP_KEY) }

      // Poll until the channel is connected or closed.
      while (!channel.isConnected) {
        // The loop condition checks only isConnected, so without this break a channel closed
        // before connecting would be polled forever.
        if (!channel.isOpen) break
        delay(pollDelay)
      }

      // Past the loop the channel is either connected or closed; a closed one is reported as a
      // failure rather than as connected.
      if (!channel.isOpen) {
        logger.trace { name + decode(1786877310 + (-14231).toChar().code, -1786877310 + -(-8832).toChar().code, CONNECT_LOOP_KEY) }
        connected.trySet(FailedState(IOException(decode(1786877310 + (-14238).toChar().code, -1786877310 + -(-17387).toChar().code, CONNECT_LOOP_KEY))))
        return
      }

      logger.debug { name + decode(1786877310 + (-14237).toChar().code, -1786877310 + -(-27050).toChar().code, CONNECT_LOOP_KEY) }
      connected.set(ConnectedState)
      logger.debug { name + decode(1786877310 + (-14236).toChar().code, 1786877310 + (-27619).toChar().code, CONNECT_LOOP_KEY) }

      // Poll until the connection drops.
      try {
        while (channel.isConnected) {
          delay(disconnectPollDelay)
        }
      }
      catch (e: Throwable) {
        // Cancellation arrives here when delay throws after the job is cancelled; the state is
        // moved to cancelled before rethrowing so observers are not left seeing a connected
        // socket, and the outer handler then logs and rethrows again.
        logger.debug { name + decode(1786877310 + (-14210).toChar().code, 1786877310 + 31436, CONNECT_LOOP_KEY) }
        connected.set(CancelledState)
        throw e
      }
      logger.debug { name + decode(1786877310 + (-14235).toChar().code, 1786877310 + (-28286).toChar().code, CONNECT_LOOP_KEY) }
      connected.set(CancelledState)
      logger.debug { name + decode(1786877310 + (-14209).toChar().code, -1786877310 - 31304, CONNECT_LOOP_KEY) }
    }
    catch (e: CancellationException) {
      logger.debug { name + decode(1786877310 + (-14208).toChar().code, 1786877310 + (-28505).toChar().code, CONNECT_LOOP_KEY) }
      throw e
    }
    catch (e: Throwable) {
      logger.warn(name + decode(1786877310 + (-14207).toChar().code, -1786877310 + -(-11394).toChar().code, CONNECT_LOOP_KEY) + e.message, e)
      connected.trySet(FailedState(e))
    }
  }

  /**
   * The job is cancelled first so connectLoop stops polling, then the channel is closed only if
   * still open; cancellation exceptions propagate and any other close error is only logged.
   */
  private fun closeChannel(job: Job) {
    job.cancel()
    if (channel.isOpen) {
      try {
        channel.close()
      }
      catch (e: ProcessCanceledException) {
        throw e
      }
      catch (e: CancellationException) {
        throw e
      }
      catch (e: Throwable) {
        logger.warn(null as String?, e)
      }
    }
  }

  // Strings are kept encoded and decoded on first use.
  private companion object {
    private val CONSTRUCTOR_KEY = 62503714314822L.toInt()
    private val CONNECT_LOOP_KEY = 133691233928932L.toInt()

    private val CHUNK_SALT = intArrayOf(75, 87, 71, 16, 18, 58, 37)

    private val SHIFT_TABLE = intArrayOf(
      102, 185, 74, 252, 4, 57, 188, 83, 130, 137, 118, 122, 112, 92, 187, 0,
      200, 120, 168, 8, 166, 218, 60, 78, 136, 65, 49, 32, 88, 17, 89, 22,
      184, 213, 98, 155, 174, 243, 59, 67, 1, 254, 86, 215, 152, 84, 103, 121,
      93, 131, 198, 110, 33, 87, 248, 72, 106, 255, 90, 138, 196, 2, 170, 100,
      101, 73, 44, 226, 111, 208, 9, 153, 175, 250, 224, 30, 53, 69, 253, 220,
      163, 140, 217, 133, 219, 229, 247, 13, 209, 149, 202, 160, 241, 158, 193, 109,
      134, 157, 113, 207, 223, 71, 20, 25, 221, 225, 41, 245, 195, 176, 61, 46,
      79, 165, 45, 244, 235, 96, 199, 197, 173, 143, 126, 31, 58, 91, 97, 203,
      82, 183, 154, 194, 150, 211, 249, 38, 142, 236, 48, 172, 52, 186, 228, 164,
      204, 29, 40, 238, 129, 206, 15, 123, 144, 181, 246, 205, 76, 214, 237, 191,
      125, 11, 95, 66, 231, 230, 63, 114, 105, 12, 212, 35, 119, 179, 171, 141,
      36, 108, 167, 132, 148, 201, 222, 42, 107, 251, 23, 159, 139, 77, 232, 190,
      192, 161, 104, 177, 54, 64, 43, 16, 50, 70, 55, 115, 128, 94, 19, 51,
      39, 240, 3, 124, 127, 182, 62, 10, 156, 81, 180, 85, 178, 34, 80, 147,
      189, 37, 68, 5, 117, 239, 47, 233, 28, 21, 210, 7, 24, 56, 99, 162,
      135, 75, 169, 151, 227, 27, 216, 14, 18, 145, 116, 234, 6, 146, 26, 242,
    )

    /**
     * Holds 24 masked strings, filled in order by unpack starting at index 0.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls(24)
    private val decodedStrings: Array<String?>

    init {
      val count = unpack("", 8, 6, 0)
      unpack("", 7, 20, count)
      decodedStrings = arrayOfNulls(24)
    }

    // Splits a blob into length-prefixed chunks (the first length is given) and stores them unmasked.
    private fun unpack(blob: String, firstLength: Int, key: Int, start: Int): Int {
      var count = start
      var offset = 0
      var length = firstLength
      while (true) {
        val chars = blob.substring(offset, offset + length).toCharArray()
        var j = 0
        do {
          chars[j] = (chars[j].code xor (key xor CHUNK_SALT[j % 7])).toChar()
          j++
        }
        while (j < chars.size)
        encodedStrings[count++] = String(chars).intern()
        offset += length
        if (offset >= blob.length) return count
        length = blob[offset].code
        offset++
      }
    }

    /**
     * The low 16 bits of id xor key xor 0x5b08 select the slot, and the result is cached, so each
     * string is unmasked once. The first masked character picks a shift from SHIFT_TABLE; the low
     * and second bytes of seed xor key, minus that shift and wrapped into 0..255, start the even
     * and odd position streams. For example, a low byte of 10 with shift 30 gives -20, which
     * becomes 236.
     */
    private fun decode(id: Int, seed: Int, key: Int): String {
      val index = (id xor key xor 0x5b08) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val mask = seed xor key
        var even = (mask and 0xff) - shift
        if (even < 0) even += 256
        var odd = ((mask and 0xffff) ushr 8) - shift
        if (odd < 0) odd += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor even).toChar()
            // The stream byte is rotated right by 3 within 8 bits and mixed with the decoded
            // character, so each position depends on the ones before it; 236 (11101100) rotates to
            // 157 (10011101) before the XOR.
            even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

}
