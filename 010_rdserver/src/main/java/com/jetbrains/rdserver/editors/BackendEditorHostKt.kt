/*
 * Builds one patch carrying the initial text and caret state of the given text controls, returns
 * it, and then schedules markup recovery on the application thread for the documents and editors
 * those controls resolve to. The patch is built in an accumulating session of the client's patch
 * engine, and any session still open afterwards is reported and closed on both the success and
 * failure paths. Log and assertion messages come from decryptString, which decodes entries of
 * encryptedStrings on first use and caches the results in decryptedStrings.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.fileLogger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.runAndLogException
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.util.application
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rdserver.daemon.BackendMarkupHost
import com.jetbrains.rdserver.document.toSynchronizerOrNull
import com.jetbrains.rdserver.requests.getEngine

import java.util.HashSet

// Strings are kept encoded and decoded on first use.
private val encryptedStrings: Array<String?> = run {
  // Seventeen slots are filled in order across the unpack calls, and count carries the next free
  // index from one call to the next.
  val strings = arrayOfNulls<String>(17)
  var count = 0

  // A blob is a run of chunks, each after the first prefixed by its length.
  fun unpack(blob: String, firstLength: Int, blobKey: Int) {
    // Each char is XORed with blobKey combined with one of seven masks chosen by its position in
    // the chunk, so the mask pattern repeats every seven chars and starts again with each new
    // chunk.
    val masks = intArrayOf(39, 33, 127, 55, 41, 97, 46)
    var offset = 0
    var length = firstLength
    while (true) {
      val chars = blob.substring(offset, offset + length).toCharArray()
      for (i in chars.indices) {
        chars[i] = (chars[i].code xor (blobKey xor masks[i % 7])).toChar()
      }
      strings[count++] = String(chars).intern()
      offset += length
      if (offset >= blob.length) return
      // A length prefix is a single char read by its code, so one chunk can be at most 65535 chars
      // long.
      length = blob[offset].code
      offset++
    }
  }

  unpack("", 27, 78)
  unpack("", 13, 31)
  strings
}

/**
 * This cache has the same 17 slots as encryptedStrings and is filled only when decryptString
 * decodes an entry.
 */
private val decryptedStrings = arrayOfNulls<String>(17)

private val LOG = Logger.getInstance(BackendEditorHost::class.java)

/**
 * There are 256 entries, indexed by the low byte of an entry's first char, and the value found
 * gives the shift that decryptString subtracts from both of its starting keys.
 */
private val STRING_SHIFTS = intArrayOf(
  254, 220, 42, 105, 9, 152, 10, 59, 19, 62, 123, 207, 98, 224, 175, 90,
  236, 231, 84, 151, 78, 255, 76, 182, 108, 185, 144, 68, 246, 150, 208, 67,
  243, 252, 155, 240, 46, 215, 130, 183, 125, 18, 44, 52, 117, 32, 134, 7,
  171, 238, 157, 80, 204, 112, 81, 66, 200, 101, 202, 43, 210, 48, 189, 148,
  181, 201, 0, 129, 247, 191, 61, 75, 69, 11, 72, 79, 26, 77, 135, 163,
  118, 106, 88, 110, 172, 35, 159, 56, 40, 58, 237, 140, 178, 205, 250, 82,
  104, 131, 146, 107, 28, 233, 120, 199, 121, 116, 122, 142, 138, 57, 8, 5,
  158, 180, 31, 248, 73, 126, 17, 192, 149, 92, 229, 234, 99, 47, 225, 60,
  230, 64, 51, 213, 94, 124, 115, 211, 219, 29, 241, 216, 193, 194, 212, 16,
  147, 113, 89, 86, 156, 85, 49, 161, 167, 70, 111, 186, 214, 176, 20, 38,
  45, 143, 12, 22, 4, 222, 245, 102, 164, 21, 65, 141, 103, 165, 253, 244,
  221, 168, 137, 24, 63, 235, 209, 95, 190, 2, 195, 13, 139, 93, 154, 179,
  54, 133, 197, 71, 97, 166, 30, 160, 23, 27, 218, 174, 37, 198, 162, 136,
  50, 132, 184, 145, 34, 242, 153, 33, 188, 177, 41, 1, 187, 25, 3, 114,
  127, 53, 251, 91, 232, 173, 55, 226, 203, 228, 119, 36, 74, 6, 239, 206,
  15, 128, 170, 169, 223, 87, 109, 227, 217, 83, 96, 39, 100, 196, 249, 14
)

/**
 * Sends the initial text and caret state of the given text controls as one patch,
 * then asks the markup host to recover markup of the affected documents and editors.
 */
