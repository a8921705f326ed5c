/*
 * Keeps a concurrent list of transport endpoints and, on connect, races them against each other.
 * Each creator is launched in its own coroutine under a lifetime nested in the registry's
 * lifetime. The first transport that is created, probed and accepted completes a shared
 * CompletableFuture, which connect awaits under the configured connect timeout. Each failure bumps
 * a shared AtomicInteger so the future fails once the failures match the creator count, and the
 * winner's channel is wrapped and attached to its handle. Log text comes from decodeString, which
 * unmasks entries unpacked once by unpackStrings and caches them by index.
 */
package com.intellij.platform.split.connection.heartbeat

import com.intellij.openapi.diagnostic.debug
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.frames.Frame
import com.intellij.platform.split.connection.frames.ReconnectableTransport
import com.intellij.platform.split.connection.frames.FrameFactory.TransportChannelFactory
import com.intellij.platform.split.connection.core.transport.errors.TransportException
import com.intellij.platform.split.connection.impl.coroutines.connectionCoroutines
import com.intellij.platform.split.connection.impl.coroutines.dispatcher
import com.intellij.platform.split.connection.config.settings.ConnectionConfig.Companion.connectTimeout
import com.intellij.platform.split.connection.config.settings.ConnectionConfig.Companion.probeTimeout
import com.intellij.util.containers.ConcurrentList
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

/**
 * The constructor lifetime is the parent of every connection lifetime created in connect, so
 * terminating it ends all attempts nested under it.
 */
class TransportCreatorRegistry(private val lifetime: Lifetime) : CreatorRegistry {

  /**
   * Reads creatorCounter, which lives in the companion and is incremented once per connect call
   * that gets past the empty check, so it counts connection attempts across all registries, not
   * registered creators.
   */
  val creatorCount: Int
    get() = creatorCounter.get()

  /**
   * ConcurrentList lets addCreator run while connect or finishCreator read the list; getCreators
   * and connect copy it with toList so the caller iterates a fixed snapshot.
   */
  private val creators: ConcurrentList<Endpoint> = ContainerUtil.createConcurrentList()

  /**
   * Gets creators of the transports from this registry.
   *
   * @return List of registered creators
   */
  override fun getCreators(): List<Endpoint> = creators.toList()

  /**
   * Adds a transport creator to this registry.
   *
   * @param creator Transport creator to add
   */
  override fun addCreator(creator: Endpoint) {
    // Duplicates are not checked: adding the same endpoint twice launches two attempts for it and
    // raises the count that finishCreator compares failures against.
    creators.add(creator)
  }

  /**
   * Adds multiple transport creators to this registry.
   *
   * @param creators List of transport creators to add
   */
  override fun addCreators(creators: List<Endpoint>) {
    // Elements go through addCreator one at a time, so a concurrent reader can see only part of
    // the batch.
    creators.forEach { addCreator(it) }
  }

  /**
   * Gets a list of transports of the given type.
   *
   * Returns empty list if no transports registered with given type.
   *
   * @param transportType Type of the transport
   * @return List of registered transport creators with given type
   */
  override fun getCreatorsByTransport(transportType: TransportType): List<Endpoint> =
    creators.filter { it.type == transportType }

