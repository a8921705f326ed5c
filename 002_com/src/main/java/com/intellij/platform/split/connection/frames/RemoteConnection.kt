/*
 * Carries frames over a transport that can be swapped at runtime, resending data frames the remote
 * side has not confirmed. Outgoing data frames pass through an unbounded channel to a sender
 * coroutine. That coroutine records each frame in a pending queue with a byte total, and sends it
 * at once only while a transport is set and no restore is in progress. Status and ping frames skip
 * the queue and go straight to a session of the current transport. Incoming data frames carry a
 * confirmation number that trims the queue, and a sequence number that advances frameCounter.
 * After setTransport, new data frames are only queued until resendPendingFrames finishes the
 * sync/handshake exchange and resends the queue, or until disconnect clears both transports.
 */
package com.intellij.platform.split.connection.frames

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.config.settings.ConnectionConfig
import com.intellij.platform.split.connection.frames.DataFrame
import com.intellij.platform.split.connection.frames.Frame
import com.intellij.platform.split.connection.frames.FrameFactory
import com.intellij.platform.split.connection.frames.HandshakeFrame
import com.intellij.platform.split.connection.frames.PingFrame
import com.intellij.platform.split.connection.frames.StatusFrame
import com.intellij.platform.split.connection.frames.retry.CompositeConnection
import com.intellij.platform.split.connection.retry.TransportSession
import com.intellij.platform.split.connection.heartbeat.TransportInfo
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.IOException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * Connection whose transport can be replaced at runtime; outgoing data frames are kept
 * until the remote side confirms them and are resent after a transport change.
 */
internal class RemoteConnection(lifetime: Lifetime, name: String, isServer: Boolean) : CompositeConnection {
    /**
     * The instance name is a decoded prefix joined to the given name, and it starts every log line
     * and error message below.
     */
    override val name: String = decryptString(
        1783600560 + (-10876).toChar().code,
        -1783600560 + -(-8694).toChar().code,
        8356222697753L.toInt()
    ) + name + ""
    private val refCount = AtomicInteger(1)
    /**
     * Holds the highest sequence number accepted from incoming data frames; updateSequence raises
     * it. Outgoing frames from send and the sync frame in resendPendingFrames carry its current
     * value.
     */
    private val frameCounter = AtomicInteger(0)
    /**
     * Holds the data frames handed to the sender loop that the remote has not yet confirmed, in
     * the order they were queued. discardAcknowledged scans from the head and stops at the first
     * frame at or past the confirmed number.
     */
    private val pendingFrames = LinkedBlockingQueue<DataFrame>()
    /**
     * Running sum of payloadSize over pendingFrames; addPendingFrame and removeFirstFrame keep it
     * in step with the queue.
     */
    private val pendingBytes = AtomicLong(0)
    private val channelId: String = if (isServer) "" else ""
    /**
     * The capacity is unlimited, so trySend never fails for lack of room; it fails only once the
     * channel is closed on lifetime termination.
     */
    private val outgoing = Channel<DataFrame>(Channel.UNLIMITED)
    /**
     * Null before the first setTransport and after disconnect; the transport getter throws while
     * it is null.
     */
    private val currentTransport = AtomicReference<TransportInfo?>(null)
    /**
     * Serializes the sender loop with resendPendingFrames, so a new frame cannot be added or sent
     * in the middle of a resend pass.
     */
    private val sendMutex = Mutex()
    /**
     * A non-null value marks a restore in progress on that transport and blocks direct sends.
     * setTransport sets it; resendPendingFrames clears it on a complete pass, and disconnect
     * clears it always.
     */
    private val lastTransport = AtomicReference<TransportInfo?>(null)