internal suspend fun getEditorStates(
  clientAppSession: ClientAppSession,
  initTextControlIds: List<TextControlId>
): RdPatch {
  // Only the low 32 bits of the literal are kept, and this value is passed to every decryptString
  // call below.
  val key = 34728582030885L.toInt()
  assert(initTextControlIds.isNotEmpty()) { decryptString(-523493580 - 31792, 523493580 + 27919, key) }
  LOG.warn(decryptString(-523493580 - 31791, -523493580 - 10721, key) + clientAppSession.clientId +
           decryptString(-523493580 - 31790, -523493580 - 18513, key) + initTextControlIds)

  val patch = try {
    val editorHost = BackendEditorHost.getInstance(clientAppSession)
    val engine = getEngine(clientAppSession)
    val sessionName = decryptString(-523493580 - 31789, 523493580 + 35962, key)
    engine.softAssertThereIsNoActivePatch(decryptString(-523493580 - 31796, 523493580 + 31993, key))
    // Recording this state first means the cleanup below runs only when this call left a session
    // open, not when one was already active.
    val hadActivePatch = engine.hasActivePatch
    val builtPatch = try {
      engine.openAccumulatingSession(false, sessionName).use { token ->
        fileLogger().runAndLogException {
          with(token.session.changeScope) {
            for (textControlId in initTextControlIds) {
              // A control whose document has no synchronizer is skipped, while one with a
              // different synchronizer type sends no text but can still send its caret state.
              val documentSynchronizer = toSynchronizerOrNull(textControlId.documentId, clientAppSession) ?: continue
              (documentSynchronizer as? PatchEngineDocumentSynchronizer)?.sendInitialTextChange()
              editorHost.tryGetSynchronizer(textControlId)?.sendInitialCaretState()
            }
          }
        }
        token.session.buildPatchAndClear()
      }
    }
    catch (e: Throwable) {
      // A session left open by this call is reported and closed
      if (!hadActivePatch && engine.hasActivePatch) {
        logger<PatchEngine>().error(decryptString(-523493580 - 31783, -523493580 - 39153, key))
        while (engine.hasActivePatch) {
          engine.closeCurrentSession(decryptString(-523493580 - 31782, 523493580 + 24670, key) + sessionName)
        }
      }
      throw e
    }
    // On success the same check is made, because a session may stay open even after use has closed
    // the token.
    if (!hadActivePatch && engine.hasActivePatch) {
      logger<PatchEngine>().error(decryptString(-523493580 - 31793, -523493580 - 38026, key))
      while (engine.hasActivePatch) {
        engine.closeCurrentSession(decryptString(-523493580 - 31784, -523493580 - 9658, key) + sessionName)
      }
    }

    // Recovery runs after the patch has been returned, so the session may already be disposed by
    // the time this block executes.
    application.invokeLater {
      if (clientAppSession.isDisposed) return@invokeLater

      // The sets make sure a document or editor shared by several controls is recovered only once.
      val documents = HashSet<Document>()
      val editors = HashSet<Editor>()

      for (textControlId in initTextControlIds) {
        val synchronizer = toSynchronizerOrNull(textControlId.documentId, clientAppSession) ?: continue
        documents += synchronizer.document

        val textSynchronizer = editorHost.tryGetSynchronizer(textControlId) ?: continue

        editors += textSynchronizer.editor
      }

      val host = BackendMarkupHost.getInstance(clientAppSession)

      for (document in documents) {
        // A document is recovered once for each project session that has a contributor for it.
        for (projectSession in clientAppSession.projectSessions) {
          val daemonContributor = host.getContributor(document, projectSession.project) ?: continue
          daemonContributor.recoverMarkupState()
        }
      }

      for (editor in editors) {
        val contributor = host.getContributor(editor) ?: continue
        contributor.recoverMarkupState()
      }
    }
    builtPatch
  }
  catch (e: Throwable) {
    // The failure is logged and then rethrown, so callers never get a partial patch from this
    // path.
    LOG.warn(decryptString(-523493580 - 31788, 523493580 + 34077, key))
    throw e
  }

  LOG.warn(decryptString(-523493580 - 31781, -523493580 - 38308, key))
  return patch
}

private fun decryptString(id: Int, salt: Int, key: Int): String {
  // Only the low 16 bits are used as the index, and the result must fall within the 17 slots.
  val index = (id xor key xor 0x521) and 0xffff
  decryptedStrings[index]?.let { return it }
  val chars = encryptedStrings[index]!!.toCharArray()
  val shift = STRING_SHIFTS[chars[0].code and 0xff]
  val mixed = salt xor key
  // Each key is one byte of salt XOR key minus the shift, wrapped into the range 0..255; for
  // example, a byte of 10 with a shift of 42 gives -32, which becomes 224.
  var evenKey = (mixed and 0xff) - shift
  if (evenKey < 0) evenKey += 256
  var oddKey = ((mixed and 0xffff) ushr 8) - shift
  if (oddKey < 0) oddKey += 256
  for (i in chars.indices) {
    if (i % 2 == 0) {
      chars[i] = (chars[i].code xor evenKey).toChar()
      // The key is rotated right by three within eight bits and then XORed with the char just
      // decoded, so for example 1 becomes 32 before that XOR, and each char depends on the
      // previous decoded char at the same parity.
      evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
    }
    else {
      chars[i] = (chars[i].code xor oddKey).toChar()
      oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
    }
  }
  // The interned result is cached, so every later call with the same index returns this same
  // instance.
  val result = String(chars).intern()
  decryptedStrings[index] = result
  return result
}
