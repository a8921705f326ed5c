/*
 * Connects a client session to a URI and keeps a traced connection loop running. The `connect`
 * method hands the URI to the connection layer and starts writing a session fingerprint in the
 * background. The `connectWithUser` method stores the user name, then runs the loop in
 * `connectTraced`. Each pass of the loop opens a telemetry span and suspends on the EDT collecting
 * the connection-info flow, and the exception type decides whether the loop retries or stops. Log
 * texts, span names and the tag are read from a string table through `decode`, which caches each
 * entry after its first use.
 */
package com.jetbrains.thinclient.session

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.I.r
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.rd.platform.codeWithMe.fingerprint.ClientFingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.bootstrap.ClientIdentity
import com.jetbrains.thinclient.bootstrap.ConnectionInfo
import io.opentelemetry.api.trace.StatusCode
import java.net.URI
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClientSessionConnector(private val connectionName: String, private val uri: URI) : ClientSession2 {
  override val tag: String = decode(-1875517241, -1875537395, 1956085645492L.toInt())
  override suspend fun connect() {
    r.O.Z().Z(uri)
    // The fingerprint write is launched as a separate coroutine, so connect returns without
    // waiting for it, and a failure in it does not reach this caller.
    r.O.Z().Z().launch {
      writeFingerprint(uri)
    }
  }

  companion object {
    private val CHUNK_MASK = intArrayOf(83, 62, 91, 59, 4, 114, 76)

    private val KEY_TABLE = intArrayOf(
      77, 245, 249, 180, 147, 229, 239, 209, 126, 9,
      58, 203, 218, 109, 49, 232, 24, 36, 12, 37,
      177, 52, 231, 141, 173, 3, 16, 20, 114, 100,
      251, 150, 117, 21, 82, 19, 81, 107, 6, 75,
      174, 129, 101, 104, 44, 157, 13, 123, 10, 70,
      27, 156, 48, 88, 83, 40, 199, 53, 208, 143,
      132, 91, 186, 66, 189, 165, 17, 136, 62, 197,
      85, 206, 190, 33, 131, 204, 254, 124, 220, 47,
      89, 185, 105, 50, 94, 151, 219, 216, 167, 234,
      243, 192, 236, 196, 39, 90, 228, 87, 164, 31,
      226, 135, 74, 248, 205, 215, 163, 7, 161, 99,
      212, 202, 159, 113, 241, 207, 112, 120, 98, 175,
      139, 76, 18, 11, 176, 255, 221, 133, 235, 253,
      154, 134, 237, 116, 59, 63, 160, 23, 183, 106,
      146, 148, 29, 96, 95, 64, 110, 68, 125, 2,
      195, 5, 142, 97, 211, 184, 78, 60, 25, 222,
      223, 240, 233, 119, 252, 166, 42, 242, 152, 172,
      69, 168, 182, 41, 138, 149, 198, 188, 71, 115,
      0, 51, 200, 93, 4, 30, 34, 179, 35, 170,
      230, 145, 84, 1, 102, 244, 111, 121, 67, 214,
      158, 80, 171, 15, 169, 45, 54, 227, 210, 217,
      38, 238, 127, 86, 57, 213, 153, 43, 130, 8,
      144, 140, 108, 187, 191, 32, 72, 103, 55, 194,
      14, 22, 250, 181, 46, 65, 128, 26, 201, 178,
      137, 92, 155, 162, 225, 246, 224, 122, 73, 118,
      61, 79, 193, 56, 28, 247
    )

    private val encoded: Array<String?> = arrayOfNulls(17)
    private val decoded: Array<String?> = arrayOfNulls(17)

    init {
      val count = unpack("", 8, 69, encoded, 0)
      unpack("", 9, 86, encoded, count)
    }

    private val logger = Logger.getInstance(Companion::class.java)

    // Splits a length-prefixed blob into chunks and unmasks each chunk into the string table.
    private fun unpack(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var index = start
      var length = firstLength
      var position = -1
      while (true) {
        position++
        val chars = blob.substring(position, position + length).toCharArray()
        for (k in chars.indices) {
          chars[k] = (chars[k].code xor (key xor CHUNK_MASK[k % 7])).toChar()
        }
        target[index++] = String(chars).intern()
        position += length
        if (position >= blob.length) {
          return index
        }
        length = blob[position].code
      }
    }

    // Decodes one entry of the string table and caches the result.
    private fun decode(id: Int, key: Int, seed: Int): String {
      // Only the low 16 bits of the mixed id select the slot, so distinct ids that share those
      // bits read the same cached entry.
      val slot = (id xor seed xor 0xffffa071.toInt()) and 0xffff
      val cached = decoded[slot]
      if (cached != null) {
        return cached
      }
      val chars = encoded[slot]!!.toCharArray()
      // The first encoded character, through the key table, picks a shift that is subtracted from
      // both byte keys.
      val shift = KEY_TABLE[chars[0].code and 0xff]
      val mixed = key xor seed
      // The subtraction wraps into 0..255. For example, a low byte of 10 and a shift of 200 give
      // -190, which becomes 66.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate rolling keys. After each character is decoded, its key
      // is rotated right by three bits within a byte and XORed with the decoded character, so each
      // output depends on the characters before it.
      for (k in chars.indices) {
        if (k % 2 == 0) {
          chars[k] = (chars[k].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[k].code) and 0xff
        }
        else {
          chars[k] = (chars[k].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[k].code) and 0xff
        }
      }
      val value = String(chars).intern()
      decoded[slot] = value
      return value
    }
  }

  suspend fun connectWithUser(
    connectionInfoFlow: StateFlow<ConnectionInfo>,
    userName: String
  ): Nothing {
    // The user name is stored before the connection loop starts.
    LocalUserSettings.setUserName(userName)
    // `coroutineScope` keeps any children launched during the connection tied to this call, so
    // cancelling the caller cancels them too.
    coroutineScope {
      connectTraced(connectionInfoFlow)
    }
  }

  private suspend fun connectTraced(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing {
    val seed = 28329491785530L.toInt()
    r.O.Z().I(true)

    while (true) {
      // Each retry first checks for cancellation, so a cancelled caller stops the loop instead of
      // reconnecting.
      coroutineContext.ensureActive()
      try {
        val tracer = TelemetryManager.getTracer(RDCT)
        val spanName = decode(112510799, 112493947, seed)
        // A span with a suffixed name is started and ended at once as a marker, and then the main
        // span wraps the whole EDT run.
        tracer.spanBuilder(spanName + decode(112510798, -112495156, seed)).startSpan().end()
        val span = tracer.spanBuilder(spanName).startSpan()
        try {
          span.makeCurrent().use {
            // This call suspends until cancelled or until it throws, because collecting a
            // StateFlow never completes.
            runOnEdt(connectionInfoFlow)
          }
        } catch (ex: CancellationException) {
          // Cancellation is rethrown untouched so that it does not mark the span as an error.
          throw ex
        } catch (ex: Throwable) {
          span.setStatus(StatusCode.ERROR)
          throw ex
        } finally {
          span.end()
        }
      } catch (ex: com.intellij.platform.split.connection.I.Z.P) {
        logger.info(decode(112510787, -112500706, seed) + ex.message + decode(112510786, -112514725, seed))
        throw ex
      } catch (ex: com.intellij.platform.split.connection.I.Z.I) {
        logger.info(decode(112510785, -112523399, seed) + ex.message + decode(112510784, -112516951, seed))
      } catch (ex: CancellationException) {
        logger.info(decode(112510791, -112519673, seed))
        throw ex
      } catch (ex: Throwable) {
        // Any other failure is logged as an error and then retried.
        logger.error(decode(112510790, 112507762, seed), ex)
      }
    }
  }

  private suspend fun runOnEdt(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing {
    withContext(Dispatchers.EDT) {
      // Collecting with an empty body keeps the coroutine parked on the EDT for as long as the
      // flow's scope lives.
      connectionInfoFlow.collect { }
    }
  }

  private fun writeFingerprint(uri: URI) {
    // If the identity lookup throws, a fixed decoded string is used so that a fingerprint is still
    // written.
    val identity = runCatching { ClientIdentity.identity() }
      .getOrElse { decode(-2056578576, 2056579638, 114188057098638L.toInt()) }

    val fingerprint = ClientFingerprint.from(uri, identity)
    FingerprintJsonManager().writeSessionFingerprint(fingerprint)
  }
}