    init {
        // Runs the sender loop on the IO dispatcher for as long as the lifetime lasts. The
        // termination callback closes outgoing, which ends the for loop below.
        lifetime.launchAndJoinOnTerminationWithSoftCancellation(
            decryptString(
                1783600560 + (-10875).toChar().code,
                -1783600560 + -(-8172).toChar().code,
                8356222697753L.toInt()
            ),
            ConnectionConfig.get().getSendRetryDelay(),
            { outgoing.close() },
            Dispatchers.IO
        ) {
            // Sender loop: buffers every outgoing frame and sends it unless a restore is in progress.
            for (frame in outgoing) {
                // Adding to the queue and sending happen as one step under the mutex, so they
                // cannot interleave with a resend pass that walks the same queue.
                sendMutex.withLock {
                    // The frame is queued before the send attempt, so a frame lost in transit is
                    // still in pendingFrames and is resent after a transport change.
                    addPendingFrame(frame)
                    // Example: right after setTransport(t), both references hold t, so frames are
                    // only queued; resendPendingFrames later sends them as part of the pending
                    // list.
                    if (lastTransport.get() == null && currentTransport.get() != null) {
                        // IO failures are only logged here, and the frame stays queued.
                        sendFrameSafely(frame)
                    }
                }
            }
        }
    }

    /**
     * Reads the current transport, or throws IllegalStateException with a name-prefixed message
     * when none is set.
     */
    private val transport: TransportInfo
        get() {
            val transport = currentTransport.get()
            check(transport != null) {
                name + decryptString(
                    -1142012910 + -(-9069).toChar().code,
                    1142143980 - (-2444).toChar().code,
                    36267845913940L.toInt()
                )
            }
            return transport
        }

    /**
     * Calls newSession on the current transport each time it is read, so it throws the same way
     * when no transport is set.
     */
    private val session: TransportSession
        get() = transport.newSession()

    /**
     * Bytes of payload still waiting for confirmation from the remote side.
     */
    val pendingBytesSize: Long
        get() = pendingBytes.get()


    /**
     * Both references point to the new transport, so direct sending stays off until
     * resendPendingFrames clears lastTransport for it.
     */
    fun setTransport(transportInfo: TransportInfo) {
        lastTransport.set(transportInfo)
        currentTransport.set(transportInfo)
    }

    /**
     * Wraps the bytes in a DataFrame that carries the current frameCounter value, then sends it
     * through the queued path.
     */
    fun send(bytes: ByteArray) {
        val frame = DataFrame(0, frameCounter.get(), bytes)
        sendFrame(frame)
    }

    /**
     * Data frames go through the channel and the pending queue. Status and ping frames go directly
     * to the session and are never kept for resend. Any other frame type is logged as an error and
     * dropped.
     */
    fun sendFrame(frame: Frame) {
        val seed = 99187145617377L.toInt()
        when (frame) {
            is StatusFrame -> handleStatusFrame(frame)
            is DataFrame -> submitFrame(frame)
            is PingFrame -> handlePingFrame(frame)
            else -> Loggers.log.error(
                decryptString(829148820 - (-30514).toChar().code, -829148820 - -(-28883).toChar().code, seed) +
                        StatusFrame::class.simpleName +
                        decryptString(829148820 - (-30515).toChar().code, 829148820 - (-32320).toChar().code, seed) +
                        DataFrame::class.simpleName +
                        decryptString(829148820 - (-30512).toChar().code, -829148820 - -22521, seed) +
                        frame +
                        decryptString(829148820 - (-30513).toChar().code, 829148820 - (-15190).toChar().code, seed)
            )
        }
    }

    /**
     * A ping is dropped without a log when the session reports closed; it throws if no transport
     * is set.
     */
    private fun handlePingFrame(frame: PingFrame) {
        if (transport.newSession().isClosed) {
            return
        }
        sendFrameSafely(frame)
    }

    /**
     * Like handlePingFrame, but traces the frame before sending; the status frame is dropped if
     * the session is closed.
     */
    private fun handleStatusFrame(frame: StatusFrame) {
        val seed = 70274305051879L.toInt()
        val session = transport.newSession()
        if (session.isClosed) return
        Loggers.log.trace {
            name + decryptString(-50199810 - -(-23610).toChar().code, 50199810 - (-23347).toChar().code, seed) +
                    channelId +
                    decryptString(-50199810 - -(-23609).toChar().code, -50199810 - -(-4396).toChar().code, seed) +
                    frame
        }
        sendFrameSafely(frame)
    }