  /**
   * Starts a connection attempt with every registered creator and waits for the first transport.
   *
   * @param lifetime Lifetime whose termination is logged
   * @return TransportInfo of the established connection
   * @throws TransportException if no creators are registered
   */
  override suspend fun connect(lifetime: Lifetime): TransportInfo {
    // toInt keeps only the low 32 bits of the literal; the resulting key is combined with each
    // pair of numbers to select and unmask one cached log string.
    val stringKey = 53838768055633L.toInt()
    LOG.info(decodeString(1353035610 - 33616, -1353035610 + 38543, stringKey) + creators.size)

    // An empty registry fails at once rather than waiting for the timeout, and before
    // creatorCounter is touched.
    if (creators.isEmpty()) {
      throw TransportException(decodeString(1353035610 - 33617, -1353035610 + 37031, stringKey))
    }

    val connectionResultFuture = CompletableFuture<TransportInfo>()
    // Attempts hang off the registry's own lifetime, not the lifetime argument, which is only used
    // for the termination log below; terminating connectionLifetime ends every attempt nested in
    // it.
    val connectionLifetime = this.lifetime.createNested()
    // getAndIncrement returns the old value, so the first connect call is attempt 0 and the next
    // is 1, counted across every registry instance.
    val attemptNumber = creatorCounter.getAndIncrement()
    val logMessage = decodeString(1353035610 - 33618, 1353035610 - 31430, stringKey) + attemptNumber

    // onTermination runs when the caller's lifetime ends, which may be after connect has returned;
    // it only logs and does not cancel any attempt.
    lifetime.onTermination {
      logDebugMessage(logMessage)
    }

    // Track number of failed connections
    val failedAttemptsCount = AtomicInteger(0)

    // Iterating a snapshot keeps the launch loop stable if creators are added meanwhile;
    // finishCreator, though, compares failures with the list size at the time of each failure.
    val creatorListSnapshot = creators.toList()

    for (creator in creatorListSnapshot) {
      val creatorAttemptKey = decodeString(1353035610 - 33619, 1353035610 - 39014, stringKey) + creator.type.stringId +
                              decodeString(1353035610 - 33620, -1353035610 + 15456, stringKey) + attemptNumber

      // The lambda form builds the message only when debug logging is enabled.
      LOG.debug { creatorAttemptKey + decodeString(1353035610 - 33621, 1353035610 - 36031, stringKey) + creator.name }

      // launch returns at once, so all creators run concurrently on dispatcher and the loop waits
      // for none of them.
      connectionCoroutines.scope.launch(dispatcher) {
        connectAttempt(
          connectionLifetime,
          creator,
          creatorAttemptKey,
          attemptNumber,
          connectionResultFuture,
          failedAttemptsCount,
          logMessage
        )
      }
    }

    // Await transport
    val timeout = connectTimeout.value
    LOG.info(logMessage + decodeString(1353035610 - 33622, 1353035610 - 43763, stringKey) + timeout +
             decodeString(1353035610 - 33623, -1353035610 + 43174, stringKey))

    // Any throwable, whether the timeout, the TransportException set by finishCreator or
    // cancellation of the caller, terminates connectionLifetime and every pending attempt before
    // being rethrown; on success the lifetime stays alive so the winning transport keeps running.
    val result = try {
      // withTimeoutOrNull yields null when the timeout expires, and the elvis turns that null into
      // an IllegalStateException.
      withTimeoutOrNull(timeout) {
        awaitCoroutine(connectionResultFuture, logMessage)
      } ?: throw IllegalStateException(decodeString(1353035610 - 33624, 1353035610 - 40853, stringKey) + timeout)
    }
    catch (e: Throwable) {
      connectionLifetime.terminate()
      throw e
    }

    LOG.info(logMessage + decodeString(1353035610 - 33625, 1353035610 - 29846, stringKey) + result.name)

    return result
  }

  /**
   * Runs one creator's attempt: a probed transport completes the result, anything else counts as a failure.
   */
  private suspend fun connectAttempt(
    connectionLifetime: LifetimeDefinition,
    creator: Endpoint,
    creatorAttemptKey: String,
    attemptNumber: Int,
    connectionResultFuture: CompletableFuture<TransportInfo>,
    failedAttemptsCount: AtomicInteger,
    logMessage: String,
  ) {
    // Each attempt gets its own child lifetime so a failing creator can be terminated alone
    // without touching its siblings or the winner.
    val attemptLifetime = connectionLifetime.createNested()
    val transportInfo = creator.createTransport(attemptLifetime)
    // The conditions short-circuit: a null transport skips probing, a failed probe skips
    // completion, and complete returns false once another attempt has already won, so
    // registerTransport runs at most once per connect and a late transport is handled as a failure
    // with its lifetime terminated.
    if (transportInfo != null && probeTransport(creatorAttemptKey, transportInfo) && connectionResultFuture.complete(transportInfo)) {
      registerTransport(creatorAttemptKey, transportInfo)
    }
    else {
      // logMessage fills the creationType slot and creatorAttemptKey fills the logMessage slot, so
      // finishCreator prefixes its debug line with the per-creator key and its error with the
      // attempt-wide message.
      onCreatorFinished(failedAttemptsCount, connectionResultFuture, logMessage, attemptNumber, creatorAttemptKey, creator, attemptLifetime)
    }
  }

