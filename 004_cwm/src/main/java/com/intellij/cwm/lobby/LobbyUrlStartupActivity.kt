/*
 * Runs once per application when a project opens: it reads a port, a lobby path and a config file
 * path through reflective calls made via ArgPacker. With a port it starts the project's
 * ConnectionManager, and with a config path it waits for a Public lobby configuration, asks the
 * ConnectionManager for a lobby URI and writes that URI into the file. All text it logs or throws
 * comes from decryptString, which decodes entries of a table built once in the companion object
 * and caches each result by slot. Every failure is caught at the end of execute and logged rather
 * than rethrown.
 */
package com.intellij.cwm.lobby

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.connect.ConnectionManager
import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.refactoring.rename.inplace.InplaceRefactoring
import com.jetbrains.codeWithMe.model.ArgPacker
import com.jetbrains.rd.platform.util.IdeaRdLoggerFactor
import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.Statics
import java.lang.reflect.InvocationTargetException
import java.net.URI
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.io.path.exists
import kotlin.io.path.writeText
import kotlinx.coroutines.flow.first

// Reflective calls report the callee's failure wrapped; rethrow the cause instead
private fun unwrapThrowable(e: Throwable): Throwable = when (e) {
    is InvocationTargetException -> e.targetException
    else -> e
}

