/*
 * Adds causality metadata to outgoing RPC call requests and waits on the causality clock carried
 * back in call results. interceptCallRequest first passes the request through withClock, which
 * attaches the client clock read from the bound database, and then through withPatchEngine, which
 * attaches the frontend session's last queued request number. Each step returns either the request
 * unchanged or a copy with one more meta entry. interceptCallResult reads a clock from the
 * result's meta and awaits it, converting a clock timeout into RpcCausalityTimeout. Meta keys and
 * log text come from a small string table that is unpacked at init and decoded lazily, with each
 * decoded entry cached.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext
import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.Transactor
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.rebase.getClientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLoggers
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlin.coroutines.coroutineContext

internal object ClientCausalityRequestInterceptor : RpcInterceptor {
  // Packed encoded strings, unpacked once and decoded on first use by decodeString
  private val encodedStrings: Array<String?> = unpackStrings()
  /**
   * Cache of decoded entries, parallel to encodedStrings; a slot stays null until decodeString
   * first fills it.
   */
  private val decodedStrings = arrayOfNulls<String>(10)
  private val log = KLoggers.logger(ClientCausalityRequestInterceptor::class)
  /**
   * Nullable serializers let an absent value encode as JSON null and let a JSON null decode back
   * to null instead of failing.
   */
  private val clockSerializer = CompressedVectorClock.serializer().nullable
  private val patchEngineSerializer = PatchEngineSynchronizationData.serializer().nullable

  /**
   * The clock step runs before the patch-engine step; each adds its entry with map plus, so a key
   * already in meta is overwritten.
   */
  override suspend fun interceptCallRequest(request: RpcMessage.CallRequest) = withClock(request).withPatchEngine()

  private suspend fun withClock(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    // A coroutine marked WithoutCausalityContextElement opts out, so no clock is attached.
    if (coroutineContext[WithoutCausalityContextElement] != null) {
      return request
    }
    // Without a bound DbContext, db() cannot be read, so the request goes out unchanged.
    if (!DbContext.isBound()) {
      return request
    }
    // If getClientClock returns null, the elvis returns the original request rather than a copy.
    return getClientClock(db())?.let { causalityClientClock ->
      request.copy(meta = request.meta + (decodeString(-1334190129, 1334193952, 44361382996597L.toInt()) to Json.encodeToJsonElement(clockSerializer, causalityClientClock.compressed())))
    } ?: request
  }

  private fun RpcMessage.CallRequest.withPatchEngine(): RpcMessage.CallRequest {
    // Without a frontend session, or with a disposed one, there is no executor to ask, so the
    // request is left as is.
    val frontendSession = ApplicationManager.getApplication().getFrontendSessionOrNull() ?: return this
    if (frontendSession.isDisposed) return this
    val lastIssuedRequest = FrontendAsyncRequestExecutor.getInstance(frontendSession).lastQueuedRequest
    // A value of -1 is treated as nothing to report, and no patch-engine entry is added.
    if (lastIssuedRequest == -1L) return this
    val data = PatchEngineSynchronizationData(lastIssuedRequest)
    return copy(meta = meta + (decodeString(466924606, 466931073, 111768400871814L.toInt()) to Json.encodeToJsonElement(patchEngineSerializer, data)))
  }

  override suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {
    // A missing key, or a value that decodes to null, returns at once without waiting.
    val compressedVectorClock = result.meta[decodeString(557504899, 557491639, 101228641692732L.toInt())]
                                  ?.let { json -> Json.decodeFromJsonElement(clockSerializer, json) }
                                ?: return

    // The trace check guards the string concatenation, so the message is built only when tracing
    // is on.
    if (log.isTraceEnabled) log.trace(decodeString(557504898, 557486912, 101228641692732L.toInt()) + coroutineContext[Transactor] +
                                      decodeString(557504897, 557482787, 101228641692732L.toInt()) + compressedVectorClock)

    try {
      // Waits on the returned clock through await before interceptCallResult completes.
      compressedVectorClock.await()
    }
    catch (e: TimedOutWaitingForClockException) {
      if (log.isWarnEnabled) log.warn(e, displayName + decodeString(557504896, 557484388, 101228641692732L.toInt()))
      // The timeout is rethrown as RpcCausalityTimeout with the original exception as its cause.
      throw RpcCausalityTimeout(decodeString(557504911, -557505075, 101228641692732L.toInt()), e)
    }
  }

  private fun unpackStrings(): Array<String?> {
    val strings = arrayOfNulls<String>(10)
    // Two segments fill the same ten-slot array; the count returned by the first is the index
    // where the second starts writing.
    val count = unpackSegment("", '/'.code, 18, strings, 0)
    unpackSegment("", '\''.code, 67, strings, count)
    return strings
  }

  // Each entry after the first is prefixed by a char holding its length
  private fun unpackSegment(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
    var count = start
    var position = 0
    var length = firstLength
    while (true) {
      val chars = packed.substring(position, position + length).toCharArray()
      var j = 0
      do {
        // Each char is XORed with key mixed with one of seven mask values, chosen by j % 7, so the
        // mask pattern repeats every seven chars.
        chars[j] = (chars[j].code xor (key xor segmentMask(j % 7))).toChar()
        j++
      }
      while (j < chars.size)
      target[count++] = String(chars).intern()
      position += length
      // Stops once position reaches the end of packed; otherwise the char at position gives the
      // next entry's length and is skipped.
      if (position >= packed.length) return count
      length = packed[position].code
      position++
    }
  }

  private fun segmentMask(index: Int): Int = when (index) {
    0 -> 93; 1 -> 107; 2 -> 121; 3 -> 48; 4 -> 7; 5 -> 52
    else -> 69
  }

  /**
   * The index derived from id and key must fall within the ten cached slots, and encodedStrings
   * must hold an entry there.
   */
  private fun decodeString(id: Int, seed: Int, key: Int): String {
    val index = (id xor key xor 0x75bb) and 0xffff
    decodedStrings[index]?.let { return it }
    val chars = encodedStrings[index]!!.toCharArray()
    // The low byte of the first encoded char, passed through substitution, gives a shift that is
    // subtracted from both starting keys.
    val shift = substitution(chars[0].code and 0xff)
    val mixed = seed xor key
    var evenKey = (mixed and 0xff) - shift
    // Keeps the key in 0..255: for example, a low byte of 10 with a shift of 30 gives -20, which
    // wraps to 236.
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    for (j in chars.indices) {
      if (j % 2 == 0) {
        chars[j] = (chars[j].code xor evenKey).toChar()
        // Rotates the byte key right by 3, so 1 becomes 32, and then XORs in the decoded char;
        // each even-position char thus depends on the earlier ones.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
      }
      else {
        chars[j] = (chars[j].code xor oddKey).toChar()
        // Odd positions use their own key chain, updated the same way from the second byte of the
        // mixed value.
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
      }
    }
    val decoded = String(chars).intern()
    decodedStrings[index] = decoded
    return decoded
  }

  /**
   * Maps a byte value to another byte value; callers pass only values masked to 0..255, so only
   * 255 reaches else.
   */
  private fun substitution(value: Int): Int = when (value) {
    0 -> 244; 1 -> 162; 2 -> 175; 3 -> 83; 4 -> 84; 5 -> 236; 6 -> 238; 7 -> 168
    8 -> 140; 9 -> 10; 10 -> 133; 11 -> 146; 12 -> 172; 13 -> 36; 14 -> 224; 15 -> 102
    16 -> 8; 17 -> 77; 18 -> 186; 19 -> 45; 20 -> 249; 21 -> 209; 22 -> 233; 23 -> 138
    24 -> 221; 25 -> 3; 26 -> 111; 27 -> 229; 28 -> 158; 29 -> 33; 30 -> 66; 31 -> 191
    32 -> 148; 33 -> 252; 34 -> 223; 35 -> 245; 36 -> 38; 37 -> 227; 38 -> 95; 39 -> 90
    40 -> 97; 41 -> 137; 42 -> 48; 43 -> 237; 44 -> 220; 45 -> 23; 46 -> 96; 47 -> 226
    48 -> 125; 49 -> 240; 50 -> 29; 51 -> 92; 52 -> 109; 53 -> 35; 54 -> 189; 55 -> 197
    56 -> 183; 57 -> 113; 58 -> 207; 59 -> 152; 60 -> 2; 61 -> 155; 62 -> 234; 63 -> 147
    64 -> 49; 65 -> 156; 66 -> 112; 67 -> 71; 68 -> 63; 69 -> 149; 70 -> 108; 71 -> 145
    72 -> 248; 73 -> 177; 74 -> 131; 75 -> 98; 76 -> 124; 77 -> 239; 78 -> 195; 79 -> 212
    80 -> 182; 81 -> 46; 82 -> 206; 83 -> 73; 84 -> 225; 85 -> 194; 86 -> 82; 87 -> 170
    88 -> 163; 89 -> 19; 90 -> 44; 91 -> 161; 92 -> 4; 93 -> 228; 94 -> 173; 95 -> 166
    96 -> 85; 97 -> 50; 98 -> 208; 99 -> 15; 100 -> 24; 101 -> 136; 102 -> 121; 103 -> 87
    104 -> 141; 105 -> 91; 106 -> 5; 107 -> 14; 108 -> 178; 109 -> 18; 110 -> 184; 111 -> 174
    112 -> 0; 113 -> 203; 114 -> 150; 115 -> 27; 116 -> 106; 117 -> 25; 118 -> 74; 119 -> 255
    120 -> 6; 121 -> 57; 122 -> 11; 123 -> 185; 124 -> 76; 125 -> 41; 126 -> 160; 127 -> 58
    128 -> 118; 129 -> 251; 130 -> 210; 131 -> 171; 132 -> 99; 133 -> 153; 134 -> 179; 135 -> 60
    136 -> 123; 137 -> 122; 138 -> 180; 139 -> 21; 140 -> 54; 141 -> 247; 142 -> 157; 143 -> 61
    144 -> 169; 145 -> 134; 146 -> 72; 147 -> 198; 148 -> 217; 149 -> 193; 150 -> 65; 151 -> 159
    152 -> 129; 153 -> 243; 154 -> 62; 155 -> 241; 156 -> 40; 157 -> 232; 158 -> 107; 159 -> 26
    160 -> 12; 161 -> 254; 162 -> 1; 163 -> 211; 164 -> 119; 165 -> 151; 166 -> 34; 167 -> 143
    168 -> 132; 169 -> 64; 170 -> 53; 171 -> 188; 172 -> 94; 173 -> 214; 174 -> 7; 175 -> 100
    176 -> 215; 177 -> 89; 178 -> 128; 179 -> 142; 180 -> 116; 181 -> 165; 182 -> 101; 183 -> 16
    184 -> 68; 185 -> 22; 186 -> 17; 187 -> 13; 188 -> 103; 189 -> 187; 190 -> 213; 191 -> 130
    192 -> 105; 193 -> 250; 194 -> 47; 195 -> 167; 196 -> 176; 197 -> 164; 198 -> 104; 199 -> 201
    200 -> 28; 201 -> 51; 202 -> 31; 203 -> 199; 204 -> 67; 205 -> 39; 206 -> 222; 207 -> 55
    208 -> 242; 209 -> 114; 210 -> 56; 211 -> 79; 212 -> 230; 213 -> 70; 214 -> 30; 215 -> 69
    216 -> 190; 217 -> 196; 218 -> 20; 219 -> 144; 220 -> 127; 221 -> 52; 222 -> 135; 223 -> 139
    224 -> 216; 225 -> 110; 226 -> 154; 227 -> 219; 228 -> 78; 229 -> 246; 230 -> 37; 231 -> 204
    232 -> 231; 233 -> 75; 234 -> 126; 235 -> 235; 236 -> 80; 237 -> 9; 238 -> 32; 239 -> 115
    240 -> 43; 241 -> 181; 242 -> 192; 243 -> 81; 244 -> 93; 245 -> 202; 246 -> 205; 247 -> 86
    248 -> 42; 249 -> 253; 250 -> 200; 251 -> 59; 252 -> 117; 253 -> 218; 254 -> 120
    else -> 88
  }
}
