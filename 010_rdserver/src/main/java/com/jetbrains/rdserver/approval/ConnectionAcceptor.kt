/*
 * Manages one pending incoming client: it gathers every connection wire offered through accept,
 * asks the prompter for confirmation once, and settles one shared decision that pairs a chosen
 * wire (or none) with a ConnectionState. The prompter completes stateFuture, and handleState turns
 * that into the decision, either directly or after picking currentWire or the first registered
 * wire. Each accept call gets its own future, mapped from the shared decision by decide. After the
 * decision, the chosen wire's state is watched, and the lifetime ends on a leaving event or on
 * close, which unregisters from the prompter.
 */
package com.jetbrains.rdserver.approval

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.frames.AccessGuard
import com.intellij.platform.split.connection.frames.ConnectedState
import com.intellij.platform.split.connection.frames.ConnectingState
import com.intellij.platform.split.connection.protocol.ConnectionResult
import com.intellij.platform.split.connection.protocol.ConnectionWire
import com.jetbrains.rd.platform.util.delayFuture
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.tracing.ClientInfo
import com.jetbrains.rdserver.tracing.ConfirmationPrompter
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The prompter both receives stateFuture for the confirmation and is told to unregister this
 * instance when the lifetime ends.
 */
class ConnectionAcceptor(val prompter: ConfirmationPrompter,
                         val client: ClientInfo,
                         private val autoAccept: Boolean) {
    companion object {
        // per-string key offsets, selected by the first encrypted char
        private val KEY_TABLE = intArrayOf(
            139, 165, 105, 198, 40, 59, 97, 252, 47, 201, 212, 184, 15, 216, 4, 10,
            229, 102, 193, 191, 118, 66, 210, 112, 127, 57, 23, 144, 205, 27, 130, 213,
            244, 123, 176, 78, 154, 60, 56, 54, 190, 50, 7, 5, 125, 160, 206, 100,
            197, 186, 237, 192, 74, 53, 151, 150, 62, 58, 202, 209, 221, 132, 80, 140,
            92, 90, 235, 185, 48, 249, 32, 146, 218, 203, 120, 46, 25, 117, 67, 77,
            187, 94, 70, 135, 36, 194, 217, 18, 236, 14, 13, 41, 107, 220, 111, 181,
            163, 171, 52, 99, 84, 69, 230, 248, 223, 133, 155, 168, 179, 173, 109, 164,
            204, 49, 76, 241, 243, 38, 114, 138, 30, 196, 20, 182, 211, 159, 240, 75,
            200, 177, 162, 17, 142, 31, 86, 3, 91, 37, 253, 96, 12, 116, 51, 29,
            63, 95, 170, 21, 103, 247, 208, 180, 228, 61, 26, 131, 101, 128, 113, 2,
            219, 98, 1, 245, 55, 0, 33, 64, 166, 134, 224, 157, 195, 189, 81, 124,
            11, 9, 82, 175, 65, 22, 222, 231, 199, 161, 44, 225, 246, 215, 158, 250,
            87, 207, 227, 183, 143, 8, 24, 148, 71, 19, 93, 79, 174, 73, 122, 145,
            104, 136, 42, 89, 6, 178, 232, 126, 152, 254, 156, 35, 141, 34, 238, 137,
            106, 129, 226, 83, 242, 149, 214, 233, 119, 153, 108, 115, 188, 239, 68, 85,
            169, 72, 28, 43, 88, 45, 147, 234, 39, 167, 172, 251, 255, 16, 110, 121
        )

        /**
         * Filled once when the class loads. decryptedStrings caches decoded values under the same
         * 22 indexes, so each message is decoded at most once per slot.
         */
        private val encryptedStrings: Array<String?> = unpackStrings()
        private val decryptedStrings = arrayOfNulls<String>(22)

        private val LOG = Logger.getInstance(ConnectionAcceptor::class.java)

        // Splits the packed string data into length-prefixed segments and removes the first XOR layer.
        private fun unpackStrings(): Array<String?> {
            // Each segment is read as runs that carry their own length. The first run's length is
            // given, and after each run the next character gives the length of the following run.
            val result = arrayOfNulls<String>(22)
            val mask = intArrayOf(70, 28, 120, 42, 91, 53, 82)
            var count = 0
            for ((data, firstLength, key) in listOf(Triple("", 17, 24), Triple("", 36, 75))) {
                var length = firstLength
                // Starting at -1 lets the pos++ at the top of the loop land on 0 for the first
                // run. Later it steps past the length character. For a first length of 17, chars
                // 0..16 are read, pos becomes 17, data[17] gives the next length, and reading
                // resumes at 18.
                var pos = -1
                while (true) {
                    pos++
                    val chars = data.substring(pos, pos + length).toCharArray()
                    for (i in chars.indices) {
                        // Each character is XORed with the segment key combined with a 7-entry
                        // mask chosen by its position in the run.
                        chars[i] = (chars[i].code xor (key xor mask[i % 7])).toChar()
                    }
                    result[count++] = String(chars).intern()
                    pos += length
                    if (pos >= data.length) break
                    length = data[pos].code
                }
            }
            return result
        }

        // Decodes an encrypted message by its id and key, caching the result.
        private fun decrypt(id: Int, key: Int, seed: Int): String {
            // The id, seed and constant together give the slot. The result is masked to 16 bits
            // and must fall within the 22 slots.
            val index = (id xor seed xor 0xfffffcba.toInt()) and 0xffff
            decryptedStrings[index]?.let { return it }
            val chars = encryptedStrings[index]!!.toCharArray()
            // The low byte of the first stored character picks an offset that is subtracted from
            // both starting keys.
            val offset = KEY_TABLE[chars[0].code and 0xff]
            val mixed = key xor seed
            // The starting key for even positions comes from the low byte of key xor seed, and the
            // key for odd positions from its second byte. Both are wrapped into 0..255, so a low
            // byte of 10 with an offset of 139 gives 10 - 139 + 256 = 127.
            var evenKey = (mixed and 0xff) - offset
            if (evenKey < 0) evenKey += 256
            var oddKey = ((mixed and 0xffff) ushr 8) - offset
            if (oddKey < 0) oddKey += 256
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // After each character, its key is rotated right by 3 bits within 8 bits and
                    // XORed with the decoded character. Each output therefore depends on the
                    // earlier characters of the same parity.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            val decoded = String(chars).intern()
            decryptedStrings[index] = decoded
            return decoded
        }
    }

    val clientName: String = client.name
    val clientAddress: String = client.address

    /**
     * Ending this lifetime runs onTerminated and also drops the wire-state subscription made in
     * subscribeToFlow.
     */
    private val lifetime = LifetimeDefinition()

    private val stateFuture = CompletableFuture<ConnectionState>()
    /**
     * Settled once, and the first completion wins. A null wire means the outcome applies without a
     * chosen wire.
     */
    private val decisionFuture = CompletableFuture<Pair<ConnectionWire?, ConnectionState>>()

    /**
     * Holds every wire passed to accept, in arrival order. The first one is the fallback when no
     * active wire was assigned.
     */
    private val wires = arrayListOf<ConnectionWire>()
    /**
     * Guards the prompt so that it starts only once, however many wires arrive.
     */
    private val confirmationStarted = AtomicBoolean()

    /**
     * Set by accept only for the first wire whose session connection is active.
     */
    private var currentWire: ConnectionWire? = null

    init {
        stateFuture.thenAccept(::handleState)
        lifetime.onTermination(::onTerminated)

        // subscribeToFlow runs once the decision settles, through handle.
        decisionFuture.handle<Unit> (::subscribeToFlow)
    }

    fun close() {
        lifetime.terminate()
    }

    private fun handleState(state: ConnectionState) {
        when (state) {
            // already decided
            ConnectionState.USER_DECLINED, ConnectionState.GUEST_LIMIT_REACHED -> {
                decisionFuture.complete(Pair(null, state))
            }

            else -> {
                // no wire assigned yet: give it two seconds before deciding
                val client = currentWire
                if (client == null) {
                    // The delay gives accept time to assign an active wire. After it,
                    // onStateChanged falls back to the first registered wire.
                    delayFuture(Duration.ofSeconds(2)).thenAccept { onStateChanged(state) }
                    return
                }

                onStateChanged(state)
            }
        }
    }

    private fun onStateChanged(state: ConnectionState) {
        val seed = 41589525028215L.toInt()
        // Drops a late call, such as the delayed one after accept has already decided, before it
        // logs anything.
        if (decisionFuture.isDone) return
        val client = currentWire ?: wires.first()
        if (LOG.isDebugEnabled) LOG.debug(decrypt(-1356701233, 1356702501, seed) + client.id + decrypt(-1356701234, 1356713580, seed) + clientName)
        decisionFuture.complete(Pair(client, state))
    }

    private fun onTerminated() {
        val seed = 54837015905118L.toInt()
        if (LOG.isDebugEnabled) LOG.debug(decrypt(1126531050, 1126512919, seed) + clientName + decrypt(1126531051, -1126529880, seed))
        prompter.unregister(this)
    }

    private fun askForConfirmation(connectingClient: ClientInfo, wire: ConnectionWire) {
        // Only the first caller flips the flag, so connectingClient from later accepts is never
        // passed to the prompter.
        if (!confirmationStarted.compareAndSet(false, true)) return
        prompter.askForConfirmationIfNeeded(clientName, connectingClient, wire, stateFuture)
    }

    /**
     * Checks whether the wire's session has an active connection.
     */
    private fun isAllowed(wire: ConnectionWire): Boolean {
        // A missing session or connection counts as not allowed.
        val session = wire.session ?: return false
        val connection = session.connection ?: return false
        return connection.isActive
    }

    /**
     * Registers [wire] and returns the future decision for it.
     */
    fun accept(wire: ConnectionWire, connectingClient: ClientInfo): CompletableFuture<ConnectionResult> {
        val seed = 50807044816870L.toInt()
        if (isAllowed(wire) && currentWire == null) {
            if (LOG.isDebugEnabled) LOG.debug(decrypt(-1876671654, -1876674755, seed) + wire.id + decrypt(-1876671653, -1876685984, seed))
            currentWire = wire

            // The prompter answered before any active wire appeared, so the decision is made now
            // with this wire.
            if (stateFuture.isDone) {
                if (LOG.isDebugEnabled) LOG.debug(decrypt(-1876671660, 1876659323, seed) + stateFuture.get())
                val state = stateFuture.get()
                onStateChanged(state)
            }
        }

        synchronized(wires) {
            wires.add(wire)
        }
        if (LOG.isDebugEnabled) LOG.debug(decrypt(-1876671658, -1876658970, seed) + wire.id + decrypt(-1876671657, 1876683540, seed) + clientName)

        askForConfirmation(connectingClient, wire)

        // Every caller gets a separate future derived from the same decision, mapped for its own
        // wire.
        return decisionFuture.handle { pair, _ -> decide(wire, pair) }
    }

    private fun subscribeToFlow(pair: Pair<ConnectionWire?, ConnectionState>, e: Throwable?) {
        val client: ConnectionWire? = pair.first
        // No wire was chosen (declined or guest limit), so there is nothing to watch and the
        // acceptor shuts down at once.
        if (client == null) {
            lifetime.terminate()
            return
        }

        val w = client.state
        if (w == null) {
            lifetime.terminate()
            return
        }

        // The subscription lives until the lifetime ends, and onWireEvent may end it itself.
        w.advise(lifetime.lifetime) { event -> onWireEvent(event) }
    }

    private fun onWireEvent(event: AccessGuard) {
        when (event) {
            ConnectingState,
            ConnectedState -> {
                // event on changing wire state - nothing to do
            }

            else -> {
                // Any event other than connecting or connected ends the lifetime, which
                // unregisters from the prompter.
                lifetime.terminate()
            }
        }
    }

    private fun decide(requested: ConnectionWire, pair: Pair<ConnectionWire?, ConnectionState>): ConnectionResult {
        val seed = 108473969474068L.toInt()
        val (client, state) = pair

        if (LOG.isDebugEnabled) LOG.debug(decrypt(-275446081, -275430035, seed) + requested.id + decrypt(-275446084, -275415578, seed) + client?.id + decrypt(-275446083, -275423840, seed) + state)

        // With wires A (active) and B and the state ACCEPTED, A gets ACCEPTED and B gets DECLINED.
        // With USER_DECLINED the wire is null, so both get USER_DECLINED.
        val isAccepted = client == null || client === requested
        if (LOG.isDebugEnabled) LOG.debug(decrypt(-275446086, 275421121, seed) + isAccepted)

        if (!isAccepted) return ConnectionResult.DECLINED

        // else - client was assigned to this wire
        return when (state) {
            ConnectionState.USER_DECLINED -> ConnectionResult.USER_DECLINED
            ConnectionState.GUEST_LIMIT_REACHED -> ConnectionResult.GUEST_LIMIT_REACHED
            ConnectionState.ACCEPTED -> ConnectionResult.ACCEPTED
            ConnectionState.AUTO_ASK_PASSWORD -> ConnectionResult.PASSWORD_REQUIRED
        }
    }
}
