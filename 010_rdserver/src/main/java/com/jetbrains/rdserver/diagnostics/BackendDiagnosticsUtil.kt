/*
 * Collects diagnostic logs on the backend, optionally with logs gathered from every connected
 * remote client, and packs them into a temporary zip. getLogsFromBackend handles a session's
 * request: it asks non-owner sessions for consent through askForLogCollection, builds the archive
 * with collectLogsBackend, then sends it through the session's FileTransmissionService and deletes
 * it once sending ends. collectLogsBackend first runs collectClientLogs under progress, then
 * creates a timestamped temp zip and fills it on the IO dispatcher, while archiveUserLogs merges
 * each client's zip under a unique prefix. Message keys and literals come from decryptString,
 * which decodes entries of a table built at load time and caches each by index.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.CommonBundle
import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.IdeBundle
import com.intellij.idea.AppMode
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.io.FileUtil
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.coroutines.mapConcurrent
import com.intellij.platform.util.progress.indeterminateStep
import com.intellij.platform.util.progress.reportProgress
import com.intellij.remoteDev.util.addAllFromZip
import com.intellij.util.application
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import com.jetbrains.rd.platform.codeWithMe.diagnostics.deleteTempDirectory
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.rdserver.SplitBackendBundle
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Client logs are gathered first, under cancellable progress, so the later non-cancellable filling
 * step gets a finished list; when collectClientLogs is false the list is empty and only the
 * filling step runs. The returned file belongs to the caller, and getLogsFromBackend deletes it
 * after transmission.
 */
suspend fun collectLogsBackend(project: Project?, collectClientLogs: Boolean): File {
    // The seed is the low 32 bits of the Long literal and is passed to every decryptString call in
    // this function; each id and key pair resolves to its intended entry only together with this
    // seed.
    val stringKey = 60515080813262L.toInt()
    val userLogs = if (collectClientLogs) withProgress(
        title = IdeBundle.message(decryptString(-1008395981, 1008400911, stringKey)),
        project = project,
        cancellable = true
    ) { collectClientLogs() } else emptyList()

    // The name prefix depends on whether the process runs as a remote development host, so
    // archives from the two modes can be told apart by name.
    val prefix = if (AppMode.isRemoteDevHost()) decryptString(-1008395983, -1008399543, stringKey) else decryptString(-1008395984, -1008379455, stringKey)
    val timestamp = SimpleDateFormat(decryptString(-1008395977, 1008386353, stringKey)).format(Date())
    // The third argument true requests deletion of the temp file when the JVM exits, as a fallback
    // if no later step deletes it.
    val zipFile = FileUtil.createTempFile(prefix + decryptString(-1008395978, -1008400575, stringKey) + timestamp, decryptString(-1008395979, 1008371285, stringKey), true)

    withProgress(
        project = project,
        title = IdeBundle.message(decryptString(-1008395973, -1008400725, stringKey)),
        cancellable = false
    ) {
        // Writing happens on Dispatchers.IO so file work does not block the caller's dispatcher;
        // the closure receives the project, the target zip and the client results.
        withContext(Dispatchers.IO, BackendDiagnosticsUtilCollectLogsBackendClosure2x1(project, zipFile, userLogs))
    }

    return zipFile
}


/**
 * With no project there is nowhere to attach background progress, so the action runs in a plain
 * coroutineScope and title and cancellable are ignored; otherwise it runs as background progress
 * of that project.
 */
internal suspend fun <T> withProgress(project: Project?, title: String, cancellable: Boolean, action: suspend CoroutineScope.() -> T): T = when (project) {
    null -> coroutineScope(action)
    else -> withBackgroundProgress(project, title, cancellable, action)
}


/**
 * Each triple holds a client zip or null, the remote id, and an error or null; both the zip and
 * the error may be present. The shared UniqueNameGenerator gives clients whose sanitized ids
 * collide distinct prefixes inside the archive.
 */
internal fun archiveUserLogs(userLogs: List<Triple<File?, String, String?>>,
                             prefixGenerator: UniqueNameGenerator,
                             compressor: Compressor.Zip) {
    val stringKey = 86385670875481L.toInt()
    userLogs.forEach { (userLogsZip, remoteId, error) ->
        val prefix = prefixGenerator.generateUniqueName(FileUtil.sanitizeFileName(remoteId))
        if (userLogsZip != null) {
            compressor.addAllFromZip(userLogsZip.toPath(), prefix)
            // The client's temp zip is deleted only after addAllFromZip has copied its entries, so
            // no per-client temp file is left behind.
            userLogsZip.toPath().deleteTempDirectory()
        }
        // Errors are logged instead of thrown, so one failed client neither stops the others nor
        // the archive.
        if (error != null) logger.error(decryptString(993643178, -993647607, stringKey) + remoteId + decryptString(993643179, -993656638, stringKey) + error)
    }
}

