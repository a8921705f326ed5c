/*
 * Runs one connection attempt against an endpoint and either delivers the resulting transport
 * through a shared future or reports the attempt as finished to the registry. The flow is connect,
 * register, probe, then complete the future. Each failing exit calls
 * TransportCreatorRegistry.onCreatorFinished with the shared counter, the future and the attempt's
 * nested lifetime: no transport returned, a failed probe, a future already completed, or an
 * exception. The companion object holds encoded log texts, and decrypt turns them into plain
 * strings on demand, caching each one after first use.
 */
package com.intellij.platform.split.connection.heartbeat

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

/**
 * The future and counter are passed in from outside, so the future may already be completed by
 * another holder when this attempt finishes. That case is handled by discarding the new transport.
 */
internal class ConnectAttempt(
    private val lifetimeDefinition: LifetimeDefinition,
    private val endpoint: Endpoint,
    private val connectionName: String,
    private val attempt: Int,
    private val registry: TransportCreatorRegistry,
    private val future: CompletableFuture<TransportInfo>,
    private val counter: AtomicInteger,
    private val tag: String
) {
    suspend fun run() {
        // Converting the Long keeps only its low 32 bits. The same salt value is passed to every
        // decrypt call in this method.
        val salt = 112797318558008L.toInt()
        if (Logging.getLogger().isDebugEnabled) {
            Logging.getLogger()
                .debug(connectionName + decrypt(1407560730 - 13732, 1407560730 - 36216, salt), null)
        }
        // A child of the given lifetime, so terminating the outer definition also ends this
        // attempt. It is handed both to connect and to every onCreatorFinished call.
        val attemptLifetime = lifetimeDefinition.createNested()
        // The exit for a missing transport logs its own end message instead of the common one.
        var transportMissing = false
        try {
            try {
                if (Logging.getLogger().isDebugEnabled) {
                    Logging.getLogger().debug(
                        connectionName + decrypt(1407560730 - 13731, -1407560730 + 24773, salt) + endpoint.getName(),
                        null
                    )
                }
                val v: TransportInfo? = endpoint.connect(attemptLifetime)
                Logging.getLogger()
                    .info(connectionName + decrypt(1407560730 - 13734, -1407560730 + 34813, salt) + v?.name)
                // A null result ends the attempt without registering anything. The flag makes the
                // finally block pick the alternative end message.
                if (v == null) {
                    if (Logging.getLogger().isDebugEnabled) Logging.getLogger()
                        .debug(connectionName + decrypt(1407560730 - 13733, -1407560730 + 31724, salt), null)
                    TransportCreatorRegistry.onCreatorFinished(
                        counter, registry, future, tag, attempt,
                        connectionName, endpoint, attemptLifetime
                    )
                    transportMissing = true
                    return
                }

                // The attempt number is stamped on the transport before it is registered, so the
                // registry sees it from the start.
                v.attempt = attempt
                TransportCreatorRegistry.registerTransport(registry, connectionName, v)

                // The transport is registered before the probe runs, and a failed probe takes the
                // same finishing route as a missing transport.
                val ok = TransportCreatorRegistry.probeTransport(registry, connectionName, v)
                if (!ok) {
                    Logging.getLogger().info(
                        connectionName + decrypt(1407560730 - 13735, -1407560730 + 34149, salt) + v.name +
                                decrypt(1407560730 - 13738, 1407560730 - 19426, salt)
                    )
                    TransportCreatorRegistry.onCreatorFinished(
                        counter, registry, future, tag, attempt,
                        connectionName, endpoint, attemptLifetime
                    )
                    return
                } else {
                    Logging.getLogger().info(
                        connectionName + decrypt(1407560730 - 13724, -1407560730 + 11973, salt) + v.name +
                                decrypt(1407560730 - 13723, -1407560730 + 38655, salt)
                    )
                }

                // CompletableFuture.complete returns false when the future is already done, so z
                // tells whether this transport was the one delivered.
                val z = future.complete(v)
                if (Logging.getLogger().isDebugEnabled) {
                    Logging.getLogger().debug(
                        connectionName + decrypt(1407560730 - 13726, 1407560730 - 20915, salt) + v.name
                                + decrypt(1407560730 - 13725, -1407560730 + 37171, salt) + z,
                        null
                    )
                }

                if (!z) {
                    Logging.getLogger().warn(
                        connectionName + decrypt(1407560730 - 13728, -1407560730 + 15686, salt) + v.name +
                                decrypt(1407560730 - 13727, -1407560730 + 20043, salt)
                    )
                    // The surplus transport's own lifetime is terminated, because nothing will
                    // receive it through the future.
                    v.lifetimeDefinition.terminate()
                    TransportCreatorRegistry.onCreatorFinished(
                        counter, registry, future, tag, attempt,
                        connectionName, endpoint, attemptLifetime
                    )
                    return
                } else {
                    // On the success path onCreatorFinished is not called, so the counter is only
                    // touched by the failing routes.
                    Logging.getLogger()
                        .info(connectionName + decrypt(1407560730 - 13730, -1407560730 + 40753, salt) + v.name)
                }
            } catch (t: Throwable) {
                // Any Throwable from connect, registration, probing or completion lands here. It
                // is logged with its stack trace and reported as a finished attempt.
                Logging.getLogger().debug(
                    connectionName + decrypt(1407560730 - 13729, 1407560730 - 41721, salt) +
                            endpoint.getName() + decrypt(1407560730 - 13748, -1407560730 + 15972, salt) + t.message, t
                )

                TransportCreatorRegistry.onCreatorFinished(
                    counter, registry, future, tag, attempt,
                    connectionName, endpoint, attemptLifetime
                )
            }
        } finally {
            // This runs on every exit, including the early returns and the caught-exception path,
            // so the end message is always logged when debug is enabled.
            if (Logging.getLogger().isDebugEnabled) {
                val end = if (transportMissing) decrypt(1407560730 - 13736, 1407560730 - 31234, salt)
                else decrypt(1407560730 - 13737, 1407560730 - 11712, salt)
                Logging.getLogger().debug(connectionName + end, null)
            }
        }
    }

    companion object {
        // Log texts are stored encoded and decoded on first use.
        private val stringTable: Array<String?>
        /**
         * The cache has the same 18 slots as stringTable, and decrypt uses one index for both.
         */
        private val stringCache = arrayOfNulls<String>(18)
        private val CHAR_KEYS = intArrayOf(91, 90, 114, 91, 36, 41, 58)
        private val BYTE_KEYS = intArrayOf(
            160, 153, 152, 126, 57, 22, 234, 47, 213, 173,
            231, 233, 227, 107, 170, 201, 232, 131, 70, 110,
            85, 249, 78, 171, 35, 179, 58, 150, 18, 156,
            118, 72, 93, 24, 96, 100, 208, 167, 105, 174,
            113, 125, 94, 36, 207, 246, 168, 10, 121, 191,
            243, 219, 157, 86, 28, 137, 141, 193, 180, 211,
            248, 73, 235, 151, 177, 45, 0, 122, 59, 21,
            127, 212, 124, 161, 149, 11, 142, 29, 16, 187,
            104, 238, 99, 226, 194, 158, 64, 128, 209, 69,
            33, 175, 42, 229, 40, 204, 39, 55, 188, 221,
            112, 123, 91, 140, 199, 206, 97, 80, 195, 116,
            146, 202, 244, 3, 56, 186, 214, 190, 44, 9,
            218, 46, 52, 135, 185, 101, 250, 136, 74, 32,
            241, 245, 251, 139, 51, 31, 14, 183, 144, 155,
            184, 225, 48, 210, 89, 132, 4, 49, 236, 103,
            162, 102, 178, 247, 79, 108, 165, 196, 198, 176,
            15, 143, 147, 134, 115, 23, 82, 224, 53, 242,
            20, 37, 205, 27, 19, 34, 169, 71, 8, 240,
            182, 130, 65, 30, 63, 253, 159, 215, 95, 255,
            200, 254, 1, 68, 172, 117, 120, 84, 17, 216,
            203, 119, 252, 222, 111, 239, 12, 90, 67, 6,
            5, 223, 62, 54, 77, 220, 154, 98, 92, 228,
            164, 230, 148, 41, 237, 181, 109, 138, 81, 114,
            2, 75, 192, 166, 87, 129, 83, 76, 197, 26,
            163, 66, 13, 61, 25, 43, 38, 133, 88, 145,
            50, 189, 7, 60, 106, 217
        )

        /**
         * The second unpack call continues filling the table at the index returned by the first,
         * so the two blobs occupy consecutive slots.
         */
        init {
            val table = arrayOfNulls<String>(18)
            var count = 0
            count = unpack("", '\u0015'.code, 94, table, count)
            unpack("", '\u0019'.code, 15, table, count)
            stringTable = table
        }

        // Splits a blob of length-prefixed chunks and unmasks each chunk into the table.
        private fun unpack(blob: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
            var index = start
            var length = firstLength
            var offset = 0
            while (true) {
                val chars = blob.substring(offset, offset + length).toCharArray()
                for (j in chars.indices) {
                    // The mask cycles through the seven CHAR_KEYS values by position. For example,
                    // character 8 uses CHAR_KEYS[1] combined with the call's key.
                    chars[j] = (chars[j].code xor (key xor CHAR_KEYS[j % 7])).toChar()
                }
                table[index++] = String(chars).intern()
                offset += length
                if (offset >= blob.length) {
                    return index
                }
                // The character right after a chunk gives the next chunk's length. The loop ends
                // once the offset reaches or passes the end of the blob.
                length = blob[offset].code
                offset++
            }
        }

        private fun decrypt(id: Int, seed: Int, salt: Int): String {
            // Only the low 16 bits are kept. The result must fall in 0 to 17 or the array lookups
            // below throw.
            val index = (id xor salt xor 0xffffc74e.toInt()) and 0xffff
            // On a cache hit the string is returned at once, so each entry is decoded at most once
            // per index.
            stringCache[index]?.let { return it }
            val chars = stringTable[index]!!.toCharArray()
            // The low byte of the first encoded character selects a value from BYTE_KEYS. That
            // value is then subtracted from both starting keys.
            val shift = BYTE_KEYS[chars[0].code and 0xff]
            val mixed = seed xor salt
            // The subtraction wraps into 0 to 255. For example, a low byte of 10 with a shift of
            // 30 gives -20, which becomes 236.
            var evenKey = (mixed and 0xff) - shift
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
                    // Even and odd positions keep separate key chains. Each step rotates the 8-bit
                    // key right by 3 and mixes in the just-decoded character, so a character's key
                    // depends on all earlier decoded characters of the same parity. For example, a
                    // key of 1 becomes 32 before the mix.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            // The decoded text is interned and stored in the cache, so later calls with the same
            // index return the identical string.
            val decoded = String(chars).intern()
            stringCache[index] = decoded
            return decoded
        }
    }
}
