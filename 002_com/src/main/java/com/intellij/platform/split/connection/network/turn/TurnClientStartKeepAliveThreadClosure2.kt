/*
 * Runs the keep-alive loop for a TURN client as a suspend lambda: it sleeps for refreshDelay, then
 * renews the client's relay allocation and its channel bindings, and repeats while the given
 * Lifetime is alive. invoke owns the loop and how it ends. refreshOnce does a single pass over the
 * client's active allocation and the socket's peersByChannel map. Log text comes from
 * decryptString, which fills a shared table on first use and caches each result.
 */
package com.intellij.platform.split.connection.network.turn

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.ice4j.Transport
import org.ice4j.TransportAddress
import java.util.concurrent.CancellationException
import kotlin.time.Duration

internal class TurnClientStartKeepAliveThreadClosure2(
    private val client: TurnClient,
    private val lifetime: Lifetime,
    private val refreshDelay: Duration,
) : suspend (CoroutineScope) -> Unit {
    companion object {
        private const val SEED = 8211828532754L
        // Per-position XOR key used when unpacking the string table
        private val chunkKey = intArrayOf(118, 40, 39, 55, 9, 52, 62)
        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>
        private val decryptTable = intArrayOf(105, 145, 167, 27, 228, 113, 97, 4, 108, 164, 15, 124, 215, 29, 174, 162, 78, 36, 91, 64, 208, 120, 202, 221, 49, 57, 223, 197, 54, 21, 201, 68, 48, 123, 172, 137, 214, 139, 147, 233, 100, 118, 63, 154, 210, 220, 10, 25, 138, 182, 7, 45, 43, 136, 99, 50, 128, 188, 14, 217, 116, 153, 11, 103, 129, 176, 190, 2, 255, 141, 22, 72, 199, 23, 85, 135, 104, 235, 58, 56, 175, 9, 250, 171, 17, 254, 239, 40, 179, 102, 253, 112, 90, 101, 53, 150, 240, 241, 187, 211, 109, 219, 165, 61, 222, 146, 226, 39, 67, 157, 77, 69, 245, 79, 75, 230, 192, 248, 232, 224, 98, 189, 252, 132, 46, 148, 184, 3, 200, 30, 35, 216, 59, 236, 18, 156, 205, 19, 249, 193, 195, 5, 121, 76, 44, 243, 66, 160, 20, 16, 55, 231, 80, 94, 251, 8, 133, 96, 155, 60, 87, 149, 247, 238, 246, 33, 198, 196, 203, 225, 127, 143, 84, 41, 161, 73, 32, 204, 117, 86, 107, 70, 234, 237, 93, 173, 134, 122, 83, 125, 151, 62, 82, 24, 158, 89, 52, 88, 51, 126, 213, 119, 28, 170, 144, 26, 181, 168, 38, 6, 1, 111, 242, 244, 218, 169, 71, 191, 13, 183, 178, 209, 34, 81, 207, 227, 212, 177, 131, 92, 194, 47, 130, 159, 42, 166, 229, 0, 140, 37, 65, 95, 110, 74, 206, 114, 186, 152, 163, 106, 185, 142, 180, 115, 12)

        init {
            // Unpacks two length-prefixed blobs into the encoded string table
            val table = arrayOfNulls<String>(14)
            var index = 0
            var blob = ""
            var blobLength = "".length
            var chunkLength = '8'.code
            var position = -1
            var mask = 5
            var lastBlob = false
            while (true) {
                position++
                val chunk = blob.substring(position, position + chunkLength).toCharArray()
                for (j in chunk.indices) {
                    chunk[j] = (chunk[j].code xor (mask xor chunkKey[j % 7])).toChar()
                }
                table[index++] = String(chunk).intern()
                position += chunkLength
                if (position < blobLength) {
                    chunkLength = blob[position].code
                    continue
                }
                if (lastBlob) break
                blob = ""
                blobLength = "".length
                chunkLength = '='.code
                position = -1
                mask = 16
                lastBlob = true
            }
            encodedStrings = table
            decodedStrings = arrayOfNulls(14)
        }

        /**
         * Derives the table slot from the low 16 bits of keyA xor seed xor 0x6F0B, so different
         * keyA values can name the same slot. Repeated calls for a slot return the cached string
         * without decoding it again.
         */
        private fun decryptString(keyA: Int, keyB: Int, seed: Int): String {
            val i = ((keyA xor seed xor 0x6F0B) and 0xFFFF)
            decodedStrings[i]?.let { return it }
            val chars = encodedStrings[i]!!.toCharArray()
            // The first character's low byte picks the starting offset from decryptTable, with 31
            // as the fallback if that index lies outside the table.
            var k0 = decryptTable.getOrElse((chars[0].code and 0xFF)) { 31 }
            var k1 = (keyB xor seed)
            // Even positions use the low byte of keyB xor seed, and odd positions use the next
            // byte. Each has k0 subtracted and is wrapped back into 0..255.
            var evenKey = (k1 and 0xFF) - k0; if (evenKey < 0) evenKey += 256
            var oddKey = ((k1 and 0xFFFF) ushr 8) - k0; if (oddKey < 0) oddKey += 256
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    // The key is rotated right by 3 within a byte and then mixed with the
                    // character just decoded, so characters must be processed in order. For
                    // example, 16 becomes 2 or 512 = 514, and is then xored and masked back to a
                    // byte.
                    evenKey = evenKey ushr 3 or (evenKey shl 5); evenKey = evenKey xor chars[j].code; evenKey = evenKey and 0xFF
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = oddKey ushr 3 or (oddKey shl 5); oddKey = oddKey xor chars[j].code; oddKey = oddKey and 0xFF
                }
            }
            // Interning and caching the result means later calls for the same slot return this
            // same instance.
            decodedStrings[i] = String(chars).intern()
            return decodedStrings[i]!!
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // Marks the client's keep-alive as running before the first sleep.
        client.isKeepAliveThreadRunning.set(true)
        TurnClient.logger.info(decryptString(-148895520 - (65536 - 57), -148895520 - (65536 - 18372), SEED.toInt()))
        try {
            // Liveness is checked only before each sleep. If the lifetime ends during delay, one
            // more refresh still runs, and refreshOnce then checks the allocation's own lifetime.
            while (lifetime.isAlive) {
                delay(refreshDelay)
                refreshOnce()
            }
            // Reached only when the loop ends because the lifetime is no longer alive.
            TurnClient.logger.info(decryptString(-148895520 - (65536 - 48), -148895520 - (65536 - 25802), SEED.toInt()))
        } catch (ie: InterruptedException) {
            TurnClient.logger.info(decryptString(-148895520 - (65536 - 51), -148895520 - (65536 - 25613), SEED.toInt()))
        } catch (ce: CancellationException) {
            TurnClient.logger.info(decryptString(-148895520 - (65536 - 50), -148895520 - (65536 - 27649), SEED.toInt()))
        } catch (t: Throwable) {
            TurnClient.logger.error(decryptString(-148895520 - (65536 - 53), -148895520 - (65536 - 19289), SEED.toInt()) + t.message, t)
        }
    }

    /**
     * Performs one refresh pass. It skips everything when there is no allocation or the
     * allocation's lifetime has ended, and it never throws, so one bad pass does not stop the
     * loop.
     */
    private suspend fun refreshOnce() {
        // The level check avoids decoding and building the message when debug logging is off.
        if (TurnClient.logger.isDebugEnabled) TurnClient.logger.debug(decryptString(-148895520 - (65536 - 56), 148895520 + (65536 - 27977), SEED.toInt()))

        val allocation = client.getActiveAllocationOrNull()
        if (TurnClient.logger.isDebugEnabled) TurnClient.logger.debug(decryptString(-148895520 - (65536 - 59), 149026590 -(65536 - 2175), SEED.toInt()) + allocation?.relayedAddress)

        // With no active allocation there is nothing to renew, and the loop simply tries again
        // after the next delay.
        if (allocation == null) {
            TurnClient.logger.info(decryptString(-148895520 - (65536 - 58), 148895520 + (65536 - 3207), SEED.toInt()))
            return
        }
        if (allocation.lifetime.isNotAlive) {
            TurnClient.logger.info(decryptString(-148895520 - (65536 - 61), -148895520 - (65536 - 18627), SEED.toInt()))
            return
        }
        try {
            // The allocation is refreshed only when it reports that a refresh is due. Channels are
            // then checked even if no refresh happened.
            if (allocation.isRefreshRequired) client.refreshAllocation()
            if (TurnClient.logger.isDebugEnabled) TurnClient.logger.debug(decryptString(-148895520 - (65536 - 60), 148895520 + (65536 - 17507), SEED.toInt()))

            // Any channel whose binding needs renewal is bound again with the same number and
            // peer, which under TURN renews the existing binding.
            for (channelInfo in client.socket.peersByChannel.values) {
                if (channelInfo.isRefreshRequired) {
                    val cnum = channelInfo.channelNumber
                    val peer = TransportAddress(channelInfo.peerAddress, Transport.UDP)
                    client.channelBind(cnum, peer)
                }
            }
        } catch (err: TurnError) {
            TurnClient.logger.error(decryptString(-148895520 - (65536 - 62), -148895520 - (65536 - 5200), SEED.toInt()) + err.message, err)
        } catch (t: Throwable) {
            TurnClient.logger.error(decryptString(-148895520 - (65536 - 49), -149026590 +(65536 - 307), SEED.toInt()) + t.message, t)
        }
    }
}