  /**
   * Handles a failed connection attempt
   */
  private fun onCreatorFinished(
    failedAttemptsCount: AtomicInteger,
    connectionResultFuture: CompletableFuture<TransportInfo>,
    creationType: String,
    attemptNumber: Int,
    logMessage: String,
    creator: Endpoint,
    connectionLifetime: LifetimeDefinition,
  ): Unit = finishCreator(failedAttemptsCount, this, connectionResultFuture, creationType, attemptNumber, logMessage, creator, connectionLifetime)

  /**
   * Only the attempt that won the future calls this; the channel is wrapped by
   * TransportChannelFactory.create and attached to the transport's own handle, and the cast throws
   * ClassCastException if the wrapper is not a Frame.
   */
  private fun registerTransport(creatorName: String, transportInfo: TransportInfo) {
    val stringKey = 80558232094434L.toInt()
    LOG.info(creatorName + decodeString(1825542960 - 50052, 1825542960 - 40137, stringKey) + transportInfo.name)
    val spliceChannel = TransportChannelFactory.create(
      transportInfo.channel,
    )
    transportInfo.handle.attach(spliceChannel as Frame)
  }

  /**
   * Returns true only when probeCoroutine answers within probeTimeout with a
   * ReconnectableTransport whose probe also returns true; a null result or any other type returns
   * false, and the caller then counts the creator as failed.
   */
  private suspend fun probeTransport(creatorName: String, probeTransportInfo: TransportInfo): Boolean {
    val stringKey = 93530290431943L.toInt()
    val timeout = probeTimeout.value
    LOG.info(creatorName + decodeString(-1212397500 + 26180, -1212397500 + 32551, stringKey) + probeTransportInfo.name +
             decodeString(-1212397500 + 26183, 1212397500 - 19633, stringKey) + timeout)

    val channelResponse = withTimeoutOrNull(timeout) {
      probeCoroutine(probeTransportInfo)
    }

    if (channelResponse == null) {
      LOG.debug { creatorName + decodeString(-1212397500 + 26182, -1212397500 + 43431, stringKey) + timeout }
      return false
    }

    // Unexpected response types are logged at warn level, while a timeout is only logged at debug.
    if (channelResponse !is ReconnectableTransport) {
      LOG.warn(creatorName + decodeString(-1212397500 + 26185, -1212397500 + 42963, stringKey) + channelResponse)
      return false
    }

    return channelResponse.probe()
  }

  /**
   * Called from the onTermination handler registered in connect, so this line is written when the
   * caller's lifetime ends, not when the connection does.
   */
  private fun logDebugMessage(logMessage: String) {
    val stringKey = 43745672386586L.toInt()
    LOG.debug { logMessage + decodeString(1430497980 - 22890, 1430497980 - 14265, stringKey) }
  }