// Encrypted string table; entries are decrypted on first use by decryptString
private val encryptedStrings: Array<String?> = loadEncryptedStrings()
/**
 * Cache with one slot per table entry; null means the entry has not been decoded yet.
 */
private val decryptedStrings = arrayOfNulls<String>(24)

/**
 * Internal so other files of the module share this logger, whose category is
 * BackendDiagnosticsHost.
 */
internal val logger = Logger.getInstance(BackendDiagnosticsHost::class.java)

/**
 * Reads fingerprints from the project fingerprint file path through FingerprintJsonManager and
 * keeps only the fingerprint values.
 */
fun getFingerprints() : FingerprintsData {
    val fingerprintManager = FingerprintJsonManager()

    val fingerprintsData = fingerprintManager.getFingerprints(
        fingerprintManager.getProjectFingerprintFilePath(), true
    )

    return FingerprintsData(fingerprintsData.map{ fingerprint -> fingerprint.fingerprint })
}

/**
 * Returns null when the user declines or when any Throwable is raised, which is logged as a
 * warning. On success it returns the request name and uuid so the requester can match the incoming
 * file transfer.
 */
suspend fun getLogsFromBackend(projectId: RdProjectId?, session: ClientAppSession): LogFileData? {
    val stringKey = 25865899545454L.toInt()
    logger.info(decryptString(1606496387, -1606490751, stringKey))
    val remoteId = session.name
    if (!askForLogCollection(projectId, session, remoteId)) {
        return null
    }
    return try {
        // A null or unresolved projectId gives a null project, so collectLogsBackend then runs
        // without visible progress.
        val project = projectId?.toProject()
        val logsZip = collectLogsBackend(project, true)
        // The transmission service is obtained on the EDT through a closure that receives the
        // session.
        val transmission: FileTransmissionService = withContext(Dispatchers.EDT, BackendDiagnosticsUtilGetLogsFromBackendTransmissionHostClosure2x1(session))
        val request = FileTransmissionRequest(decryptString(1606496386, -1606509711, stringKey), UUID.randomUUID())
        // handleAsync runs the deletion whether sending succeeded or failed, because the handler
        // ignores both result and exception. This function returns before the transfer finishes.
        transmission.sendFileAsync(logsZip, request).handleAsync { _, e -> logsZip.toPath().deleteTempDirectory() }
        LogFileData(request.name, request.uuid)
    }
    catch (e: Throwable) {
        logger.warn(decryptString(1606496384, 1606488068, stringKey), e)
        null
    }
}

/**
 * Owner sessions are allowed without asking. Any other session gets a modal OK/Cancel warning
 * dialog naming the client and the local log path, and the result is true only for OK. The dialog
 * runs on the EDT under the local ClientId, inside writeIntentReadAction.
 */
internal suspend fun askForLogCollection(projectId: RdProjectId?, session: ClientAppSession, clientDescription: String): Boolean {
    if (session.isOwner) return true
    return withContext(Dispatchers.EDT + ClientId.localId.asContextElement()) {
        writeIntentReadAction {
            val stringKey = 75305060936302L.toInt()
            val project = projectId?.toProject()
            Messages.showOkCancelDialog(
                project,
                SplitBackendBundle.message(AskForLogCollectionStrings.decryptString(-1399330468, 1399354856, stringKey), clientDescription, PathManager.getLogPath()),
                PlatformSplitBundle.message(AskForLogCollectionStrings.decryptString(-1399330466, 1399348107, stringKey)),
                SplitBackendBundle.message(AskForLogCollectionStrings.decryptString(-1399330471, -1399340795, stringKey)),
                CommonBundle.getCancelButtonText(),
                Messages.getWarningIcon()
            ) == Messages.OK
        }
    }
}

/**
 * Starts from the current session's project sessions and gathers every remote session of those
 * projects. distinct keeps one entry per app session, so a client joined to two projects, which
 * appears twice after flatMap, is collected once. Progress is sized to the number of sessions, and
 * mapConcurrent runs the closure for each session concurrently with the reporter.
 */
private suspend fun collectClientLogs(): List<Triple<File?, String, String?>> {
    val session = ClientSessionsUtil.getCurrentSession(application)
    // For a remote current session its own client is filtered out below; for a local one the
    // filter compares against null.
    val clientId = if (session.isRemote) session.clientId else null

    return session.projectSessions
        .flatMap { ClientSessionsManager.getProjectSessions(it.project, ClientKind.REMOTE) }
        .filter { it.clientId != clientId }
        .map { it.appSession }
        .distinct()
        .let { sessions -> reportProgress(sessions.size) { reporter -> sessions.mapConcurrent(action = BackendDiagnosticsUtilCollectClientLogsClosure2x1(reporter)) } }
        .toList()
}