    private fun submitFrame(frame: DataFrame) {
        trySendFrame(frame)
    }

    /**
     * This call does not suspend, so senders never wait on the loop; the result check below
     * decides whether a failure surfaces.
     */
    private fun trySendFrame(frame: DataFrame) {
        val sendResult = outgoing.trySend(frame)
        checkSendResult(sendResult)
    }

    /**
     * On failure it rethrows the channel's close cause. When the channel was closed without a
     * cause, exceptionOrNull is null, and the frame is dropped without an exception.
     */
    private fun checkSendResult(sendResult: ChannelResult<Unit>) {
        if (sendResult.isSuccess) return
        val unwrapped = sendResult.exceptionOrNull()
        if (unwrapped != null) {
            throw unwrapped
        }
    }

    /**
     * Sends one frame on the current session. ClosedChannelException and IOException are logged as
     * warnings and swallowed, and a data frame then stays queued for resend. Any other throwable
     * is logged as an error and rethrown to the caller.
     */
    private fun sendFrameSafely(frame: Frame) {
        val seed = 84910297944454L.toInt()
        Loggers.log.trace {
            name + decryptString(1205450790 + (-15464).toChar().code, -1205450790 + -(-19250).toChar().code, seed) +
                    channelId +
                    decryptString(1205450790 + (-15477).toChar().code, 1205450790 + (-16574).toChar().code, seed) +
                    frame
        }
        try {
            session.send(frame)
        } catch (e: Throwable) {
            if (e is ClosedChannelException || e is IOException) {
                Loggers.log.warn(
                    name + decryptString(1205450790 + (-15478).toChar().code, -1205450790 - 30343, seed) + e.message,
                    e
                )
                Loggers.log.warn(
                    name + decryptString(1205450790 + (-15475).toChar().code, 1205450790 + (-18841).toChar().code, seed)
                )
            } else {
                Loggers.log.error(
                    name + decryptString(1205450790 + (-15476).toChar().code, -1205450790 - 27878, seed) + e.message
                )
                throw e
            }
        }
    }

    /**
     * Suspends until the current session's receive returns a StatusFrame, and throws if no
     * transport is set. Failures other than cancellation are logged as warnings; every failure is
     * rethrown after a trace line.
     */
    suspend fun receiveFrame(): StatusFrame {
        val seed = 105297585474712L.toInt()
        if (Loggers.log.isTraceEnabled) Loggers.log.trace(
            name + decryptString(2127659310 + (-6773).toChar().code, 2127659310 + (-9767).toChar().code, seed) +
                    currentTransport.get()?.name
        )
        val frame: StatusFrame
        try {
            frame = transport.newSession().receive()
        } catch (e: Throwable) {
            if (e !is CancellationException) {
                Loggers.log.warn(e)
            }
            Loggers.log.trace {
                name + decryptString(2127659310 + (-6791).toChar().code, -2127659310 + -(-24616).toChar().code, seed)
            }
            throw e
        }
        Loggers.log.trace {
            name + decryptString(2127659310 + (-6774).toChar().code, 2127659310 + (-15599).toChar().code, seed)
        }
        return frame
    }

    /**
     * Trims the pending queue using the frame's confirmation number before checking its sequence
     * number. Returns true only when the frame is newer than anything accepted so far, so false
     * marks a repeat.
     */
    fun acceptFrame(frame: DataFrame): Boolean {
        val seed = 137004603211686L.toInt()
        Loggers.log.trace {
            name + decryptString(558620340 - (-14054).toChar().code, -558620340 - -(-32585).toChar().code, seed) +
                    channelId +
                    decryptString(558620340 - (-14057).toChar().code, 558620340 - (-17488).toChar().code, seed) +
                    frame
        }
        processFrame(frame)
        val accepted = updateSequence(frame)
        Loggers.log.trace {
            name + decryptString(558620340 - (-14056).toChar().code, -558620340 - -30782, seed) + accepted
        }
        return accepted
    }