  companion object {
    /**
     * Counts one failed creator, ends its attempt lifetime and fails the shared future when the
     * count equals the creator list size. Example: with three creators, failures 1 and 2 only
     * terminate lifetimes, and failure 3 completes the future exceptionally. completeExceptionally
     * on an already completed future has no effect.
     */
    private fun finishCreator(
      failedAttemptsCount: AtomicInteger,
      registry: TransportCreatorRegistry,
      connectionResultFuture: CompletableFuture<TransportInfo>,
      creationType: String,
      attemptNumber: Int,
      logMessage: String,
      creator: Endpoint,
      connectionLifetime: LifetimeDefinition,
    ) {
      val stringKey = 71084844167044L.toInt()
      LOG.debug { logMessage + decodeString(-1159576290 + 25007, -1159576290 + 24840, stringKey) + creator.name }
      // incrementAndGet gives each failing coroutine a distinct count, so only one of them can see
      // the value that equals the size.
      val failedCount = failedAttemptsCount.incrementAndGet()

      // Terminate the attempt's lifetime
      connectionLifetime.terminate(true)

      // Check if all connections have failed
      if (failedCount == registry.creators.size) {
        val errorMessage = creationType + decodeString(-1159576290 + 24996, 1159576290 - 21652, stringKey) + registry.creators.size +
                           decodeString(-1159576290 + 24997, 1159576290 - 36272, stringKey) + attemptNumber +
                           decodeString(-1159576290 + 24994, 1159576290 - 23392, stringKey)
        connectionResultFuture.completeExceptionally(TransportException(errorMessage))
      }
    }

    /**
     * Initialized when the companion loads, before any decodeString call; both arrays hold 27
     * entries, so every index computed in decodeString must fall below 27.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    private val decodedStrings = arrayOfNulls<String>(27)
    /**
     * Lives in the companion, so it is shared by all registry instances; see creatorCount.
     */
    private val creatorCounter = AtomicInteger(0)

    // Splits the packed literals into length-prefixed chunks and unmasks each chunk
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(27)
      var count = 0
      var packed = ""
      var packedLength = packed.length
      // The first chunk has a fixed length of 21; each later length is read from the character
      // just before that chunk.
      var chunkLength = 21
      // Starting at -1 lets the offset++ at the top of the loop land on 0 for the first chunk and
      // step past the length character for later ones. Example: a 21-character first chunk covers
      // offsets 0 to 20, its successor's length sits at 21, and that chunk starts at 22.
      var offset = -1
      var mask = 33
      var lastPart = false
      while (true) {
        offset++
        val chars = packed.substring(offset, offset + chunkLength).toCharArray()
        var q = 0
        do {
          // The key cycles with period 7 over the position in the chunk and is XORed with the
          // current literal's mask before being applied to each character.
          val xorKey = when (q % 7) {
            0 -> 49
            1 -> 14
            2 -> 61
            3 -> 114
            4 -> 77
            5 -> 65
            else -> 86
          }
          chars[q] = (chars[q].code xor (mask xor xorKey)).toChar()
          q++
        } while (q < chars.size)
        // Chunks fill the array in order across both literals, so an entry's index is its chunk's
        // position, and more than 27 chunks would overflow the array.
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < packedLength) {
          chunkLength = packed[offset].code
          continue
        }
        // After the first literal ends, the loop switches once to the second literal with its own
        // mask; lastPart then stops it when the second ends.
        if (lastPart) break
        // The second packed literal uses another mask
        packed = ""
        packedLength = packed.length
        chunkLength = 21
        offset = -1
        mask = 9
        lastPart = true
      }
      return strings
    }

    /**
     * Maps i and k to an array index, returns the cached string when present, and otherwise
     * unmasks the entry with two running keys derived from j and k before caching it.
     */
    private fun decodeString(i: Int, j: Int, k: Int): String {
      // Masking with 0xFFFF keeps the low 16 bits; any index of 27 or more throws
      // ArrayIndexOutOfBoundsException.
      val x = (i xor k xor 0x95e) and 0xFFFF

      val cached = decodedStrings[x]
      if (cached != null) return cached

      // The !! throws NullPointerException if unpackStrings left that slot empty.
      val chars = encodedStrings[x]!!.toCharArray()
      // The lookup uses the low byte of the first encoded character, and that character is then
      // unmasked below like the rest.
      val shift = when (chars[0].code and 0xFF) {
        0 -> 104
        1 -> 164
        2 -> 95
        3 -> 235
        4 -> 218
        5 -> 20
        6 -> 16
        7 -> 236
        8 -> 68
        9 -> 15
        10 -> 223
        11 -> 93
        12 -> 79
        13 -> 219
        14 -> 127
        15 -> 249
        16 -> 206
        17 -> 203
        18 -> 159
        19 -> 117
        20 -> 191
        21 -> 125
        22 -> 152
        23 -> 92
        24 -> 146
        25 -> 226
        26 -> 250
        27 -> 0
        28 -> 100
        29 -> 207
        30 -> 82
        31 -> 139
        32 -> 180
        33 -> 253
        34 -> 25
        35 -> 129
        36 -> 113
        37 -> 43
        38 -> 7
        39 -> 72
        40 -> 137
        41 -> 153
        42 -> 45
        43 -> 217
        44 -> 163
        45 -> 107
        46 -> 105
        47 -> 232
        48 -> 176
        49 -> 228
        50 -> 97
        51 -> 130
        52 -> 231
        53 -> 205
        54 -> 13
        55 -> 26
        56 -> 213
        57 -> 143
        58 -> 255
        59 -> 86
        60 -> 246
        61 -> 194
        62 -> 35
        63 -> 78
        64 -> 171
        65 -> 142
        66 -> 31
        67 -> 214
        68 -> 71
        69 -> 252
        70 -> 44
        71 -> 147
        72 -> 211
        73 -> 67
        74 -> 157
        75 -> 59
        76 -> 168
        77 -> 111
        78 -> 239
        79 -> 70
        80 -> 202
        81 -> 38
        82 -> 208
        83 -> 240
        84 -> 19
        85 -> 98
        86 -> 54
        87 -> 3
        88 -> 17
        89 -> 160
        90 -> 140
        91 -> 179
        92 -> 109
        93 -> 221
        94 -> 56
        95 -> 87
        96 -> 189
        97 -> 156
        98 -> 148
        99 -> 110
        100 -> 131
        101 -> 115
        102 -> 222
        103 -> 4
        104 -> 230
        105 -> 53
        106 -> 158
        107 -> 174
        108 -> 121
        109 -> 103
        110 -> 233
        111 -> 36
        112 -> 6
        113 -> 47
        114 -> 106
        115 -> 66
        116 -> 126
        117 -> 37
        118 -> 204
        119 -> 165
        120 -> 74
        121 -> 224
        122 -> 89
        123 -> 81
        124 -> 101
        125 -> 80
        126 -> 135
        127 -> 69
        128 -> 200
        129 -> 55
        130 -> 29
        131 -> 215
        132 -> 182
        133 -> 120
        134 -> 32
        135 -> 177
        136 -> 5
        137 -> 210
        138 -> 195
        139 -> 76
        140 -> 57
        141 -> 39
        142 -> 34
        143 -> 49
        144 -> 88
        145 -> 75
        146 -> 108
        147 -> 2
        148 -> 118
        149 -> 181
        150 -> 116
        151 -> 42
        152 -> 149
        153 -> 40
        154 -> 112
        155 -> 102
        156 -> 77
        157 -> 18
        158 -> 24
        159 -> 133
        160 -> 128
        161 -> 184
        162 -> 190
        163 -> 9
        164 -> 212
        165 -> 33
        166 -> 99
        167 -> 161
        168 -> 84
        169 -> 51
        170 -> 216
        171 -> 14
        172 -> 94
        173 -> 91
        174 -> 1
        175 -> 196
        176 -> 136
        177 -> 175
        178 -> 124
        179 -> 192
        180 -> 243
        181 -> 241
        182 -> 12
        183 -> 41
        184 -> 22
        185 -> 10
        186 -> 65
        187 -> 237
        188 -> 225
        189 -> 220
        190 -> 172
        191 -> 251
        192 -> 63
        193 -> 21
        194 -> 23
        195 -> 227
        196 -> 169
        197 -> 188
        198 -> 166
        199 -> 52
        200 -> 198
        201 -> 141
        202 -> 50
        203 -> 173
        204 -> 28
        205 -> 96
        206 -> 183
        207 -> 201
        208 -> 114
        209 -> 155
        210 -> 209
        211 -> 60
        212 -> 145
        213 -> 144
        214 -> 61
        215 -> 138
        216 -> 245
        217 -> 123
        218 -> 64
        219 -> 254
        220 -> 48
        221 -> 193
        222 -> 197
        223 -> 151
        224 -> 83
        225 -> 58
        226 -> 170
        227 -> 122
        228 -> 134
        229 -> 242
        230 -> 199
        231 -> 46
        232 -> 229
        233 -> 30
        234 -> 247
        235 -> 73
        236 -> 154
        237 -> 150
        238 -> 119
        239 -> 187
        240 -> 11
        241 -> 85
        242 -> 27
        243 -> 234
        244 -> 185
        245 -> 167
        246 -> 90
        247 -> 178
        248 -> 186
        249 -> 8
        250 -> 62
        251 -> 238
        252 -> 132
        253 -> 248
        254 -> 162
        else -> 244
      }

      // Even positions start from the low byte of j xor k and odd positions from the next byte,
      // each reduced by shift modulo 256. Example: a low byte of 10 with a shift of 20 gives -10,
      // corrected to 246.
      val seed = j xor k
      var evenKey = (seed and 0xFF) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((seed and 0xFFFF) ushr 8) - shift
      if (oddKey < 0) oddKey += 256

      // After each character its lane's key is rotated right by 3 within 8 bits and XORed with the
      // just-unmasked character, so each output depends on earlier characters of its lane.
      // Example: key 9 rotates to 33, since ushr 3 gives 1, shl 5 gives 288, their or is 289,
      // masked to 33.
      for (q in chars.indices) {
        if (q % 2 == 0) {
          chars[q] = (chars[q].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[q].code) and 0xFF
        }
        else {
          chars[q] = (chars[q].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[q].code) and 0xFF
        }
      }

      // Interned and cached, so later calls with the same index return the same instance; the
      // writes are unsynchronized, so racing callers may each decode and store equal strings.
      val result = String(chars).intern()
      decodedStrings[x] = result
      return result
    }
  }
}
