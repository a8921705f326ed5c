/*
 * Tracks the connection state of a session as a state machine built on two coroutine shared flows.
 * Callers push requested states through updateState into a private events flow. A collector
 * launched in init reads the current state, checks the pair with isTransitionAllowed, and only
 * then emits the new state into mutableState. A second collector forwards every state in
 * mutableState to the subclass's onStateChange. mutableState is seeded with NotConnected and
 * replays its latest value, so awaitCurrentState and stateFlow see the most recent accepted state.
 * Log and error texts come from a packed string table that is decoded lazily and cached per slot.
 */
package com.intellij.platform.split.connection.state

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Subclasses supply name, handleExit and onStateChange. Both collectors started in init run in the
 * given scope, so they live until that scope is cancelled.
 */
abstract class BaseConnectionStateHandler(protected val scope: CoroutineScope) {
  companion object {
    /**
     * Built once when the companion is initialised, before any decode call can read it.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Cache parallel to encodedStrings with the same 9 slots, so every slot computed in decode
     * must fall in 0..8.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(9)
    private val logger = Logger.getInstance(BaseConnectionStateHandler.Companion::class.java)
    private val initialState: ConnectionStateKind = ConnectionStateKind.NotConnected
    /**
     * A replay of one keeps exactly the latest state, which is what awaitCurrentState and new
     * stateFlow collectors read.
     */
    private const val replayCount = 1
    /**
     * Extra buffer beyond the replay slot: emitters only suspend once 10 undelivered values pile
     * up behind a slow collector.
     */
    private const val bufferCapacity = 10

    // Splits the packed string data into the encoded string table used by decode()
    private fun unpackStrings(): Array<String?> {
      val table = arrayOfNulls<String>(9)
      var count = 0
      var data = ""
      var length = data.length
      // The first chunk has a fixed length of 14. Each later chunk's length is read from the
      // character that follows the previous chunk.
      var chunkLength = 14
      // Starts at -1 because the loop increments before reading. Afterwards the increment skips
      // the length character that position is left on.
      var position = -1
      var key = 45
      var lastPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (index in chars.indices) {
          // The mask repeats every 7 characters, and each character is XORed with key xor mask.
          // For index 9 that is key xor 42.
          val mask = when (index % 7) {
            0 -> 8
            1 -> 42
            2 -> 119
            3 -> 100
            4 -> 46
            5 -> 61
            else -> 20
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
        }
        // count grows once per chunk across both passes. More than 9 chunks in total would overrun
        // the 9-slot table with an ArrayIndexOutOfBoundsException.
        table[count++] = String(chars).intern()
        position += chunkLength
        // A character left after the chunk means another chunk follows, and its code is that
        // chunk's length.
        if (position < length) {
          chunkLength = data[position].code
          continue
        }
        // The first time the data runs out, the loop switches to the second data with key 65 and a
        // first chunk length of 34. The second time, it stops.
        if (lastPart) {
          break
        }
        lastPart = true
        data = ""
        length = data.length
        chunkLength = '"'.code
        position = -1
        key = 65
      }
      return table
    }

    // Decodes an entry of the encoded string table once and caches the result
    private fun decode(slotKey: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits survive the mask. For example, if slotKey xor salt ends in 0xB813,
      // then 0xB813 xor 0xB812 gives slot 1. Each caller picks slotKey and salt so that the result
      // is a valid table index.
      val slot = (slotKey xor salt xor 0xffffb812.toInt()) and 0xffff
      // Decoding work happens once per slot. Later calls with the same slot return the cached
      // string.
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The offset comes from a fixed 256-entry lookup on the low byte of the first character,
        // so an empty table entry would throw at chars[0].
        val offset = when (chars[0].code and 0xff) {
          0 -> 143
          1 -> 182
          2 -> 48
          3 -> 155
          4 -> 22
          5 -> 110
          6 -> 195
          7 -> 70
          8 -> 38
          9 -> 108
          10 -> 245
          11 -> 159
          12 -> 8
          13 -> 13
          14 -> 36
          15 -> 11
          16 -> 89
          17 -> 226
          18 -> 73
          19 -> 162
          20 -> 173
          21 -> 21
          22 -> 68
          23 -> 129
          24 -> 12
          25 -> 132
          26 -> 145
          27 -> 69
          28 -> 113
          29 -> 118
          30 -> 253
          31 -> 147
          32 -> 106
          33 -> 136
          34 -> 251
          35 -> 248
          36 -> 172
          37 -> 194
          38 -> 156
          39 -> 41
          40 -> 123
          41 -> 3
          42 -> 94
          43 -> 83
          44 -> 165
          45 -> 141
          46 -> 193
          47 -> 217
          48 -> 142
          49 -> 220
          50 -> 237
          51 -> 55
          52 -> 7
          53 -> 65
          54 -> 247
          55 -> 131
          56 -> 26
          57 -> 102
          58 -> 37
          59 -> 53
          60 -> 24
          61 -> 140
          62 -> 44
          63 -> 183
          64 -> 137
          65 -> 98
          66 -> 34
          67 -> 244
          68 -> 35
          69 -> 61
          70 -> 43
          71 -> 230
          72 -> 62
          73 -> 186
          74 -> 225
          75 -> 221
          76 -> 144
          77 -> 212
          78 -> 177
          79 -> 234
          80 -> 92
          81 -> 160
          82 -> 31
          83 -> 40
          84 -> 59
          85 -> 231
          86 -> 201
          87 -> 219
          88 -> 64
          89 -> 30
          90 -> 101
          91 -> 249
          92 -> 204
          93 -> 148
          94 -> 252
          95 -> 218
          96 -> 222
          97 -> 45
          98 -> 66
          99 -> 242
          100 -> 255
          101 -> 17
          102 -> 52
          103 -> 42
          104 -> 243
          105 -> 235
          106 -> 23
          107 -> 146
          108 -> 238
          109 -> 213
          110 -> 20
          111 -> 250
          112 -> 198
          113 -> 57
          114 -> 63
          115 -> 169
          116 -> 39
          117 -> 236
          118 -> 223
          119 -> 112
          120 -> 185
          121 -> 202
          122 -> 71
          123 -> 28
          124 -> 209
          125 -> 164
          126 -> 203
          127 -> 200
          128 -> 188
          129 -> 2
          130 -> 125
          131 -> 18
          132 -> 174
          133 -> 149
          134 -> 16
          135 -> 163
          136 -> 168
          137 -> 77
          138 -> 196
          139 -> 114
          140 -> 81
          141 -> 75
          142 -> 239
          143 -> 214
          144 -> 122
          145 -> 67
          146 -> 181
          147 -> 197
          148 -> 171
          149 -> 216
          150 -> 76
          151 -> 119
          152 -> 29
          153 -> 130
          154 -> 254
          155 -> 25
          156 -> 184
          157 -> 86
          158 -> 14
          159 -> 97
          160 -> 208
          161 -> 9
          162 -> 107
          163 -> 88
          164 -> 84
          165 -> 191
          166 -> 115
          167 -> 51
          168 -> 178
          169 -> 54
          170 -> 1
          171 -> 175
          172 -> 246
          173 -> 100
          174 -> 109
          175 -> 91
          176 -> 150
          177 -> 151
          178 -> 139
          179 -> 85
          180 -> 10
          181 -> 157
          182 -> 60
          183 -> 56
          184 -> 47
          185 -> 46
          186 -> 74
          187 -> 134
          188 -> 58
          189 -> 27
          190 -> 104
          191 -> 133
          192 -> 152
          193 -> 192
          194 -> 240
          195 -> 121
          196 -> 105
          197 -> 49
          198 -> 93
          199 -> 6
          200 -> 96
          201 -> 233
          202 -> 215
          203 -> 87
          204 -> 229
          205 -> 206
          206 -> 124
          207 -> 166
          208 -> 15
          209 -> 224
          210 -> 161
          211 -> 78
          212 -> 211
          213 -> 111
          214 -> 153
          215 -> 120
          216 -> 126
          217 -> 5
          218 -> 19
          219 -> 187
          220 -> 158
          221 -> 135
          222 -> 179
          223 -> 99
          224 -> 207
          225 -> 32
          226 -> 190
          227 -> 205
          228 -> 127
          229 -> 82
          230 -> 4
          231 -> 189
          232 -> 90
          233 -> 180
          234 -> 228
          235 -> 117
          236 -> 103
          237 -> 227
          238 -> 154
          239 -> 50
          240 -> 79
          241 -> 176
          242 -> 167
          243 -> 0
          244 -> 95
          245 -> 116
          246 -> 138
          247 -> 210
          248 -> 170
          249 -> 199
          250 -> 33
          251 -> 80
          252 -> 232
          253 -> 128
          254 -> 241
          else -> 72
        }
        // Even positions take their starting key from the low byte of seed xor salt, and odd
        // positions from the second byte. Each key is reduced by offset and wrapped back into
        // 0..255. For example, a low byte of 10 with offset 143 gives 10 - 143 = -133, and adding
        // 256 yields 123.
        val mixed = seed xor salt
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // After each character, its parity's key is rotated right by 3 within 8 bits and XORed
        // with the decoded character. Each character therefore depends on every earlier one of the
        // same parity, and decoding must run front to back. For example, 123 rotates to (15 or 96)
        // = 111 before the XOR.
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          } else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        // Interning makes repeated decodes of equal text share one instance.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  /**
   * Holds only accepted states. Being protected, subclasses can emit into it directly, which does
   * not pass through isTransitionAllowed.
   */
  protected val mutableState: MutableSharedFlow<ConnectionStateKind> = MutableSharedFlow(
    replay = replayCount,
    extraBufferCapacity = bufferCapacity
  )

  /**
   * Holds requested, not yet validated states. Only updateState feeds it.
   */
  private val events: MutableSharedFlow<ConnectionStateKind> = MutableSharedFlow(
    replay = replayCount,
    extraBufferCapacity = bufferCapacity
  )

  init {
    // With no subscribers yet, tryEmit stores the value in the replay cache. This means
    // awaitCurrentState has a value to return from the start.
    mutableState.tryEmit(initialState)
    // collect handles one requested state at a time. Each request is therefore judged against the
    // state produced by the previous accepted one, not against a stale value. An exception thrown
    // by isTransitionAllowed propagates out of this launched coroutine into the scope.
    scope.launch {
      events.collect { newState ->
        val currentState = awaitCurrentState()
        // A false result drops the request silently, and mutableState keeps its current value.
        if (isTransitionAllowed(currentState, newState)) {
          // emit suspends while the buffer is full, which pauses validation of further requests
          // until onStateChange catches up.
          mutableState.emit(newState)
        }
      }
    }
    scope.launch {
      // The new collector first receives the replayed latest value, normally the initial
      // NotConnected, so onStateChange also sees the starting state.
      mutableState.collect { state ->
        onStateChange(state)
      }
    }
  }

  /**
   * Prefixed to the debug messages written by updateState and isTransitionAllowed.
   */
  abstract val name: String

  abstract suspend fun handleExit(exitCode: Int, message: String?)

  abstract suspend fun onStateChange(state: ConnectionStateKind)

  /**
   * A read-only view: collectors cannot emit, and each new collector immediately gets the replayed
   * latest accepted state.
   */
  val stateFlow: SharedFlow<ConnectionStateKind>
    get() = mutableState.asSharedFlow()

  /**
   * Returns once the request is buffered in events, before it is validated or applied. A call to
   * awaitCurrentState right after may still return the previous state.
   */
  suspend fun updateState(state: ConnectionStateKind) {
    // Checking the level first avoids decoding and string concatenation when debug logging is off.
    if (logger.isDebugEnabled) {
      logger.debug(name + decode(-633592380 - -(-1807).toChar().code, -633461310 + -(-17872).toChar().code, 94975245330086L.toInt()) + state)
    }
    events.emit(state)
  }

  suspend fun awaitCurrentState(): ConnectionStateKind {
    // The replay cache always holds a value after init, so first() returns it without waiting for
    // a new emission.
    return mutableState.first()
  }

  /**
   * There are four outcomes. True applies the state. False drops it. logInvalidTransition logs an
   * error but still returns true, so the state is applied. The fail functions throw. For example,
   * Connected to Connecting is logged as an error and Connecting is still emitted.
   */
  private fun isTransitionAllowed(currentValue: ConnectionStateKind, newValue: ConnectionStateKind): Boolean {
    if (logger.isDebugEnabled) {
      val salt = 119654263127415L.toInt()
      logger.debug(name + decode(-769249830 - -(-26739).toChar().code, 769249830 - (-31446).toChar().code, salt) + currentValue +
                   decode(-769249830 - -(-26740).toChar().code, 769249830 - (-12022).toChar().code, salt) + newValue)
    }
    // Every request for NotConnected throws, whatever the current state. Repeating the current
    // state returns false, except for NotConnected itself, which throws.
    return when (currentValue) {
      is ConnectionStateKind.NotConnected -> {
        when (newValue) {
          is ConnectionStateKind.NotConnected -> failTransitionToNotConnected(currentValue, newValue)
          is ConnectionStateKind.Connecting -> true
          is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
          is ConnectionStateKind.Faulted -> logInvalidTransition(currentValue, newValue)
          is ConnectionStateKind.Closed -> logInvalidTransition(currentValue, newValue)
          is ConnectionStateKind.Declined -> logInvalidTransition(currentValue, newValue)
          is ConnectionStateKind.Terminated -> logInvalidTransition(currentValue, newValue)
        }
      }

      is ConnectionStateKind.Connecting -> {
        // From Connecting, every state except NotConnected and Connecting is accepted without
        // logging.
        when (newValue) {
          is ConnectionStateKind.NotConnected -> failTransitionToNotConnected(currentValue, newValue)
          is ConnectionStateKind.Connecting -> false
          is ConnectionStateKind.Connected -> true
          is ConnectionStateKind.Faulted -> true
          is ConnectionStateKind.Closed -> true
          is ConnectionStateKind.Declined -> true
          is ConnectionStateKind.Terminated -> true
        }
      }

      is ConnectionStateKind.Connected -> {
        // From Connected, all terminal-looking outcomes are accepted. Going back to Connecting is
        // logged but applied.
        when (newValue) {
          is ConnectionStateKind.NotConnected -> failTransitionToNotConnected(currentValue, newValue)
          is ConnectionStateKind.Connecting -> logInvalidTransition(currentValue, newValue)
          is ConnectionStateKind.Connected -> false
          is ConnectionStateKind.Faulted -> true
          is ConnectionStateKind.Closed -> true
          is ConnectionStateKind.Declined -> true
          is ConnectionStateKind.Terminated -> true
        }
      }

      is ConnectionStateKind.Faulted -> {
        // Faulted, Closed and Declined share one pattern: Connecting and Terminated are accepted
        // cleanly, the other two of these three are logged but applied, and the same state is
        // dropped.
        when (newValue) {
          is ConnectionStateKind.NotConnected -> failTransitionToNotConnected(currentValue, newValue)
          is ConnectionStateKind.Connecting -> true
          is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
          is ConnectionStateKind.Faulted -> false
          is ConnectionStateKind.Closed -> logInvalidTransition(currentValue, newValue)
          is ConnectionStateKind.Declined -> logInvalidTransition(currentValue, newValue)
          is ConnectionStateKind.Terminated -> true
        }
      }

      is ConnectionStateKind.Closed -> {
        when (newValue) {
          is ConnectionStateKind.NotConnected -> failTransitionToNotConnected(currentValue, newValue)
          is ConnectionStateKind.Connecting -> true
          is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
          is ConnectionStateKind.Faulted -> logInvalidTransition(currentValue, newValue)
          is ConnectionStateKind.Closed -> false
          is ConnectionStateKind.Declined -> logInvalidTransition(currentValue, newValue)
          is ConnectionStateKind.Terminated -> true
        }
      }

      is ConnectionStateKind.Declined -> {
        when (newValue) {
          is ConnectionStateKind.NotConnected -> failTransitionToNotConnected(currentValue, newValue)
          is ConnectionStateKind.Connecting -> true
          is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
          is ConnectionStateKind.Faulted -> logInvalidTransition(currentValue, newValue)
          is ConnectionStateKind.Closed -> logInvalidTransition(currentValue, newValue)
          is ConnectionStateKind.Declined -> false
          is ConnectionStateKind.Terminated -> true
        }
      }

      is ConnectionStateKind.Terminated -> {
        // Terminated is final. Every other target throws, and Terminated again is dropped.
        when (newValue) {
          is ConnectionStateKind.NotConnected -> failTransitionFromTerminated(currentValue, newValue)
          is ConnectionStateKind.Connecting -> failTransitionFromTerminated(currentValue, newValue)
          is ConnectionStateKind.Connected -> failTransitionFromTerminated(currentValue, newValue)
          is ConnectionStateKind.Faulted -> failTransitionFromTerminated(currentValue, newValue)
          is ConnectionStateKind.Closed -> failTransitionFromTerminated(currentValue, newValue)
          is ConnectionStateKind.Declined -> failTransitionFromTerminated(currentValue, newValue)
          is ConnectionStateKind.Terminated -> false
        }
      }
    }
  }

  /**
   * error throws an IllegalStateException whose message puts currentState and newState after two
   * decoded fragments, so this never returns.
   */
  private fun failTransitionToNotConnected(currentState: ConnectionStateKind, newState: ConnectionStateKind.NotConnected): Nothing {
    val salt = 118331007563079L.toInt()
    error(decode(-363588180 - -14245, -363588180 - -19746, salt) + currentState +
          decode(-363588180 - -14244, 363588180 - 19356, salt) + newState)
  }

  /**
   * Logs at error level and returns true, so isTransitionAllowed lets the caller apply the
   * transition anyway.
   */
  private fun logInvalidTransition(currentState: ConnectionStateKind, newState: ConnectionStateKind): Boolean {
    val salt = 27823331327471L.toInt()
    logger.error(decode(-533192760 - 6605, -533192760 - -9913, salt) + currentState +
                 decode(-533192760 - 6608, 533192760 - 2600, salt) + newState)
    return true
  }

  /**
   * Same shape as failTransitionToNotConnected, but with its own salt and slots. It always throws,
   * which makes Terminated unleavable.
   */
  private fun failTransitionFromTerminated(currentState: ConnectionStateKind.Terminated, newState: ConnectionStateKind): Nothing {
    val salt = 139321628569555L.toInt()
    error(decode(-1479387090 + -(-16280).toChar().code, 1479387090 + 30667, salt) + currentState +
          decode(-1479387090 + -(-16278).toChar().code, 1479387090 + (-25510).toChar().code, salt) + newState)
  }
}
