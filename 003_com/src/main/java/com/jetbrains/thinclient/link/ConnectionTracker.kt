/*
 * Turns a stream of link requests into connection lifecycle actions. Disconnect cancels and
 * forgets the tracked connection. NewConnection either pushes the new URL into a running
 * connection or starts a fresh connection flow and reacts to its result. The two Ref holders carry
 * the last process and the last URL across emit calls, so each request sees what earlier ones left
 * behind. Log texts come from a small cached table that decrypt unpacks on first use.
 */
package com.jetbrains.thinclient.link

import com.intellij.platform.split.connection.I.r
import com.jetbrains.thinclient.bootstrap.ConnectionInfo
import com.jetbrains.thinclient.bootstrap.ConnectionStarter
import com.jetbrains.thinclient.session.ClientSessionConnector
import com.jetbrains.thinclient.session.ConnectionSuccess
import com.jetbrains.thinclient.session.LinkConnector
import com.jetbrains.thinclient.session.VersionMismatch
import com.jetbrains.thinclient.bootstrap.state.ConnectionStateHolder
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class ConnectionTracker(
    private val lastConnection: Ref.ObjectRef<LinkConnectionLoop.ConnectionProcess?>,
    private val lastLink: Ref.ObjectRef<URI?>,
    private val connectionLoop: LinkConnectionLoop,
    private val scope: CoroutineScope,
) : FlowCollector<LinkRequest> {
    override suspend fun emit(request: LinkRequest) {
        // Requests are handled one at a time in the order they arrive, so a Disconnect and a later
        // NewConnection never overlap inside this collector.
        when (request) {
            is LinkConnectionLoop.Disconnect -> {
                LinkConnectionLoop.logger.info(decrypt(-571293868, 571292521, STRING_KEY))
                // cancelAndJoin suspends until the old job has finished. The reference is
                // therefore cleared only after the connection has stopped. A missing process or
                // job skips the cancel and just clears the reference.
                lastConnection.element?.job?.cancelAndJoin()
                lastConnection.element = null
            }

            is LinkConnectionLoop.NewConnection -> {
                val newLink = request.url
                // The call on r.O.Z() runs only when the URL differs from the last one seen, so
                // repeating the same link does not trigger it again.
                if (lastLink.element != newLink) {
                    r.O.Z().Z(false)
                    lastLink.element = newLink
                }
                // If there's an active connection, simply update its flow value
                if (lastConnection.element?.job?.isActive == true) {
                    // The non-null assertion rests on the isActive check above, which is true only
                    // when both the element and its job exist.
                    val connectionFlow = lastConnection.element!!.urlFlow
                    // The old URI is read before the flow value is replaced, so the log shows both
                    // the old and the new link.
                    val prev = connectionFlow.value.uri.toString()
                    LinkConnectionLoop.logger.info(decrypt(-571293867, -571298443, STRING_KEY) + prev +
                        decrypt(-571293866, 571281824, STRING_KEY) + newLink)
                    connectionFlow.value = ConnectionInfo(newLink)
                } else {
                    val arguments = ConnectionFlowArguments(user = connectionLoop.userName,
                        connectLink = newLink)
                    // Three of the four outcomes end the whole loop through terminate. Only
                    // ClientSessionConnector leaves the loop running and records a new process.
                    when (val sesh = ConnectionStarter.startConnectionFlow(arguments)) {
                        is ConnectionSuccess -> {
                            val connId = ConnectionStateHolder
                                .getInstance().getConnectionService().Z()
                            LinkConnectionLoop.logger.info(decrypt(-571293865, -571278380, STRING_KEY) + connId)
                            connectionLoop.terminate()
                        }

                        is LinkConnector -> {
                            LinkConnectionLoop.logger.error(decrypt(-571293872, 571291046, STRING_KEY) + newLink)
                            connectionLoop.terminate()
                        }

                        is VersionMismatch -> {
                            LinkConnectionLoop.logger.error(decrypt(-571293871, -571278289, STRING_KEY) +
                                sesh.clientBuild + decrypt(-571293870, -571298185, STRING_KEY) + sesh.hostBuild)
                            connectionLoop.terminate()
                        }

                        is ClientSessionConnector -> {
                            LinkConnectionLoop.logger.info(decrypt(-571293869, -571281974, STRING_KEY))
                            // The flow is created before the launch so that the stored
                            // ConnectionProcess and runConnection share one instance. Later
                            // requests for an active job update the running connection through it.
                            val connectionFlow = MutableStateFlow(ConnectionInfo(newLink))
                            // Launch a coroutine to track the connection
                            val newConnectionJob = scope.launch(CoroutineName(decrypt(-571293860, 571278288, STRING_KEY))) {
                                connectionLoop.runConnection(connectionFlow, sesh)
                            }

                            // Update the last connection process
                            lastConnection.element = LinkConnectionLoop.ConnectionProcess(
                                connectionFlow, newConnectionJob
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Passed as the key argument of every decrypt call in this file.
 */
private const val STRING_KEY = -571290833

// Per-character masks applied to every entry of the packed string table
private val ENTRY_MASKS = intArrayOf(34, 35, 38, 20, 4, 94, 29)

// Initial key offsets, selected by the first character of an encoded message
private val DECRYPTION_SHIFTS = intArrayOf(
    226, 37, 121, 32, 85, 28, 182, 245, 45, 90,
    229, 11, 99, 21, 98, 163, 97, 116, 9, 134,
    187, 82, 95, 130, 132, 110, 148, 131, 170, 80,
    200, 158, 157, 250, 236, 184, 142, 222, 253, 204,
    100, 240, 124, 42, 238, 211, 193, 70, 41, 29,
    171, 61, 40, 169, 195, 71, 89, 137, 38, 13,
    133, 108, 15, 230, 162, 75, 20, 216, 203, 67,
    175, 197, 33, 185, 0, 242, 181, 76, 39, 18,
    149, 125, 22, 129, 55, 178, 251, 122, 213, 166,
    56, 205, 65, 206, 77, 219, 192, 44, 109, 87,
    228, 93, 227, 156, 198, 209, 179, 19, 147, 136,
    111, 6, 153, 255, 247, 27, 135, 155, 78, 151,
    86, 210, 114, 220, 224, 49, 126, 16, 202, 201,
    144, 143, 12, 3, 141, 30, 189, 62, 4, 223,
    102, 212, 60, 234, 244, 118, 73, 231, 46, 128,
    138, 25, 164, 120, 140, 8, 237, 68, 239, 72,
    183, 59, 123, 79, 48, 105, 23, 188, 81, 96,
    5, 119, 43, 17, 7, 191, 83, 252, 233, 241,
    146, 127, 186, 161, 113, 167, 51, 106, 104, 174,
    24, 168, 88, 53, 66, 152, 139, 112, 199, 10,
    221, 74, 14, 150, 254, 2, 172, 47, 84, 243,
    107, 69, 225, 177, 57, 160, 207, 58, 92, 34,
    54, 35, 91, 1, 246, 94, 232, 235, 115, 217,
    165, 159, 248, 249, 36, 31, 117, 145, 50, 52,
    64, 215, 194, 173, 103, 208, 218, 63, 196, 101,
    214, 154, 190, 176, 26, 180,
)

/**
 * Filled once when the file's state is initialised. decrypt looks up entries here by slot.
 */
private val encryptedStrings: Array<String?> = loadEncryptedStrings()
/**
 * Has the same ten slots as encryptedStrings, so any slot from decrypt must fall in 0..9.
 */
private val decryptedStrings = arrayOfNulls<String>(10)

// Splits the two packed tables into entries; each entry after the first is preceded by its length
private fun loadEncryptedStrings(): Array<String?> {
    val strings = arrayOfNulls<String>(10)
    var count = 0
    var data = ""
    // The first entry's length is fixed here; each later length is the code of the character just
    // before that entry.
    var length = 54
    var pos = -1
    while (true) {
        // pos starts at -1, so this step puts the first entry at index 0 and later steps skip over
        // the length character.
        pos++
        strings[count++] = unmaskEntry(data.substring(pos, pos + length), 58)
        pos += length
        if (pos >= data.length) break
        length = data[pos].code
    }
    // The second table reuses the same walk with its own first length and unmask key. count keeps
    // running, so its entries come after the first table's in the array.
    data = ""
    length = 15
    pos = -1
    while (true) {
        pos++
        strings[count++] = unmaskEntry(data.substring(pos, pos + length), 120)
        pos += length
        if (pos >= data.length) break
        length = data[pos].code
    }
    return strings
}

private fun unmaskEntry(entry: String, key: Int): String {
    val chars = entry.toCharArray()
    var index = 0
    // Entries of at most one character are unmasked before the length is checked
    if (chars.size <= 1) {
        // Each character is XORed with key xor ENTRY_MASKS[index % 7], so the mask repeats every
        // seven characters. For a one-character entry the loop below then finds index already at
        // the end.
        chars[index] = (chars[index].code xor (key xor ENTRY_MASKS[index % 7])).toChar()
        index++
    }
    while (index < chars.size) {
        chars[index] = (chars[index].code xor (key xor ENTRY_MASKS[index % 7])).toChar()
        index++
    }
    // The result is interned, so equal entries share one String instance.
    return String(chars).intern()
}

// Decodes a log message on first use and caches the result
private fun decrypt(id: Int, seed: Int, key: Int): String {
    // Only the low 16 bits of the combined value form the slot. That value then indexes both
    // tables.
    val slot = (id xor key xor 0x747b) and 0xffff
    if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded character picks the shift. The table has 256 entries,
        // so every byte value 0..255 is a valid index.
        val shift = DECRYPTION_SHIFTS[chars[0].code and 0xff]
        val mixed = seed xor key
        // Subtraction wraps into 0..255 by adding 256. For example, a low byte of 16 with a shift
        // of 48 gives -32, which becomes 224.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
            evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
            oddKey += 256
        }
        // Even and odd positions use two independent key chains, one seeded from the low byte of
        // mixed and one from the next byte.
        for (i in chars.indices) {
            if (i % 2 == 0) {
                chars[i] = (chars[i].code xor evenKey).toChar()
                // The key is rotated right by three bits within a byte, then XORed with the
                // character just decoded. Each key therefore depends on the earlier plaintext, and
                // the characters must be decoded strictly in order.
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
            } else {
                chars[i] = (chars[i].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
            }
        }
        // The decoded text is cached in its slot, so later calls with the same id return it
        // without decoding again.
        decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
}