    /**
     * Only the transports are cleared. The pending queue, its byte total and frameCounter survive,
     * so a later setTransport followed by resendPendingFrames continues from the same state.
     */
    fun disconnect() {
        Loggers.log.info(name + decryptString(-719705370 - -21441, -719705370 - -14426, 11296483677342L.toInt()))
        clearTransports()
    }

    private fun processFrame(frame: DataFrame) {
        val seed = 85307587322237L.toInt()
        Loggers.log.trace {
            decryptString(-946849680 + -(-21214).toChar().code, 946849680 + (-28344).toChar().code, seed) + frame
        }
        // The remote side reports the last outgoing frame it received, and every pending frame up
        // to that number is dropped.
        discardAcknowledged(frame.clientSequenceNumber)
    }

    /**
     * Example with frameCounter at 4: frame 5 is accepted silently. Frame 7 logs a gap warning but
     * is still accepted and sets the counter to 7. Frames 4 or 3 log a warning, leave the counter
     * unchanged and return false.
     */
    private fun updateSequence(frame: DataFrame): Boolean {
        val seed = 21555340807651L.toInt()
        if (frameCounter.get() + 1 != frame.sequenceNumber) {
            Loggers.log.warn(
                name + decryptString(1100070510 - 22173, -1100070510 - -22138, seed) + channelId +
                        decryptString(1100070510 - 22172, 1100070510 - (-17386).toChar().code, seed) +
                        (frameCounter.get() + 1) +
                        decryptString(1100070510 - 22171, -1100070510 - -26585, seed) + frame.sequenceNumber + ""
            )
        }
        if (frameCounter.get() < frame.sequenceNumber) {
            Loggers.log.trace {
                name + decryptString(1100070510 - 22146, 1100070510 - 27581, seed) + frameCounter.get() +
                        decryptString(1100070510 - 22145, 1100070510 - 29864, seed) + frame.sequenceNumber + ""
            }
            frameCounter.set(frame.sequenceNumber)
            return true
        }
        Loggers.log.warn(
            name + decryptString(1100070510 - 22144, -1100070510 - -(-26246).toChar().code, seed) +
                    frameCounter.get() +
                    decryptString(1100070510 - 22143, -1100070510 - -(-24461).toChar().code, seed) +
                    frame.sequenceNumber +
                    decryptString(1100070510 - 22150, -1100070510 - -(-31787).toChar().code, seed)
        )
        return false
    }


    /**
     * Needs a transport to be set, usually the one just passed to setTransport. It sends a sync
     * frame with frameCounter and waits for the reply. It throws IllegalStateException if the
     * reply is not a HandshakeFrame.
     */
    suspend fun resendPendingFrames(originalTransport: TransportInfo) {
        val seed = 13174204058146L.toInt()
        Loggers.log.info(
            name + decryptString(-1539417150 - -(-15258).toChar().code, -1539417150 - -(-13473).toChar().code, seed) +
                    pendingFrames.size
        )
        sendFrame(FrameFactory.TransportChannelFactory.getSyncFrame(frameCounter.get()))
        val frame = receiveFrame()
        if (frame !is HandshakeFrame) throw IllegalStateException(
            decryptString(-1539417150 - -(-15255).toChar().code, 1539417150 - (-4008).toChar().code, seed) + frame + ""
        )
        Loggers.log.debug {
            name + decryptString(-1539417150 - -(-15256).toChar().code, 1539417150 - (-3486).toChar().code, seed) +
                    frame.clientFrameCounter
        }
        // Drops the frames that the handshake reports as already received, so only the rest are
        // resent.
        discardAcknowledged(frame.clientFrameCounter)
        // Holding the lock keeps the sender loop waiting. Frames sent meanwhile pile up in the
        // channel and are queued after this pass, which keeps their order.
        sendMutex.withLock {
            // Frames are resent but not removed from the queue; they stay until a later
            // confirmation from the remote side trims them.
            for ((index, pendingFrame) in pendingFrames.withIndex()) {
                Loggers.log.debug {
                    name + decryptString(-1539417150 - -(-15261).toChar().code, -1539417150 - -(-3680).toChar().code, seed) +
                            (index + 1) +
                            decryptString(-1539417150 - -(-15262).toChar().code, -1539417150 - -(-7611).toChar().code, seed) +
                            channelId +
                            decryptString(-1539417150 - -(-15259).toChar().code, 1539417150 - (-8999).toChar().code, seed) +
                            pendingFrame
                }
                // Stops if the transport was replaced or the coroutine was cancelled.
                // lastTransport then stays set, so direct sends remain off until a later call or
                // disconnect.
                if (currentTransport.get() != originalTransport || !currentCoroutineContext().isActive) return
                // A failure on one frame is logged, and the pass continues with the next frame.
                runCatching {
                    sendFrameSafely(pendingFrame)
                }.getOrLogException(Loggers.log)
            }
            // Clears the restore marker only if it still names originalTransport. If setTransport
            // installed another transport in the meantime, that transport's restore stays pending.
            lastTransport.compareAndExchange(originalTransport, null)
        }
    }