class LobbyUrlStartupActivity : ProjectActivity {
    override suspend fun execute(project: Project) {
        val seed = 46930274125462L
        val stringSeed = seed.toInt()
        // Everything below runs inside this runCatching, so the error() calls and any thrown
        // exception end up in the getOrElse handler at the bottom. The inline lambda's plain
        // returns leave execute itself.
        runCatching {
        if (!CodeWithMeAvailabilityService.isAvailable()) return
        // this method is called for each opened project but we want to start only once
        val alreadyStarted = started.getAndSet(true)
        // started lives in the companion object and is shared by all instances, and getAndSet lets
        // only the first caller continue even when projects open concurrently.
        if (alreadyStarted) return

        // Connect logger for rd logs
        val loggerFactors = Statics.of(ILoggerFactory::class)
        // Done once, behind the started guard, so the factory is pushed a single time per
        // application.
        loggerFactors.push(IdeaRdLoggerFactor)

        InplaceRefactoring.setShowBalloonInHeadlessMode(true)

        // The returned string goes through toIntOrNull, so an absent or non-numeric value such as
        // "abc" gives null and no connection is started, while "8080" gives 8080. The fold
        // rethrows the unwrapped cause, so the final handler logs the callee's own exception
        // rather than its reflective wrapper.
        val port: Int? = runCatching {
            ArgPacker.pack(decryptString(833474130 + 13298, 833474130 + 16996, stringSeed))
                .let { ArgPacker.findMethod(-8692088470471671363L, seed).invoke(null, *it) }
                .let { it as String? }
        }.fold(onSuccess = { value -> value }, onFailure = { throw unwrapThrowable(it) }).let { it?.toIntOrNull() }

        // May stay null. It is read only in the port branch, which then falls back to a built-in
        // string.
        val lobbyPath = runCatching {
            ArgPacker.pack(decryptString(833474130 + 13299, 833474130 + 34011, stringSeed))
                .let { ArgPacker.findMethod(-8692088470471671363L, seed).invoke(null, *it) } as String?
        }.fold(onSuccess = { value -> value }, onFailure = { throw unwrapThrowable(it) })

        // A relative value is resolved against the current working directory, which gives the path
        // a parent directory for the temp file created further down.
        val configPath: Path? = runCatching {
            ArgPacker.pack(decryptString(833474130 + 13300, -833474130 - 17874, stringSeed))
                .let { ArgPacker.findMethod(-8692088470471671363L, seed).invoke(null, *it) }
                .let { it as String? }
                ?.let { Path.of(it).toAbsolutePath() }
        }.fold(onSuccess = { value -> value }, onFailure = { throw unwrapThrowable(it) })

        // The port and the config path are not expected together
        if (port != null && configPath != null) {
            // Throws IllegalStateException, which the outer runCatching logs, so neither the
            // connection nor the file step runs.
            error(decryptString(833474130 + 13301, -833474130 - 42832, stringSeed))
        }

        if (port != null) {
            LOG.info(decryptString(833474130 + 13294, -833474130 - 25508, stringSeed) + port + decryptString(833474130 + 13295, 833474130 + 29623, stringSeed) + lobbyPath)
            val connectionManager = ConnectionManager.getInstance(project)
            // Starts before any config file handling, so with both a port and a lobby path only
            // this branch has an effect.
            connectionManager.start(lobbyPath ?: decryptString(833474130 + 13296, -833474130 - 16022, stringSeed), port)
        }

        // With a port but no config path, the method ends here after starting the connection.
        if (configPath == null) return
        LOG.info(decryptString(833474130 + 13297, -833474130 - 22742, stringSeed) + configPath)

        // An existing file is moved aside and deleted before the new one is written
        if (configPath.exists()) {
            LOG.info(configPath.toString() + decryptString(833474130 + 13306, -833474130 - 14641, stringSeed))
            // The temp file is created in the config file's own directory, so the move stays
            // inside that directory.
            val tmpPath = Files.createTempFile(configPath.parent, "", decryptString(833474130 + 13307, -833474130 - 40489, stringSeed)).toAbsolutePath()
            Files.move(configPath, tmpPath)
            LOG.info(decryptString(833474130 + 13302, -833474130 - 39245, stringSeed) + configPath + decryptString(833474130 + 13303, 833474130 + 35005, stringSeed) + tmpPath)
            Files.delete(tmpPath)
            LOG.info(decryptString(833474130 + 13304, 833474130 + 30641, stringSeed) + tmpPath)
        }

        // A missing service is reported with the class name, its class loader and the current
        // client id to help tell which plugin instance failed the lookup.
        val settings = ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java)
            ?: throw RuntimeException(decryptString(833474130 + 13305, -833474130 - 19221, stringSeed) + CodeWithMeSystemSettings::class.java.name + decryptString(833474130 + 13314, -833474130 - 42109, stringSeed) + CodeWithMeSystemSettings::class.java.classLoader + decryptString(833474130 + 13315, 833474130 + 41589, stringSeed) + ClientId.currentOrNull + ')')
        // first suspends until currentConfig emits something other than Loading, so this call may
        // wait, and the Loading branch below only makes the when exhaustive.
        when (val config = settings.currentConfig.first { it !is LobbyServerConfiguration.Loading }) {
            // Disabled and Enterprise both end in error(), so the config file is written only for
            // a Public configuration.
            LobbyServerConfiguration.Disabled -> error(decryptString(833474130 + 13316, -833474130 - 29529, stringSeed))
            is LobbyServerConfiguration.Enterprise -> error(decryptString(833474130 + 13317, -833474130 - 28070, stringSeed))
            is LobbyServerConfiguration.Public -> {
                if (config.url.isEditable) {
                    val serverUrl = config.url.serverURL
                    // Only an editable URL equal to the default is replaced, and an explicitly set
                    // URL is left alone.
                    if (serverUrl == CodeWithMeSystemSettings.DEFAULT_LOBBY_URL) {
                        LOG.error(decryptString(833474130 + 13310, -833474130 - 25607, stringSeed))
                        val systemSettings = ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java)
                            ?: throw RuntimeException(decryptString(833474130 + 13311, 833474130 + 18854, stringSeed) + CodeWithMeSystemSettings::class.java.name + decryptString(833474130 + 13312, -833474130 - 31970, stringSeed) + CodeWithMeSystemSettings::class.java.classLoader + decryptString(833474130 + 13313, -833474130 - 17177, stringSeed) + ClientId.currentOrNull + ')')
                        // This changes the stored setting, but config is the snapshot already
                        // taken, so the log line below still shows the old serverURL.
                        systemSettings.setLobbyUrlToPropertiesComponent(URL(decryptString(833474130 + 13322, 833474130 + 23456, stringSeed)))
                    }
                }

                LOG.info(decryptString(833474130 + 13324, 833474130 + 19991, stringSeed) + config.url.serverURL)
                // Blocks for up to one minute. A timeout or failed future throws, the handler logs
                // it, and the config file is not written.
                val lobbyUrl = ConnectionManager.getInstance(project).requestLobbyUri().toCompletableFuture().get(1, TimeUnit.MINUTES) as URI

                LOG.info(decryptString(833474130 + 13325, 833474130 + 37126, stringSeed) + lobbyUrl + decryptString(833474130 + 13318, -833474130 - 41417, stringSeed) + configPath)
                // Creates the file, or truncates the one left after the move aside, and writes the
                // URI's string form.
                configPath.writeText(lobbyUrl.toString())
                LOG.info(decryptString(833474130 + 13320, -833474130 - 25973, stringSeed) + lobbyUrl + decryptString(833474130 + 13321, 833474130 + 29417, stringSeed) + configPath)
            }
            LobbyServerConfiguration.Loading -> error(decryptString(833474130 + 13323, 833474130 + 21227, stringSeed))
        }
        }.getOrElse({ throwable ->
            Logger.getInstance(this::class.java).error(decryptString(833474130 + 13330, -833474130 - 23054, stringSeed) + (throwable.message), throwable)
        })
    }

    /**
     * Field order matters. decodedTable, decodeCache and SBOX must be initialized before configKey
     * and the next two keys call decryptString, or decoding would run against null fields.
     */
    companion object {
        /**
         * Indexed by the low byte of a stored string's first character. An index at or past its
         * size falls back to 0x8C.
         */
        private val SBOX = intArrayOf(204, 252, 34, 179, 198, 124, 224, 208, 26, 255, 202, 191, 230, 67, 225, 88, 87, 86, 168, 221, 212, 148, 21, 219, 77, 163, 46, 130, 231, 153, 137, 22, 75, 146, 155, 24, 195, 121, 15, 215, 43, 32, 56, 184, 110, 11, 19, 143, 201, 61, 90, 96, 80, 48, 38, 174, 33, 89, 127, 53, 126, 209, 103, 129, 229, 244, 218, 74, 171, 160, 54, 113, 99, 5, 73, 245, 4, 117, 51, 211, 3, 138, 16, 181, 223, 36, 170, 234, 52, 236, 239, 71, 210, 116, 241, 84, 150, 82, 68, 76, 107, 12, 175, 251, 40, 47, 123, 118, 249, 152, 79, 139, 235, 70, 205, 93, 55, 157, 109, 18, 189, 64, 7, 37, 226, 44, 217, 142, 141, 185, 145, 42, 131, 247, 13, 162, 238, 50, 28, 59, 63, 186, 62, 243, 85, 161, 242, 112, 114, 240, 81, 91, 45, 193, 98, 164, 188, 57, 92, 180, 253, 227, 119, 158, 35, 69, 172, 167, 154, 233, 178, 39, 136, 196, 166, 206, 10, 1, 156, 220, 199, 237, 94, 14, 169, 30, 246, 72, 197, 58, 250, 0, 216, 192, 203, 165, 228, 147, 190, 144, 115, 108, 207, 25, 149, 60, 200, 49, 187, 125, 83, 182, 17, 134, 248, 151, 8, 176, 41, 173, 29, 194, 104, 97, 214, 111, 65, 183, 101, 133, 2, 213, 254, 232, 105, 132, 102, 135, 6, 23, 95, 120, 122, 31, 128, 159, 78, 27, 20, 106, 177, 66, 222, 100, 9)
        private val decodedTable: Array<String?> = buildTable()
        /**
         * One lazily filled slot per table entry. A slot's string is decoded on first request and
         * reused afterwards.
         */
        private val decodeCache = arrayOfNulls<String>(38)
        @JvmField
        val configKey = decryptString(-1435351293, 1435348121, 15665181082610L.toInt())
        @JvmField
        val urlKey = decryptString(-1435351292, -1435347642, 15665181082610L.toInt())
        private val stateKey = decryptString(-1435351291, 1435342658, 15665181082610L.toInt())
        private val LOG: Logger = Logger.getInstance(LobbyUrlStartupActivity::class.java)
        private val started = AtomicBoolean(false)
        var keyState: IntArray? = IntArray(5)
            set(value) { field = value }

        // Each blob is a run of chunks, each chunk preceded by its length; the first chunk's length is given apart
        private fun buildTable(): Array<String?> {
            val table = arrayOfNulls<String>(38)
            // The key for character j is mask xor chunkMask[j % 7], and j restarts at zero in
            // every chunk. For j = 8 in the first blob that is 24 xor chunkMask[1] = 24 xor 16 =
            // 8.
            val chunkMask = intArrayOf(127, 16, 109, 99, 8, 101, 84)
            var count = 0
            // Each Triple gives a blob, its first chunk's length and its XOR mask. Chunks from
            // both blobs fill the table in order, so their total must not exceed 38.
            for ((blob, firstLength, mask) in listOf(Triple("", 43, 24), Triple("", 28, 31))) {
                var length = firstLength
                // pos starts at -1 and is incremented before reading, so the first chunk starts at
                // 0. For later chunks the increment steps over the length character: after a
                // 43-character chunk, blob[43] holds the next length and that chunk begins at 44.
                var pos = -1
                while (true) {
                    pos++
                    val chars = blob.substring(pos, pos + length).toCharArray()
                    for (j in chars.indices) {
                        chars[j] = (chars[j].code xor (mask xor chunkMask[j % 7])).toChar()
                    }
                    table[count++] = String(chars).intern()
                    pos += length
                    if (pos >= blob.length) break
                    length = blob[pos].code
                }
            }
            return table
        }

        private fun decryptString(i: Int, id: Int, keyMixer: Int): String {
            // Only the low 16 bits are kept, and the result must land inside the 38-entry table
            // and cache.
            val slot = ((i xor keyMixer xor -31534) and 0xFFFF)
            // A cached slot is returned without looking at id, so id only affects the first decode
            // of each slot.
            if (decodeCache[slot] == null) {
                val raw: String? = decodedTable[slot]
                val chars = raw!!.toCharArray()
                val baseKey = (chars[0].code and 0xFF).let { if (it < SBOX.size) SBOX[it] else 0x8C }
                val stateKey = keyMixer xor id

                // Negative differences wrap into 0..255. For example, a low byte of 10 with a
                // baseKey of 30 gives -20 + 256 = 236.
                var byteKey = ((stateKey and 0xFF) - baseKey).let { if (it < 0) it + 256 else it }
                // Same derivation as byteKey, but from the second byte of stateKey.
                var wordKey = (((stateKey and 0xFFFF) ushr 8) - baseKey).let { if (it < 0) it + 256 else it }

                // Even positions use byteKey and odd ones wordKey. After each character its key is
                // rotated right by three within eight bits and XORed with the decoded character,
                // so each key depends on every earlier decoded character of its parity. For
                // example, a key of 1 becomes 32 xor that character.
                for (pos in chars.indices) {
                    if (pos % 2 == 0) {
                        chars[pos] = (chars[pos].code xor byteKey).toChar()
                        byteKey = (((byteKey ushr 3) or (byteKey shl 5)) xor chars[pos].code) and 0xFF
                    } else {
                        chars[pos] = (chars[pos].code xor wordKey).toChar()
                        wordKey = (((wordKey ushr 3) or (wordKey shl 5)) xor chars[pos].code) and 0xFF
                    }
                }
                // Interned so that repeated lookups of a slot share one String instance.
                decodeCache[slot] = String(chars).intern()
            }
            return decodeCache[slot]!!
        }
    }
}