/**
 * A null result from the client's BackendDiagnosticsHost throws LogTransmissionException, which
 * callers must handle. The rest runs as an indeterminate progress step whose closure receives the
 * log directories, the remote id and the session.
 */
internal suspend fun getLogsFromClient(session: ClientAppSession): File {
    val stringKey = 94489940986642L.toInt()
    val host = BackendDiagnosticsHost.getInstance(session)
    val remoteId = session.name
    val logDirs = host.getLog()
        ?: throw LogTransmissionException(decryptString(660482298, -660482151, stringKey))
    return indeterminateStep(IdeBundle.message(decryptString(660482297, 660489711, stringKey)), BackendDiagnosticsUtilGetLogsFromClientClosure2(logDirs, remoteId, session))
}

// Builds the encrypted string table from two blocks of length-prefixed chunks
private fun loadEncryptedStrings(): Array<String?> {
    val strings = arrayOfNulls<String>(24)
    val masks = intArrayOf(47, 68, 22, 92, 76, 123, 97)
    // count is never reset, so the second block's entries follow the first block's in the same
    // array.
    var count = 0
    var data = ""
    var length = "".length
    var chunkLength = '"'.code
    var offset = -1
    var key = 44
    var secondBlock = false
    while (true) {
        // The increment skips the length character that precedes each chunk.
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        for (i in chars.indices) {
            // The mask cycles every 7 characters; for example position 8 uses masks[1], and 44 xor
            // 68 gives 104 as the XOR value.
            chars[i] = (chars[i].code xor (key xor masks[i % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < length) {
            // The character right after a chunk gives the next chunk's length.
            chunkLength = data[offset].code
            continue
        }
        // Running out of the first block switches data, key and starting length to the second
        // block; running out of the second ends the loop.
        if (secondBlock) break
        data = ""
        length = "".length
        chunkLength = ' '.code
        offset = -1
        key = 41
        secondBlock = true
    }
    return strings
}

// Per-string key offsets, indexed by the first character of an encrypted string
private val STRING_KEY_TABLE = intArrayOf(
    31, 220, 94, 125, 234, 158, 148, 55, 109, 132, 80, 47, 137, 255, 222, 67,
    120, 238, 90, 130, 183, 102, 114, 240, 34, 65, 49, 233, 209, 169, 14, 197,
    142, 246, 77, 154, 23, 141, 173, 225, 123, 18, 108, 87, 245, 189, 60, 241,
    22, 227, 194, 26, 215, 182, 206, 229, 204, 62, 193, 91, 129, 88, 35, 51,
    192, 198, 178, 110, 175, 5, 101, 99, 145, 15, 248, 61, 168, 32, 21, 213,
    73, 56, 236, 208, 13, 12, 92, 121, 57, 122, 167, 113, 181, 38, 64, 144,
    177, 41, 40, 224, 4, 119, 211, 28, 68, 115, 8, 239, 226, 216, 58, 89,
    207, 134, 126, 37, 43, 17, 231, 53, 93, 187, 139, 33, 48, 202, 106, 212,
    230, 228, 250, 171, 174, 1, 0, 2, 83, 249, 69, 163, 30, 105, 232, 133,
    170, 162, 111, 247, 3, 164, 76, 11, 156, 25, 84, 199, 95, 59, 155, 118,
    10, 252, 190, 237, 149, 176, 136, 138, 16, 107, 44, 203, 135, 185, 100, 85,
    242, 191, 27, 195, 116, 221, 39, 104, 63, 117, 205, 36, 112, 24, 201, 157,
    223, 186, 124, 254, 160, 75, 20, 214, 153, 97, 165, 19, 128, 235, 45, 219,
    218, 196, 6, 179, 161, 71, 96, 210, 166, 150, 72, 151, 188, 98, 79, 140,
    147, 50, 217, 74, 9, 66, 29, 152, 7, 159, 180, 251, 172, 146, 143, 70,
    81, 253, 127, 86, 42, 103, 131, 52, 54, 184, 78, 46, 244, 82, 243, 200
)

// Decrypts and caches an entry of the string table
private fun decryptString(id: Int, key: Int, seed: Int): String {
    // The index keeps the low 16 bits of id, seed and 0x23fd combined, and it must land on one of
    // the table's slots.
    val index = (id xor seed xor 0x23fd) and 0xffff
    if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val shift = STRING_KEY_TABLE[chars[0].code and 0xff]
        val mixed = key xor seed
        // Even positions use the low byte of key xor seed and odd positions the next byte, each
        // minus the table shift modulo 256; for example a low byte of 10 with shift 31 gives -21,
        // corrected to 235.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
            if (i % 2 == 0) {
                chars[i] = (chars[i].code xor evenKey).toChar()
                // After each character, its parity's key is rotated right by 3 within 8 bits and
                // XORed with the decoded character, so each character depends on the earlier ones
                // of the same parity and decoding has to go in order from position 0.
                evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[i].code) and 0xff
            } else {
                chars[i] = (chars[i].code xor oddKey).toChar()
                oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[i].code) and 0xff
            }
        }
        // Interned and cached, so later calls return the same instance without decoding again.
        decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
}