    /**
     * Example with pending frames 3, 4 and 5: a confirmation of 4 removes frames 3 and 4, then
     * returns. A confirmation of 2 stops at frame 3 with nothing removed. A confirmation of 9
     * removes all three frames and ends when the queue is empty.
     */
    private fun discardAcknowledged(remoteFrameConfirmedNumber: Int) {
        val seed = 63861403781275L.toInt()
        while (pendingFrames.isNotEmpty()) {
            val expectedFrame = peekFrame()
            if (expectedFrame.sequenceNumber == remoteFrameConfirmedNumber) {
                removeFirstFrame()
                return
            }
            // A head frame past the confirmed number means the remote has not yet seen any
            // remaining frame, so scanning further would remove nothing.
            if (expectedFrame.sequenceNumber >= remoteFrameConfirmedNumber) {
                Loggers.log.trace {
                    name + decryptString(464905290 + 32351, -464905290 - 32322, seed) + channelId +
                            decryptString(464905290 + 32336, -464905290 - 15546, seed) + remoteFrameConfirmedNumber +
                            decryptString(464905290 + 32337, -464905290 - 19736, seed) + expectedFrame.sequenceNumber +
                            decryptString(464905290 + 32353, -464905290 - 28579, seed) + remoteFrameConfirmedNumber + ""
                }
                break
            }
            Loggers.log.trace {
                name + decryptString(464905290 + 32351, -464905290 - 32322, seed) + channelId +
                        decryptString(464905290 + 32334, 464905290 + 15517, seed) + remoteFrameConfirmedNumber +
                        decryptString(464905290 + 32335, -464905290 - 11489, seed) + expectedFrame.sequenceNumber +
                        decryptString(464905290 + 32353, -464905290 - 28579, seed) + remoteFrameConfirmedNumber + ""
            }
            // A head frame older than the confirmed number is covered by that confirmation too, so
            // it is removed and the scan continues.
            removeFirstFrame()
        }
    }

    private fun addPendingFrame(frame: DataFrame) {
        val seed = 21941775142612L.toInt()
        Loggers.log.trace {
            name + decryptString(1212790710 - 21227, -1212790710 - -(-29118).toChar().code, seed) + frame
        }
        // offer on an unbounded LinkedBlockingQueue adds the frame at the tail, behind every frame
        // already queued.
        pendingFrames.offer(frame)
        pendingBytes.addAndGet(frame.payloadSize.toLong())
    }

    /**
     * Callers check that the queue is not empty first; poll on an empty queue returns null.
     */
    private fun removeFirstFrame(): DataFrame {
        val pendingFrame = pendingFrames.poll()
        pendingBytes.addAndGet(-pendingFrame.payloadSize.toLong())
        return pendingFrame
    }

    private fun peekFrame(): DataFrame {
        return pendingFrames.peek()
    }

