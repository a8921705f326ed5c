/*
 * Serves one browser resource request by forwarding it through the rd model and streaming the
 * answer back to CEF. processRequest starts a remote request and keeps the returned response
 * model, getResponseHeaders copies that model's metadata into CEF, and readResponse pulls the body
 * by refilling one reusable buffer one remote chunk at a time. Every remote call is bound to one
 * lifetime and answered on the given scheduler, and cancel ends that lifetime. Debug text comes
 * from a companion that rebuilds constant strings from numeric arguments and caches them.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefResourceRequest
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.printToString
import java.nio.ByteBuffer
import org.cef.callback.CefCallback
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse

/**
 * One instance handles exactly one request, so its buffer, eof flag and response model are
 * per-request state.
 */
class FrontendCefResourceHandler(
    private val browserId: Int,
    private val model: RdCefBrowser,
    private val frame: RdCefFrame?,
    private val requestId: Long,
    private val callbackScheduler: IScheduler
) : CefResourceHandler {

  /**
   * Bounds both the resource request and every chunk request; terminating it in cancel ends
   * whatever remote call is still pending.
   */
  private val lifetime = LifetimeDefinition()
  /**
   * Set only when the request task succeeds, so getResponseHeaders and readResponse must not run
   * before callback.Continue from processRequest.
   */
  private lateinit var responseModel: RdCefResponse

  /**
   * The registry value is a size in kilobytes, with 16 as the default and 1..1024 as the allowed
   * range; the default gives 16 * 1024 = 16384 bytes per chunk.
   */
  private val packetSize: Int =
      Registry.intValue(decryptString(821546760 + 12606, -821546760 - 37153, 100292602905114L.toInt()),
                        16, 1, 1024) * 1024

  /**
   * Flipping the empty buffer sets its limit to 0, so the first readResponse sees nothing
   * remaining and requests the first chunk.
   */
  private val buffer: ByteBuffer = ByteBuffer.allocate(packetSize).apply { flip() }

  /**
   * Becomes true once a chunk comes back shorter than the buffer, which tells readResponse to stop
   * asking for more.
   */
  private var eof = false

  /**
   * Returns true right away and finishes asynchronously: CEF waits until the task result calls
   * Continue or cancel on the callback.
   */
  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    log { decryptString(406054860 + 15742, 406054860 + 10118, 62633914164996L.toInt()) + request }
    val requestModel = RdCefResourceRequest(request.toModel(), frame)
    model.resourceRequest.startAndAdviseOn(lifetime, callbackScheduler, requestModel) { result ->
      when (result) {
        is RdTaskResult.Success -> {
          responseModel = result.value
          log {
            decryptString(233304600 - 31954, 233304600 - 32177, 63187792115466L.toInt()) +
            responseModel.printToString()
          }
          // A negative status from the remote side is treated as a failed request, so CEF is told
          // to cancel instead of reading headers.
          if (responseModel.status < 0) {
            callback.cancel()
          }
          else {
            callback.Continue()
          }
        }
        is RdTaskResult.Cancelled -> {
          log { decryptString(-381937980 + 5184, 381937980 - 2736, 107966505969993L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decryptString(1851363750 + 64159, 1851494820 - 57990, 48092600258063L.toInt()) }
          callback.cancel()
        }
      }
    }
    return true
  }

  override fun getResponseHeaders(response: CefResponse,
                                  responseLengthRef: IntRef,
                                  redirectUrlRef: StringRef) {
    log { decryptString(-1633918620 - 11474, -1633918620 - 2136, 137213981259481L.toInt()) }
    // Error code, status, text, MIME type, headers, length and redirect all come from the stored
    // response model unchanged; duplicate header names collapse to the last value because
    // associate keeps the last pair.
    response.setError(CefLoadHandler.ErrorCode.findByCode(responseModel.errorCode))
    response.status = responseModel.status
    response.statusText = responseModel.statusText
    response.mimeType = responseModel.mimeType
    response.setHeaderMap(responseModel.headers.associate { it.name to it.value })
    responseLengthRef.set(responseModel.length)
    redirectUrlRef.set(responseModel.redirectUrl)
  }

  /**
   * Three outcomes: buffered bytes are copied out, true with zero bytes schedules an asynchronous
   * refill, and false ends the body once eof is set and the buffer is drained.
   */
  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val n = buffer.remaining()
    if (n > 0) {
      // Copies at most what CEF asked for; e.g. 1000 buffered and 400 requested leaves 600 for
      // later calls.
      val min = bytesToRead.coerceAtMost(n)
      buffer.get(dataOut, 0, min)
      bytesRead.set(min)
      log {
        val key = 70159950528695L.toInt()
        decryptString(1659739410 - 6675, -1659739410 - 5148, key) + min +
        decryptString(1659739410 - 6676, 1659739410 + 8640, key)
      }
      return true
    }
    // Zero bytes read with a true return means data will arrive later through callback.Continue.
    bytesRead.set(0)
    if (eof) {
      log { decryptString(-1598267580 - 6677, 1598267580 + 18755, 55528033879913L.toInt()) }
      return false
    }
    // Clearing resets position and limit so the next chunk is written from the start of the
    // buffer.
    buffer.clear()
    log { decryptString(1998031080 - 22673, 1998031080 - 22650, 36534989845008L.toInt()) }
    // Asks for at most the buffer's capacity, so one chunk never needs more room than the buffer
    // has.
    responseModel.nextDataChunk.startAndAdviseOn(lifetime, callbackScheduler, buffer.capacity()) { result ->
      when (result) {
        is RdTaskResult.Success -> {
          buffer.put(result.value)
          // a chunk that does not fill the buffer is the last one
          eof = buffer.hasRemaining()
          // Switches the buffer from writing to reading: a 1000-byte chunk in a 16384-byte buffer
          // gives limit 1000 and eof true.
          buffer.flip()
          log { decryptString(1647025620 - 7941, -1647025620 + 30385, 44622062238858L.toInt()) + eof }
          callback.Continue()
        }
        is RdTaskResult.Cancelled -> {
          log { decryptString(-400156710 + 23063, 400156710 + 394, 36231943959475L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decryptString(1511499240 + 59178, 1511499240 + 56586, 100808688979793L.toInt()) }
          callback.cancel()
        }
      }
    }
    return true
  }

  /**
   * Called by CEF to abort; ending the lifetime releases the pending remote request or chunk call.
   */
  override fun cancel() {
    log { decryptString(-66714630 + 51807, 66714630 - 34873, 22930763713561L.toInt()) }
    lifetime.terminate()
  }

  /**
   * The lambda runs only when debug logging is on, so message text is never built otherwise; each
   * line is prefixed with the browser and request ids.
   */
  private fun log(messageProvider: () -> String) {
    if (LOG.isDebugEnabled) {
      val key = 21146437465401L.toInt()
      val message = messageProvider()
      LOG.debug(decryptString(-1981516260 + 33102, -1981516260 + 15367, key) + browserId +
                decryptString(-1981516260 + 33101, -1981516260 + 10200, key) + requestId +
                decryptString(-1981516260 + 33100, 1981516260 - 8324, key) + message)
    }
  }

  companion object {
    // per-string starting offsets, selected by the first character of an encoded entry
    private val SHIFT_TABLE = intArrayOf(
        232, 200, 73, 37, 105, 78, 158, 171, 224, 150,
        189, 21, 90, 117, 243, 2, 41, 125, 151, 22,
        7, 30, 163, 93, 182, 204, 27, 184, 178, 176,
        234, 180, 94, 132, 56, 138, 154, 52, 248, 50,
        127, 124, 145, 118, 226, 74, 112, 195, 100, 188,
        137, 42, 193, 126, 44, 185, 251, 252, 53, 191,
        153, 6, 249, 24, 86, 119, 160, 208, 122, 217,
        246, 220, 167, 161, 63, 35, 113, 211, 142, 51,
        87, 89, 143, 13, 135, 233, 57, 131, 9, 155,
        169, 109, 206, 17, 221, 65, 68, 111, 1, 5,
        141, 4, 3, 34, 26, 245, 222, 202, 250, 242,
        38, 136, 70, 66, 165, 244, 98, 96, 14, 227,
        59, 60, 181, 207, 8, 168, 104, 33, 186, 120,
        0, 39, 254, 55, 209, 75, 102, 110, 159, 88,
        71, 214, 18, 177, 156, 19, 101, 216, 82, 40,
        219, 76, 173, 115, 106, 253, 46, 240, 23, 162,
        147, 194, 255, 164, 197, 198, 91, 166, 10, 108,
        80, 123, 49, 25, 92, 196, 99, 152, 241, 236,
        20, 45, 103, 144, 215, 61, 187, 31, 190, 95,
        97, 58, 148, 238, 179, 140, 121, 237, 146, 199,
        32, 133, 72, 157, 29, 201, 81, 114, 129, 172,
        205, 230, 225, 229, 183, 48, 174, 192, 247, 228,
        212, 85, 134, 16, 12, 231, 11, 79, 170, 77,
        239, 210, 54, 139, 69, 47, 15, 213, 175, 64,
        84, 28, 83, 36, 203, 107, 43, 128, 218, 116,
        149, 130, 223, 62, 235, 67
    )

    /**
     * Filled once in init with masked entries; indices line up with decodedStrings.
     */
    private val encodedStrings: Array<String?>
    /**
     * Lazily filled cache: each slot is computed on first use and reused afterwards.
     */
    private val decodedStrings: Array<String?>

    // splits the two length-prefixed blocks into entries and unmasks each entry
    init {
      // Each pass takes one chunk of data, unmasks every character with key xor a mask that
      // repeats every seven characters, and stores it; the character just after a chunk gives the
      // next chunk's length.
      val strings = arrayOfNulls<String>(31)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 5
      var position = -1
      var key = 87
      var secondBlock = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var j = 0
        do {
          val mask = when (j % 7) {
            0 -> 38
            1 -> 123
            2 -> 99
            3 -> 120
            4 -> 60
            5 -> 96
            else -> 32
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        // After the first block ends, the loop restarts once on the second block with its own
        // starting length and key, then stops.
        if (secondBlock) break
        data = ""
        dataLength = data.length
        chunkLength = 19
        position = -1
        key = 57
        secondBlock = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(31)
    }

    // decodes the entry selected by id and key once and caches the result
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // The three arguments are folded into one 16-bit slot index, so different argument triples
      // can select the same cached entry.
      val index = (id xor key xor 0x425e) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // Bytes of seed xor key, minus the shift picked by the entry's first character, wrapped
        // into 0..255; e.g. low byte 10 and shift 20 give -10 + 256 = 246.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys; each key is rotated right by three
        // bits and mixed with the character just produced, so every output depends on the ones
        // before it.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
