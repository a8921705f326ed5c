/*
 * Runs the follow-up steps after a remote server session is created for one client, all inside one
 * OpenTelemetry span. First it notifies the session listener on the EDT. It then starts protocol
 * message delivery and pushes the solution's messages to the guest on the EDT. After that it
 * preloads project services and notifies the listener a second time. The span gets an event
 * between phases and an error status on non-cancellation failures, and it is ended in every case.
 * Its name and event texts come from a companion string table that is unpacked once and decoded
 * lazily per entry.
 */
package com.jetbrains.rdserver.tracing

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.application.EDT
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import io.opentelemetry.api.trace.StatusCode
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds the collaborators for one session startup; the same lifetime is handed to both listener
 * callbacks, and the caller supplies the coroutine scope to invoke.
 */
private class SessionStartupLambda(
    private val appSession: RemoteAppSessionImpl,
    private val listenerManager: PerClientProtocolExtListenerManager,
    private val projectSession: RemoteProjectSessionImpl,
    private val solution: Solution,
    private val clientListener: RemoteClientSessionListener,
    private val lifetime: LifetimeDefinition,
) {
    /**
     * The steps run strictly in sequence, each awaited before the next. Message delivery starts
     * only after the first listener callback has returned, and preloading starts only after the
     * guest delivery step.
     */
    suspend operator fun invoke(
        scope: CoroutineScope,
    ) {
        // The tracer comes from the RDCT scope, so this span is grouped with the other telemetry
        // reported under that scope.
        val tracer = TelemetryManager.getTracer(RDCT)
        // The span is started here but is not the current span until makeCurrent below.
        val span = tracer.spanBuilder(decodeString(-1896582900 - 2286, -1896582900 - 28033, 71096992034736L)).startSpan()
        try {
            // use closes the returned Scope when the block exits, normally or by exception, which
            // restores the previous current context before the catch and finally blocks run.
            span.makeCurrent().use {
                // ModalityState.any() lets the EDT task run even while a modal dialog is open, and
                // the client id element makes the callback run on behalf of this session's client.
                withContext(
                    Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement()
                ) {
                    clientListener.afterRdServerSessionCreated(lifetime, projectSession)
                }

                // This event separates the listener phase from the message delivery phase in the
                // span timeline.
                span.addEvent(decodeString(-1896582900 - 2290, -1896582900 + 3252, 71096992034736L))
                // This call runs on the caller's dispatcher, not on the EDT.
                listenerManager.startDeliveringMessages(projectSession, solution)
                // Unlike the two listener calls, this context carries no client id element, only
                // the EDT and any-modality elements.
                withContext(
                    Dispatchers.EDT + ModalityState.any().asContextElement()
                ) {
                    solution.deliverMessagesToGuest()
                }

                // This event marks the start of the preloading phase.
                span.addEvent(decodeString(-1896582900 - 2292, 1896582900 + 27839, 71096992034736L))
                // Preloading receives the caller's scope, so any work it launches there is tied to
                // that scope rather than to this withContext block.
                projectSession.preloadServices(scope)
                withContext(
                    Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement()
                ) {
                    // The second callback also receives the solution and runs only after
                    // preloadServices has returned.
                    clientListener.afterRdServerSessionCreatedAFAPPreloading(lifetime, projectSession, solution)
                }
            }
        } catch (t: CancellationException) {
            // Cancellation is rethrown without setting the span status, so a cancelled startup is
            // not recorded as an error.
            throw t
        } catch (t: Throwable) {
            // Any other failure marks the span as ERROR and is then rethrown unchanged to the
            // caller.
            span.setStatus(StatusCode.ERROR)
            throw t
        } finally {
            // Ending the span in finally closes it on success, on failure and on cancellation.
            span.end()
        }
    }

    companion object {
        /**
         * Filled once by the init block below and indexed by the cache key computed in
         * decodeString; entries stay in their packed form.
         */
        private val encodedStrings: Array<String?>

        /**
         * Parallel to encodedStrings; a null slot means that entry has not been decoded yet.
         */
        private val decodedCache: Array<String?>

        // Decodes an entry of the string table once and caches it
        @JvmStatic
        private fun decodeString(index: Int, serializationId: Int, stringId: Long): String {
            // The key is the low 16 bits of index, XORed with the low 32 bits of stringId and a
            // fixed constant. The same call arguments therefore always reach the same slot.
            val cacheKey = (index xor stringId.toInt() xor 0x7ae) and 0xffff
            // The arrays are plain and unsynchronized, so two threads may both decode one entry.
            // Both get equal results because decoding is deterministic.
            val cached = decodedCache[cacheKey]
            if (cached != null) return cached
            val chars = encodedStrings[cacheKey]!!.toCharArray()
            // The low byte of the packed first character selects a starting value from a fixed
            // 256-way table. The first character is still decoded by the loop below like every
            // other one.
            val decodeKey = when (chars[0].code and 0xff) {
                0 -> 45
                1 -> 47
                2 -> 44
                3 -> 255
                4 -> 64
                5 -> 60
                6 -> 253
                7 -> 48
                8 -> 241
                9 -> 152
                10 -> 13
                11 -> 2
                12 -> 70
                13 -> 187
                14 -> 36
                15 -> 147
                16 -> 41
                17 -> 93
                18 -> 90
                19 -> 224
                20 -> 235
                21 -> 16
                22 -> 26
                23 -> 232
                24 -> 108
                25 -> 238
                26 -> 246
                27 -> 56
                28 -> 145
                29 -> 178
                30 -> 163
                31 -> 223
                32 -> 66
                33 -> 197
                34 -> 148
                35 -> 201
                36 -> 18
                37 -> 54
                38 -> 206
                39 -> 100
                40 -> 91
                41 -> 179
                42 -> 118
                43 -> 156
                44 -> 237
                45 -> 215
                46 -> 99
                47 -> 23
                48 -> 97
                49 -> 208
                50 -> 250
                51 -> 236
                52 -> 109
                53 -> 151
                54 -> 225
                55 -> 254
                56 -> 83
                57 -> 167
                58 -> 4
                59 -> 101
                60 -> 160
                61 -> 22
                62 -> 146
                63 -> 124
                64 -> 122
                65 -> 65
                66 -> 170
                67 -> 17
                68 -> 14
                69 -> 228
                70 -> 157
                71 -> 189
                72 -> 73
                73 -> 3
                74 -> 169
                75 -> 188
                76 -> 19
                77 -> 202
                78 -> 11
                79 -> 248
                80 -> 218
                81 -> 7
                82 -> 89
                83 -> 150
                84 -> 219
                85 -> 77
                86 -> 212
                87 -> 115
                88 -> 221
                89 -> 53
                90 -> 123
                91 -> 136
                92 -> 180
                93 -> 133
                94 -> 103
                95 -> 214
                96 -> 168
                97 -> 113
                98 -> 131
                99 -> 52
                100 -> 21
                101 -> 183
                102 -> 249
                103 -> 72
                104 -> 58
                105 -> 111
                106 -> 220
                107 -> 105
                108 -> 20
                109 -> 102
                110 -> 227
                111 -> 5
                112 -> 196
                113 -> 33
                114 -> 8
                115 -> 128
                116 -> 117
                117 -> 12
                118 -> 96
                119 -> 166
                120 -> 217
                121 -> 132
                122 -> 203
                123 -> 121
                124 -> 153
                125 -> 142
                126 -> 126
                127 -> 104
                128 -> 120
                129 -> 10
                130 -> 161
                131 -> 9
                132 -> 207
                133 -> 114
                134 -> 158
                135 -> 243
                136 -> 92
                137 -> 6
                138 -> 86
                139 -> 71
                140 -> 165
                141 -> 106
                142 -> 198
                143 -> 162
                144 -> 55
                145 -> 135
                146 -> 181
                147 -> 210
                148 -> 226
                149 -> 59
                150 -> 74
                151 -> 24
                152 -> 174
                153 -> 87
                154 -> 43
                155 -> 205
                156 -> 141
                157 -> 88
                158 -> 137
                159 -> 195
                160 -> 200
                161 -> 176
                162 -> 175
                163 -> 67
                164 -> 40
                165 -> 110
                166 -> 80
                167 -> 63
                168 -> 39
                169 -> 42
                170 -> 62
                171 -> 229
                172 -> 76
                173 -> 57
                174 -> 25
                175 -> 28
                176 -> 143
                177 -> 15
                178 -> 240
                179 -> 94
                180 -> 134
                181 -> 193
                182 -> 140
                183 -> 138
                184 -> 75
                185 -> 164
                186 -> 211
                187 -> 177
                188 -> 107
                189 -> 82
                190 -> 239
                191 -> 244
                192 -> 190
                193 -> 37
                194 -> 233
                195 -> 171
                196 -> 112
                197 -> 84
                198 -> 234
                199 -> 35
                200 -> 61
                201 -> 119
                202 -> 182
                203 -> 38
                204 -> 27
                205 -> 81
                206 -> 116
                207 -> 98
                208 -> 127
                209 -> 199
                210 -> 155
                211 -> 85
                212 -> 78
                213 -> 79
                214 -> 216
                215 -> 252
                216 -> 125
                217 -> 69
                218 -> 31
                219 -> 50
                220 -> 130
                221 -> 245
                222 -> 230
                223 -> 231
                224 -> 32
                225 -> 242
                226 -> 222
                227 -> 172
                228 -> 144
                229 -> 191
                230 -> 29
                231 -> 194
                232 -> 185
                233 -> 46
                234 -> 149
                235 -> 204
                236 -> 49
                237 -> 129
                238 -> 0
                239 -> 139
                240 -> 30
                241 -> 1
                242 -> 68
                243 -> 34
                244 -> 247
                245 -> 159
                246 -> 173
                247 -> 95
                248 -> 186
                249 -> 209
                250 -> 51
                251 -> 251
                252 -> 184
                253 -> 192
                254 -> 154
                else -> 213
            }
            var d1 = decodeKey
            // key1 is the low byte of serializationId XOR stringId minus decodeKey, wrapped into
            // 0..255. For example, a low byte of 10 with decodeKey 45 gives -35, which becomes
            // 221.
            var key1 = (serializationId xor stringId.toInt()) and 0xff
            key1 = (key1 - d1).let { if (it < 0) it + 256 else it }
            var d2 = decodeKey
            // key2 uses the second byte of the same XOR, with the same subtraction and wrap into
            // 0..255.
            var key2 = ((serializationId xor stringId.toInt()) and 0xffff).let { it ushr 8 } - d2
            if (key2 < 0) key2 += 256
            // Even positions use key1 and odd positions use key2. Each key then rotates right by 3
            // within 8 bits (1 becomes 32) and mixes in the character just decoded. As a result,
            // every output character depends on all earlier decoded characters of the same parity.
            for (i in chars.indices) {
                val current = chars[i]
                if (i % 2 == 0) {
                    chars[i] = (current.code xor key1).toChar()
                    key1 = (key1 ushr 3) or (key1 shl 5)
                    key1 = key1 xor chars[i].code
                    // Masking keeps the key within one byte even when the decoded character's code
                    // is above 255.
                    key1 = key1 and 0xff
                } else {
                    chars[i] = (current.code xor key2).toChar()
                    key2 = (key2 ushr 3) or (key2 shl 5)
                    key2 = key2 xor chars[i].code
                    key2 = key2 and 0xff
                }
            }
            // Interning makes repeated lookups of equal texts share one instance, and caching it
            // means the loop runs at most once per slot per thread race.
            val decoded = String(chars).intern()
            decodedCache[cacheKey] = decoded
            return decoded
        }

        // Unpacks the length-prefixed chunks of the two data blocks into the string table
        init {
            // The table is read as chunks. Each chunk is preceded by one character giving its
            // length, and the first chunk's length comes from the initial chunkLength. Every chunk
            // character is XORed with blockKey and a mask that repeats every 7 positions.
            val strings = arrayOfNulls<String>(8)
            var count = 0
            var data = ""
            var dataLength = data.length
            var chunkLength = '\u001f'.code
            var position = -1
            var blockKey = 16
            var lastBlock = false
            while (true) {
                // This skips the length character; since position starts at -1, the first chunk of
                // a block begins at index 0.
                position++
                val chars = data.substring(position, position + chunkLength).toCharArray()
                for (j in chars.indices) {
                    val mask = when (j % 7) {
                        0 -> 89
                        1 -> 95
                        2 -> 116
                        3 -> 126
                        4 -> 100
                        5 -> 23
                        else -> 46
                    }
                    chars[j] = (chars[j].code xor (blockKey xor mask)).toChar()
                }
                strings[count++] = String(chars).intern()
                // After this step, position points at the length character of the next chunk, if
                // the block has one.
                position += chunkLength
                if (position < dataLength) {
                    chunkLength = data[position].code
                    continue
                }
                // The lastBlock flag limits reading to exactly two blocks, the second with its own
                // initial length and blockKey.
                if (lastBlock) break
                data = ""
                dataLength = data.length
                chunkLength = '%'.code
                position = -1
                blockKey = 55
                lastBlock = true
            }
            encodedStrings = strings
            // The cache gets the same size as the string table, so every table index has a cache
            // slot.
            decodedCache = arrayOfNulls<String?>(8)
        }
    }
}