    private fun clearTransports() {
        // The current reference is cleared first, so the transport getter fails straight away for
        // later sends and receives.
        currentTransport.set(null)
        lastTransport.set(null)
    }

    companion object {
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        /**
         * Splits each encoded block into chunks. The first chunk has a fixed length, and after
         * each chunk one char gives the next chunk's length. Each chunk is unmasked and stored in
         * order in encryptedStrings.
         */
        init {
            val strings = arrayOfNulls<String>(51)
            var count = 0
            var data = ""
            var length = data.length
            var chunkLength = 8
            var position = -1
            var key = 50
            var secondBlock = false
            while (true) {
                position++
                val chars = data.substring(position, position + chunkLength).toCharArray()
                var index = 0
                do {
                    // Each char is XORed with the block key combined with a mask that cycles over
                    // chunk positions modulo 7.
                    chars[index] = (chars[index].code xor (key xor chunkMask(index % 7))).toChar()
                    index++
                } while (index < chars.size)
                strings[count++] = String(chars).intern()
                position += chunkLength
                if (position < length) {
                    chunkLength = data[position].code
                    continue
                }
                // Both blocks fill the same strings array, and the count carries on from the first
                // block into the second.
                if (secondBlock) break
                // Second block of encoded strings uses its own chunk length and key.
                data = ""
                length = data.length
                chunkLength = 9
                position = -1
                key = 116
                secondBlock = true
            }
            encryptedStrings = strings
            // decryptedStrings caches decoded results by index and is filled lazily by
            // decryptString.
            decryptedStrings = arrayOfNulls(51)
        }

        /**
         * Gives a fixed mask for chunk positions 0 to 5, and one shared value for every other
         * position.
         */
        private fun chunkMask(position: Int): Int = when (position) {
            0 -> 24; 1 -> 115; 2 -> 38; 3 -> 123; 4 -> 41; 5 -> 97
            else -> 51
        }

        /**
         * Fixed lookup from a byte value to a shift amount; values outside 0 to 254 all map to the
         * same fallback.
         */
        private fun keyShift(value: Int): Int = when (value) {
            0 -> 244; 1 -> 1; 2 -> 80; 3 -> 212; 4 -> 39; 5 -> 64; 6 -> 148; 7 -> 59
            8 -> 152; 9 -> 0; 10 -> 73; 11 -> 121; 12 -> 112; 13 -> 23; 14 -> 208; 15 -> 97
            16 -> 30; 17 -> 17; 18 -> 3; 19 -> 232; 20 -> 219; 21 -> 6; 22 -> 156; 23 -> 81
            24 -> 13; 25 -> 12; 26 -> 172; 27 -> 154; 28 -> 182; 29 -> 28; 30 -> 201; 31 -> 4
            32 -> 200; 33 -> 57; 34 -> 252; 35 -> 60; 36 -> 133; 37 -> 169; 38 -> 90; 39 -> 209
            40 -> 84; 41 -> 127; 42 -> 179; 43 -> 189; 44 -> 82; 45 -> 178; 46 -> 101; 47 -> 224
            48 -> 47; 49 -> 85; 50 -> 46; 51 -> 231; 52 -> 14; 53 -> 49; 54 -> 98; 55 -> 134
            56 -> 181; 57 -> 71; 58 -> 206; 59 -> 58; 60 -> 199; 61 -> 103; 62 -> 67; 63 -> 76
            64 -> 248; 65 -> 143; 66 -> 246; 67 -> 173; 68 -> 119; 69 -> 72; 70 -> 95; 71 -> 123
            72 -> 66; 73 -> 153; 74 -> 11; 75 -> 113; 76 -> 192; 77 -> 110; 78 -> 162; 79 -> 151
            80 -> 9; 81 -> 5; 82 -> 51; 83 -> 79; 84 -> 171; 85 -> 65; 86 -> 75; 87 -> 191
            88 -> 10; 89 -> 155; 90 -> 210; 91 -> 19; 92 -> 122; 93 -> 194; 94 -> 147; 95 -> 63
            96 -> 203; 97 -> 211; 98 -> 31; 99 -> 221; 100 -> 106; 101 -> 35; 102 -> 137; 103 -> 86
            104 -> 175; 105 -> 25; 106 -> 89; 107 -> 223; 108 -> 22; 109 -> 190; 110 -> 99; 111 -> 174
            112 -> 48; 113 -> 141; 114 -> 93; 115 -> 115; 116 -> 109; 117 -> 41; 118 -> 108; 119 -> 186
            120 -> 62; 121 -> 42; 122 -> 188; 123 -> 195; 124 -> 253; 125 -> 207; 126 -> 2; 127 -> 226
            128 -> 218; 129 -> 240; 130 -> 183; 131 -> 184; 132 -> 167; 133 -> 227; 134 -> 177; 135 -> 180
            136 -> 37; 137 -> 197; 138 -> 94; 139 -> 166; 140 -> 228; 141 -> 255; 142 -> 21; 143 -> 128
            144 -> 118; 145 -> 32; 146 -> 36; 147 -> 38; 148 -> 149; 149 -> 120; 150 -> 117; 151 -> 69
            152 -> 249; 153 -> 215; 154 -> 237; 155 -> 54; 156 -> 213; 157 -> 20; 158 -> 88; 159 -> 158
            160 -> 33; 161 -> 91; 162 -> 202; 163 -> 111; 164 -> 27; 165 -> 145; 166 -> 87; 167 -> 235
            168 -> 238; 169 -> 124; 170 -> 114; 171 -> 161; 172 -> 24; 173 -> 44; 174 -> 225; 175 -> 164
            176 -> 43; 177 -> 55; 178 -> 168; 179 -> 52; 180 -> 136; 181 -> 96; 182 -> 176; 183 -> 242
            184 -> 157; 185 -> 250; 186 -> 107; 187 -> 45; 188 -> 170; 189 -> 129; 190 -> 135; 191 -> 140
            192 -> 100; 193 -> 74; 194 -> 233; 195 -> 130; 196 -> 142; 197 -> 204; 198 -> 251; 199 -> 165
            200 -> 8; 201 -> 243; 202 -> 68; 203 -> 159; 204 -> 102; 205 -> 29; 206 -> 185; 207 -> 247
            208 -> 92; 209 -> 15; 210 -> 236; 211 -> 40; 212 -> 83; 213 -> 220; 214 -> 234; 215 -> 126
            216 -> 239; 217 -> 217; 218 -> 18; 219 -> 104; 220 -> 205; 221 -> 241; 222 -> 26; 223 -> 105
            224 -> 138; 225 -> 222; 226 -> 198; 227 -> 187; 228 -> 214; 229 -> 139; 230 -> 34; 231 -> 150
            232 -> 53; 233 -> 78; 234 -> 132; 235 -> 196; 236 -> 77; 237 -> 125; 238 -> 229; 239 -> 193
            240 -> 61; 241 -> 50; 242 -> 144; 243 -> 163; 244 -> 16; 245 -> 160; 246 -> 216; 247 -> 245
            248 -> 7; 249 -> 254; 250 -> 131; 251 -> 230; 252 -> 56; 253 -> 116; 254 -> 146
            else -> 70
        }

        /**
         * The table index is the low 16 bits of id XOR seed XOR a constant. A string is decoded on
         * first use, then served from decryptedStrings.
         */
        private fun decryptString(id: Int, salt: Int, seed: Int): String {
            val index = (id xor seed xor 0xffffea2f.toInt()) and 0xffff
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The shift depends on the low byte of the first stored char, so each string gets
                // its own key offset.
                val shift = keyShift(chars[0].code and 0xff)
                val mixed = salt xor seed
                // The starting keys are the low byte and the second byte of salt XOR seed, minus
                // the shift and wrapped into 0..255. Example: with a low byte of 10 and a shift of
                // 30, evenKey is -20 + 256 = 236.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // After each char, its key is rotated right by 3 bits within a byte and
                        // XORed with the decoded char. Each output char therefore depends on every
                        // earlier char of the same parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }

}
