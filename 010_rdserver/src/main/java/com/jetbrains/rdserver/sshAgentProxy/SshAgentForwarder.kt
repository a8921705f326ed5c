/*
 * Runs a daemon thread that opens a local IPC endpoint, accepts SSH agent clients one at a time
 * and answers each framed request by calling an SshAgentConnection. The companion picks a Unix
 * domain socket or Windows named pipe factory when the class loads, and holds a table of encoded
 * log and error texts that decodeString unmasks and caches on first use. start launches the thread
 * and suspends until the endpoint is open or opening has failed. Closing the endpoint, directly or
 * when the lifetime ends, makes the accept loop stop and run cleanup. Requests and replies share
 * one framing: a 4-byte big-endian length, then the payload.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.util.SystemInfoRt
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENTC_EXTENSION
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENTC_REQUEST_IDENTITIES
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENT_FAILURE
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENT_IDENTITIES_ANSWER
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.CompletableDeferred
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.nio.channels.ClosedChannelException
import kotlin.concurrent.thread
import kotlin.io.use
import org.jetbrains.annotations.TestOnly

/**
 * Represents a thread that listens for SSH agent connections via an Inter-Process Communication (IPC) mechanism
 * and forwards them to an [SshAgentConnection] instance.
 */
@Suppress("unused")
class SshAgentForwarder(
    val lifetime: Lifetime,
    private val sshRemoteAgentProxy: SshAgentConnection,
    private val ipcKeyToReuse: String?,
) {
    companion object {
        // Per-position masks applied when unpacking the encrypted string table
        private val UNPACK_MASKS = intArrayOf(30, 79, 15, 5, 18, 3, 46)

        // Shift applied to the decoding keys, selected by the first encrypted character
        private val DECODE_SHIFTS =
            intArrayOf(
                116, 95, 123, 34, 190, 178, 115, 102, 62, 3,
                232, 133, 49, 230, 13, 174, 46, 27, 67, 43,
                189, 219, 37, 36, 188, 248, 184, 78, 237, 16,
                104, 97, 122, 86, 83, 24, 240, 250, 7, 187,
                193, 255, 195, 241, 217, 221, 131, 22, 54, 41,
                80, 93, 63, 45, 231, 28, 64, 1, 150, 65,
                74, 103, 120, 169, 87, 112, 2, 70, 18, 29,
                198, 160, 172, 21, 135, 72, 246, 100, 234, 19,
                229, 118, 211, 12, 171, 82, 0, 42, 225, 23,
                47, 141, 89, 200, 226, 166, 199, 59, 52, 186,
                81, 139, 158, 146, 33, 245, 85, 176, 105, 40,
                8, 175, 10, 66, 155, 117, 6, 243, 253, 121,
                92, 35, 75, 242, 99, 119, 152, 140, 126, 168,
                185, 124, 111, 17, 163, 201, 96, 254, 147, 183,
                202, 127, 88, 39, 196, 60, 107, 224, 148, 79,
                206, 161, 179, 191, 113, 55, 227, 73, 170, 251,
                61, 51, 91, 222, 71, 177, 20, 109, 50, 130,
                25, 173, 252, 239, 94, 5, 77, 32, 38, 233,
                15, 165, 214, 134, 194, 30, 167, 101, 159, 76,
                235, 69, 149, 154, 129, 114, 220, 216, 132, 205,
                215, 218, 244, 209, 203, 108, 192, 90, 84, 228,
                11, 98, 58, 68, 57, 137, 56, 207, 31, 142,
                4, 210, 26, 145, 197, 144, 106, 223, 138, 9,
                53, 136, 249, 180, 213, 125, 238, 153, 157, 164,
                236, 181, 143, 204, 247, 110, 48, 182, 212, 128,
                208, 14, 156, 44, 151, 162,
            )

        /**
         * Filled once at class initialization by two unpackStrings calls, so every entry of the
         * first source comes before any entry of the second; the indices passed to decodeString
         * throughout the class depend on this order.
         */
        private val encryptedStrings: Array<String> =
            ArrayList<String>(34).also {
                unpackStrings("", 8, 40, it)
                unpackStrings("", 16, 14, it)
            }.toTypedArray()

        /**
         * Parallel cache for encryptedStrings: a null slot means that entry has not been decoded
         * yet.
         */
        private val decodedStrings = arrayOfNulls<String>(34)

        private val logger = Logger.getInstance(SshAgentForwarder::class.java)

        /**
         * Chosen once for the whole process. On an OS that is neither Unix nor Windows the error
         * fails companion initialization, so no forwarder can be built there.
         */
        val ipcFactory: SshAgentIpcFactory =
            when {
                SystemInfoRt.isUnix -> UnixDomainSocketAgentIpcFactory()
                SystemInfoRt.isWindows -> WindowsNamedPipeSshAgentIpcFactory()
                else -> error(decodeString(33, 0x6D4F))
            }

        // Splits a packed source into length-prefixed chunks and unmasks each of them
        private fun unpackStrings(
            packed: String,
            firstLength: Int,
            base: Int,
            target: MutableList<String>,
        ) {
            // The first chunk has length firstLength. Every later chunk is preceded by one char
            // whose code is that chunk's length, and a prefix pointing past the end makes
            // substring throw.
            var position = 0
            var length = firstLength
            while (true) {
                val chars = packed.substring(position, position + length).toCharArray()
                for (i in chars.indices) {
                    // The mask index restarts at 0 in each chunk. For example, with base 40, the
                    // char at index 8 uses UNPACK_MASKS[1] = 79, so it is XORed with 40 xor 79 =
                    // 103.
                    chars[i] = (chars[i].code xor (base xor UNPACK_MASKS[i % 7])).toChar()
                }
                target += String(chars).intern()
                position += length
                if (position >= packed.length) break
                length = packed[position].code
                position++
            }
        }

        // Looks up an entry of the encrypted string table, decoding and caching it on first use
        private fun decodeString(
            index: Int,
            key: Int,
        ): String {
            // A cached result is returned directly, so the key argument only matters on the first
            // call for each index.
            decodedStrings[index]?.let { return it }
            val chars = encryptedStrings[index].toCharArray()
            // The low byte of the first encrypted char selects a shift, and both key bytes are
            // lowered by it modulo 256. For key 0x6D4F, evenKey starts at 0x4F minus the shift and
            // oddKey at 0x6D minus the shift, each wrapped back into 0..255.
            val shift = DECODE_SHIFTS[chars[0].code and 0xff]
            var evenKey = (key and 0xff) - shift
            if (evenKey < 0) evenKey += 256
            var oddKey = ((key and 0xffff) ushr 8) - shift
            if (oddKey < 0) oddKey += 256
            // Even and odd positions use two independent key streams. After each char, its stream
            // is rotated right by 3 bits within a byte and XORed with the decoded char, so every
            // key depends on all earlier decoded chars of the same parity. For example, a key of
            // 0x01 rotates to 0x20.
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            return String(chars).intern().also { decodedStrings[index] = it }
        }
    }

    init {
        // close reads the lazy agentIpc, so if nothing has used it yet, termination creates it
        // through the factory before closing it. Failures are logged instead of thrown into the
        // lifetime.
        lifetime.onTermination {
            runCatching { close() }.getOrLogException(logger)
        }
    }

    /**
     * Created unstarted so start controls when it runs. As a daemon it does not keep the JVM
     * alive, and any throwable escaping startForwarding is logged here.
     */
    private val forwardingThread =
        thread(start = false, isDaemon = true, name = decodeString(2, 0xC031)) {
            try {
                startForwarding()
            } catch (e: Throwable) {
                logger.error(decodeString(31, 0x8715), e)
            }
        }

    val ipcKey: String by lazy {
        // The given key is reused only when the factory reports no existing endpoint for it. A
        // null key, or one whose endpoint already exists, gets a freshly generated key instead.
        ipcKeyToReuse?.takeUnless { ipcFactory.exists(it) } ?: ipcFactory.generateKey()
    }

    private val agentIpc: SshAgentIpc by lazy {
        // Normally first touched by open in startForwarding, on the forwarding thread.
        ipcFactory.create(ipcKey)
    }

    @get:TestOnly
    val sshAgentIpc: SshAgentIpc
        get() = agentIpc

    /**
     * Completed once open succeeds, or completed exceptionally if anything fails first. A
     * completeExceptionally call after it has already completed returns false and has no effect.
     */
    private val agentStarted = CompletableDeferred<Unit>()

    private fun startForwarding() {
        try {
            agentIpc.open()
            agentStarted.complete(Unit)
            logger.info(decodeString(3, 0xC83B))
            // Each connection is served to its end before the next accept, so a second client
            // waits until the first disconnects. The loop also ends once the lifetime terminates
            // or isOpen turns false.
            while (lifetime.isAlive && agentIpc.isOpen()) {
                try {
                    val streams = agentIpc.accept()
                    streams.use {
                        logger.info(decodeString(4, 0x561B))
                        try {
                            processAcceptedIPC(streams)
                        } catch (e: ClosedChannelException) {
                            // Rethrown so the outer catch ends the whole loop. Any other error
                            // only ends the current connection, and accepting continues.
                            throw e
                        } catch (e: Throwable) {
                            logger.error(decodeString(5, 0x126F), e)
                        }
                    }
                } catch (e: ClosedChannelException) {
                    // A ClosedChannelException from accept or from a connection is treated as the
                    // normal stop signal.
                    logger.info("${decodeString(6, 0x48BF)}${agentIpc.key}${decodeString(7, 0xE33B)}${e.message}")
                    break
                }
            }
        } catch (e: IOException) {
            // If start is still awaiting, it receives this failure, for example when open throws.
            agentStarted.completeExceptionally(e)
            logger.error(decodeString(11, 0x465A), e)
        } catch (e: Throwable) {
            agentStarted.completeExceptionally(e)
            logger.error(decodeString(15, 0xFD55), e)
        } finally {
            // Close and cleanup are guarded separately, so cleanup still runs when close throws.
            try {
                agentIpc.close()
            } catch (e: IOException) {
                logger.error(decodeString(12, 0xF0C2), e)
            }

            logger.trace("${decodeString(13, 0x3A84)}${agentIpc.key}")
            try {
                agentIpc.cleanup()
            } catch (e: Throwable) {
                logger.warn("${decodeString(14, 0x54B1)}${e.message}")
            }
        }
    }

    private fun processAcceptedIPC(streams: SshAgentIpc.Streams) {
        // Frames are read until the client disconnects. Each frame is read whole and parsed from
        // memory, so a handler that reads fewer bytes than the frame holds cannot throw the stream
        // out of step.
        DataInputStream(streams.inputStream).use { agentInput ->
            DataOutputStream(streams.outputStream).use { agentOutputStream ->
                try {
                    while (true) {
                        val dataSize = agentInput.readInt()
                        if (logger.isTraceEnabled) {
                            logger.trace("${decodeString(16, 0xB49E)}$dataSize")
                        }
                        // If the stream ends early this returns fewer bytes, and a negative size
                        // throws IllegalArgumentException. That lands in the Throwable branch and
                        // ends only this connection.
                        val data = agentInput.readNBytes(dataSize)
                        ByteArrayInputStream(data).use { byteArrayInputStream ->
                            DataInputStream(byteArrayInputStream).use { incomingMessageStream ->
                                processIncomingMessage(incomingMessageStream, agentOutputStream)
                            }
                        }
                    }
                } catch (e: EOFException) {
                    // EOF on the length read means the client closed the connection, which is the
                    // normal end.
                    logger.info(decodeString(17, 0xA221))
                } catch (e: ClosedChannelException) {
                    logger.info(decodeString(18, 0x6EA6))
                    throw e
                } catch (e: Throwable) {
                    logger.error(decodeString(19, 0x8619), e)
                }
            }
        }
    }

    private fun processIncomingMessage(
        incomingMessageStream: DataInputStream,
        dataOutputStream: DataOutputStream,
    ) {
        val messageType = incomingMessageStream.readByte()
        // The reply is built in memory first so its size is known before the length prefix is
        // written.
        val buffer = ByteArrayOutputStream()
        val outputStream = DataOutputStream(buffer)

        when (messageType) {
            SSH_AGENTC_EXTENSION.value -> {
                if (logger.isTraceEnabled) {
                    logger.trace(decodeString(20, 0x7D89))
                }
                // Extension requests are always answered with failure; the name is read only to be
                // traced.
                val extensionName = incomingMessageStream.readUTF()
                if (logger.isTraceEnabled) {
                    logger.trace("${decodeString(21, 0x05BC)}$extensionName")
                }
                outputStream.writeByte(SSH_AGENT_FAILURE.value.toInt())
            }

            SSH_AGENTC_REQUEST_IDENTITIES.value -> {
                if (logger.isTraceEnabled) {
                    logger.trace(decodeString(22, 0xDC64))
                }
                val keys =
                    try {
                        // Any error from the proxy becomes an empty list, so the client gets an
                        // answer with zero keys instead of a dropped connection.
                        sshRemoteAgentProxy
                            .requestIdentities(
                                RequestIdentitiesArg(
                                    agentIpc.requesterProcessInfo,
                                ),
                            )
                    } catch (e: Throwable) {
                        logger.warn(decodeString(23, 0xC891), e)
                        emptyList()
                    }

                if (logger.isTraceEnabled) {
                    logger.trace(decodeString(24, 0xCDD1))
                }

                outputStream.writeByte(SSH_AGENT_IDENTITIES_ANSWER.value.toInt())
                // Write the number of keys
                outputStream.writeInt(keys.size)
                // Each entry is unpacked into two byte arrays. For one key with a 51-byte blob and
                // a 10-byte comment, the payload is 1 + 4 + 4 + 51 + 4 + 10 = 74 bytes.
                for ((keyBlob, comment) in keys) {
                    // Write each key
                    outputStream.writeInt(keyBlob.size)
                    outputStream.write(keyBlob)
                    outputStream.writeInt(comment.size)
                    outputStream.write(comment)
                }
            }

            SSH_AGENTC_SIGN_REQUEST.value -> {
                if (logger.isTraceEnabled) {
                    logger.trace(decodeString(25, 0x1385))
                }

                // Key and data are each a 4-byte length followed by that many bytes, then a 4-byte
                // flags word.
                val publicKeySize = incomingMessageStream.readInt()
                val publicKeyBlob = incomingMessageStream.readNBytes(publicKeySize)
                val dataSize = incomingMessageStream.readInt()
                val dataBlob = incomingMessageStream.readNBytes(dataSize)
                val flags = incomingMessageStream.readInt()

                // Unlike requestIdentities this call is not guarded. An exception reaches
                // processAcceptedIPC's Throwable branch, which ends the connection without a
                // reply.
                val signResponse =
                    sshRemoteAgentProxy.sign(
                        SignRequestArg(
                            publicKeyBlob,
                            dataBlob,
                            flags.toUInt(),
                            agentIpc.requesterProcessInfo,
                            null,
                        ),
                    )

                if (logger.isTraceEnabled) {
                    logger.trace(decodeString(26, 0x4925))
                }
                when (signResponse) {
                    is SuccessSignRequestResult -> {
                        if (logger.isTraceEnabled) {
                            logger.trace(decodeString(27, 0x4964))
                        }
                        // Respond with the signature
                        outputStream.writeByte(SSH_AGENT_SIGN_RESPONSE.value.toInt())
                        outputStream.writeInt(signResponse.signature.size)
                        outputStream.write(signResponse.signature)
                    }

                    is FailureSignRequestResult -> {
                        if (logger.isTraceEnabled) {
                            logger.trace(decodeString(28, 0xA8C8))
                        }
                        outputStream.writeByte(SSH_AGENT_FAILURE.value.toInt())
                    }
                }
            }

            else -> {
                if (logger.isTraceEnabled) {
                    logger.trace("${decodeString(29, 0xD22C)}$messageType")
                }
                // Other requests are ignored
            }
        }

        // For example, a failure reply is the single type byte, so it goes out as length 1
        // followed by that byte.
        val responseData = buffer.toByteArray()
        dataOutputStream.writeInt(responseData.size)
        dataOutputStream.write(responseData)
    }

    suspend fun start() {
        // This rejects only a call made while the thread is running; Thread.start itself throws if
        // called again after the thread has ended. The await rethrows any failure that occurred
        // while opening.
        require(!forwardingThread.isAlive) { decodeString(30, 0x1BCB) }
        forwardingThread.start()
        agentStarted.await()
    }

    fun waitFor(timeoutMs: Long) {
        // Follows Thread.join, where a timeout of 0 waits until the thread ends.
        forwardingThread.join(timeoutMs)
    }

    val isAlive: Boolean
        get() = forwardingThread.isAlive

    @Throws(IOException::class)
    fun close() {
        // Once the endpoint is closed, isOpen becomes false and the accept loop stops.
        agentIpc.close()
    }
}