// Encrypted strings of the log collection confirmation dialog
private object AskForLogCollectionStrings {
    // Per-string key offsets, indexed by the first character of an encrypted string
    private val STRING_KEY_TABLE = intArrayOf(
        66, 82, 59, 244, 240, 69, 12, 90, 63, 251, 62, 34, 207, 5, 104, 8,
        13, 212, 245, 89, 15, 129, 40, 45, 38, 80, 236, 18, 119, 208, 187, 29,
        162, 158, 239, 20, 165, 173, 247, 71, 147, 32, 21, 23, 174, 94, 64, 92,
        52, 192, 68, 95, 17, 248, 242, 30, 197, 132, 133, 26, 106, 2, 14, 163,
        223, 47, 115, 39, 87, 210, 57, 128, 193, 36, 77, 125, 181, 250, 122, 41,
        222, 152, 183, 44, 9, 53, 253, 161, 224, 150, 145, 61, 136, 102, 176, 216,
        143, 1, 202, 96, 137, 199, 42, 6, 98, 229, 232, 24, 149, 100, 117, 159,
        177, 140, 72, 83, 249, 81, 7, 51, 70, 185, 154, 171, 31, 76, 74, 164,
        170, 112, 246, 60, 160, 228, 220, 99, 49, 134, 48, 227, 204, 4, 33, 191,
        144, 37, 142, 203, 111, 131, 217, 139, 22, 55, 231, 186, 101, 126, 178, 201,
        0, 58, 138, 3, 255, 88, 93, 110, 214, 127, 43, 120, 27, 54, 189, 215,
        10, 184, 116, 218, 241, 109, 166, 175, 79, 200, 114, 221, 121, 73, 16, 169,
        235, 148, 230, 124, 97, 190, 25, 130, 238, 103, 234, 194, 205, 180, 226, 105,
        65, 56, 141, 172, 168, 35, 198, 195, 196, 225, 151, 213, 118, 252, 19, 153,
        107, 78, 243, 179, 50, 28, 67, 157, 86, 167, 156, 85, 233, 46, 155, 84,
        113, 108, 182, 237, 123, 211, 219, 188, 75, 91, 135, 146, 209, 206, 254, 11
    )
    /**
     * Both arrays are assigned once in init and never replaced; entries of decryptedStrings fill
     * in lazily.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
        // Builds the encrypted string table from two blocks of length-prefixed chunks
        val strings = arrayOfNulls<String>(5)
        val masks = intArrayOf(13, 70, 10, 87, 28, 37, 36)
        var count = 0
        var data = ""
        var length = "".length
        var chunkLength = '/'.code
        var offset = -1
        var key = 16
        var secondBlock = false
        while (true) {
            offset++
            val chars = data.substring(offset, offset + chunkLength).toCharArray()
            for (i in chars.indices) {
                chars[i] = (chars[i].code xor (key xor masks[i % 7])).toChar()
            }
            strings[count++] = String(chars).intern()
            offset += chunkLength
            if (offset < length) {
                chunkLength = data[offset].code
                continue
            }
            if (secondBlock) break
            data = ""
            length = "".length
            chunkLength = '\u0018'.code
            offset = -1
            key = 69
            secondBlock = true
        }
        encryptedStrings = strings
        decryptedStrings = arrayOfNulls(5)
    }

    // Decrypts and caches an entry of the string table
    fun decryptString(id: Int, key: Int, seed: Int): String {
        // Same scheme as the top-level decryptString, but the index uses a different constant, so
        // ids meant for one table do not resolve in the other.
        val index = (id xor seed xor 0xffffc333.toInt()) and 0xffff
        if (decryptedStrings[index] == null) {
            val chars = encryptedStrings[index]!!.toCharArray()
            val shift = STRING_KEY_TABLE[chars[0].code and 0xff]
            val mixed = key xor seed
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) evenKey += 256
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) oddKey += 256
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[i].code) and 0xff
                }
            }
            // The cache makes repeated dialog builds reuse the decoded strings.
            decryptedStrings[index] = String(chars).intern()
        }
        return decryptedStrings[index]!!
    }
}
