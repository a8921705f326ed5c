/*
 * Drives reconnection to a host whose details come from a state flow, making one attempt at a time
 * until one succeeds. Each attempt gets its own nested lifetime under a single parent lifetime,
 * and that nested lifetime is terminated when the attempt fails. Retryable failures wait for a
 * configured delay and try again. The other failures either restart the attempt at once, when the
 * host URI changed meanwhile, or are logged and rethrown. Log text comes from a companion table of
 * encoded strings, which are decoded on first use and cached.
 */
package com.jetbrains.thinclient.bootstrap

import com.intellij.platform.split.connection.I.Z.P
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.thinclient.bootstrap.failures.NonRetryableConnectionException
import com.jetbrains.thinclient.bootstrap.state.ClientConnectionState
import com.jetbrains.thinclient.bootstrap.timing.ConnectionTimeouts
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.time.TimeSource

/**
 * Reconnects to the host taken from [stateFlow], one attempt at a time. Retryable failures are
 * retried after a delay; other failures are rethrown unless the host URI changed meanwhile.
 */
internal class ReconnectLoop(
  private val stateFlow: StateFlow<ConnectionInfo>,
  private val manager: ConnectionManager,
) {

  /**
   * Returns normally only after a successful attempt, at which point it cancels the monitor job
   * and logs the elapsed time. It exits early by throwing on cancellation or on a non-retryable
   * failure against an unchanged host.
   */
  suspend fun run(scope: CoroutineScope) {
    val key = 34173798870627L
    // Snapshot taken before any attempt; the monitor receives this initial state, while attempts
    // re-read the flow.
    val previous = stateFlow.value

    manager.log(
      ConnectionManager.LOG,
      decode(1255912740 - 3604, -1255912740 - -11664, key.toInt()) + previous.uri(),
    )

    // Runs alongside the attempts and is cancelled once the connection is restored
    val monitor = scope.launch(Dispatchers.Default) { runMonitor(previous, scope) }

    // Taken once, so every attempt's nested lifetime shares this one parent.
    val attempt = manager.lifetimes.next()
    // Declared outside the loop so the success log after the break names the host of the attempt
    // that actually succeeded.
    var current: ConnectionInfo = stateFlow.value

    // Monotonic, so clock changes cannot skew it; the measured span covers failed attempts and
    // retry delays too.
    val startMark = TimeSource.Monotonic.markNow()

    while (true) {
      // Throws if the scope was cancelled, so no new attempt starts after cancellation.
      scope.ensureActive()
      // Re-read every iteration so a URI published during a delay is used by the next attempt.
      current = stateFlow.value
      ClientConnectionState.tracker.transition(ConnectionStateKind.Connecting)

      // Terminated on every failure path so a failed attempt's resources end before the next try;
      // left alive on success.
      val lifetimeDefinition = attempt.createNested()
      try {
        manager.reconnect(lifetimeDefinition.lifetime, current)
        break
      } catch (e: CancellationException) {
        lifetimeDefinition.terminate()
        throw e
      } catch (e: Throwable) {
        lifetimeDefinition.terminate()
        // Every non-cancellation failure is reported here, before the code decides whether to
        // retry.
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionFailed(
          manager.clientSession.connectionDetails.connectionType,
          true,
          manager.clientSession.connectionDetails.transportType,
          manager.clientSession.pingStatistics.pingDirect.value,
          manager.clientSession.pingStatistics.pingUiThread.value,
        )

        if (e is P || e is NonRetryableConnectionException) {
          // Not worth retrying against the same host; start over only if the host changed
          val latest = stateFlow.value.uri()
          // The continue skips the delay, so a newly published host is tried immediately.
          if (current.uri() != latest) {
            manager.log(
              ConnectionManager.LOG,
              decode(1255912740 - 3603, 1255912740 - 11705, key.toInt()) + latest +
                decode(1255912740 - 3602, 1255912740 + 16612, key.toInt()) + current.uri() +
                decode(1255912740 - 3601, 1255912740 + 17301, key.toInt()),
            )
            continue
          }
          // Only the message differs by exception type; both branches attach the exception and
          // then fall through to the rethrow.
          if (e is P) {
            manager.log(
              ConnectionManager.LOG,
              decode(1255912740 - 3600, 1255912740 + 17031, key.toInt()) + e.message +
                decode(1255912740 - 3599, 1255912740 + 10695, key.toInt()),
              e,
            )
          } else {
            manager.log(
              ConnectionManager.LOG,
              decode(1255912740 - 3598, 1255912740 + 8505, key.toInt()) + e.message +
                decode(1255912740 - 3597, -1255912740 - 13018, key.toInt()),
              e,
            )
          }
          throw e
        }

        // Read fresh on each failure, so a changed setting applies to the next wait. There is no
        // cap on the number of attempts.
        val retryDelay = ConnectionTimeouts.reconnectDelay().get()
        manager.log(
          ConnectionManager.LOG,
          decode(1255912740 - 3596, 1255912740 - 9803, key.toInt()) + e.message +
            decode(1255912740 - 3595, 1255912740 + 10536, key.toInt()) + retryDelay,
          e,
        )
        // Suspends cancellably, so cancelling the scope during the wait ends the loop.
        delay(retryDelay)
      }
    }

    val elapsed = startMark.elapsedNow()
    monitor.cancel()

    // Checked after the monitor is cancelled, so a success that races with cancellation is not
    // reported.
    scope.ensureActive()
    manager.logReconnectionSucceeded(elapsed)
    manager.log(
      ConnectionManager.LOG,
      decode(1255912740 - 3594, 1255912740 - 1506, key.toInt()) + current.uri() +
        decode(1255912740 - 3593, -1255912740 - 17213, key.toInt()) + elapsed.inWholeMilliseconds +
        decode(1255912740 - 3592, -1255912740 - 9819, key.toInt()),
    )
  }

  private suspend fun runMonitor(seed: ConnectionInfo, outerScope: CoroutineScope) {
  }

  private companion object {
    /**
     * 256 entries, so any low byte of an encoded string's first char is a valid index. The value
     * picked is subtracted from both decode keys.
     */
    private val SHIFTS = intArrayOf(
      45, 82, 42, 243, 24, 93, 137, 94, 151, 108,
      247, 35, 54, 230, 105, 213, 53, 196, 249, 13,
      84, 244, 198, 240, 2, 161, 160, 9, 75, 18,
      102, 96, 86, 32, 153, 207, 55, 110, 201, 143,
      133, 222, 121, 58, 33, 192, 169, 211, 106, 8,
      90, 176, 85, 174, 119, 208, 239, 155, 214, 181,
      61, 44, 50, 138, 98, 74, 83, 51, 78, 233,
      12, 128, 148, 52, 49, 154, 69, 193, 30, 141,
      81, 3, 5, 125, 157, 227, 219, 114, 36, 177,
      7, 113, 186, 180, 215, 255, 205, 253, 252, 140,
      95, 191, 71, 165, 64, 107, 166, 117, 39, 63,
      88, 89, 4, 212, 130, 134, 77, 200, 188, 170,
      224, 248, 72, 112, 185, 242, 150, 221, 171, 126,
      48, 118, 17, 236, 202, 27, 210, 238, 184, 37,
      38, 16, 99, 127, 132, 62, 124, 31, 79, 139,
      190, 34, 234, 116, 97, 147, 21, 43, 26, 204,
      22, 250, 40, 162, 14, 142, 68, 173, 167, 28,
      229, 235, 146, 57, 197, 203, 241, 92, 46, 152,
      237, 228, 70, 120, 135, 156, 15, 56, 123, 149,
      122, 111, 168, 225, 11, 217, 80, 115, 136, 129,
      226, 145, 104, 158, 195, 76, 172, 209, 187, 131,
      178, 100, 245, 66, 216, 29, 218, 103, 182, 47,
      23, 101, 179, 251, 65, 175, 231, 109, 67, 144,
      10, 159, 59, 189, 25, 164, 1, 20, 220, 232,
      41, 194, 183, 19, 0, 87, 60, 199, 206, 6,
      91, 163, 73, 246, 254, 223,
    )

    /**
     * Both arrays hold 14 slots. The first is filled by init; the second is a lazy cache filled by
     * decode.
     */
    private val encoded: Array<String?>
    private val decoded: Array<String?>

    /**
     * Walks a blob in chunks, XOR-ing each char with charKey combined with a mask that cycles
     * every 7 positions. Each chunk becomes one table entry. After the first blob it makes one
     * more pass with different settings.
     */
    init {
      val strings = arrayOfNulls<String>(14)
      var count = 0
      var blob = ""
      var blobLength = "".length
      var chunk = '+'.code
      var position = -1
      var charKey = 25
      var secondBlob = false
      while (true) {
        position++
        val chars = blob.substring(position, position + chunk).toCharArray()
        var j = 0
        // The first char is always decoded, even for chunks shorter than two
        do {
          val mask = when (j % 7) {
            0 -> 45
            1 -> 77
            2 -> 123
            3 -> 16
            4 -> 124
            5 -> 115
            else -> 16
          }
          chars[j] = (chars[j].code xor (charKey xor mask)).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        position += chunk
        // The char right after a chunk holds the next chunk's length; the increment at the top of
        // the loop then steps past that length char.
        if (position < blobLength) {
          chunk = blob[position].code
          continue
        }
        if (secondBlob) break
        blob = ""
        blobLength = "".length
        chunk = '\u0003'.code
        position = -1
        charKey = 32
        secondBlob = true
      }
      encoded = strings
      decoded = arrayOfNulls(14)
    }

    // Decodes an entry of the string table on first use and caches it
    private fun decode(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of id, key and the constant, XOR-ed together, select the slot.
      val index = (id xor key xor 0xffffc973.toInt()) and 0xffff
      decoded[index]?.let { return it }
      val chars = encoded[index]!!.toCharArray()
      val shift = SHIFTS[chars[0].code and 0xff]
      val mixed = seed xor key
      // The even key comes from the low byte of seed xor key, the odd key from the next byte; both
      // wrap into 0..255, e.g. low byte 10 with shift 45 gives -35, then 221.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys. After each use, the key is rotated right by 3
      // within 8 bits and XOR-ed with the char just decoded. E.g. evenKey 0x01 rotates to 0x20,
      // and a decoded 0x61 gives a next key of 0x41.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interned and cached, so repeated calls for the same slot return one instance.
      decoded[index] = String(chars).intern()
      return decoded[index]!!
    }
  }
}
