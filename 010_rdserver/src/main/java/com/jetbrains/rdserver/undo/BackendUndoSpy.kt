/*
 * Forwards the project's command and undo events to every remote client session as command items
 * for its patch engine, and decodes the string prefixes it needs from a packed table. Command
 * start opens a patch session and pushes a start descriptor, added undoable actions push updates
 * into the open session, and command finish pushes an update and a finish descriptor before
 * closing the session. Each handler first drops events from other projects. Labels come from
 * decodeString, which reads the pool filled by the companion's init block and caches each result.
 * Backend-first undo/redo is switched off, so undoRedoPerformed returns early.
 */
package com.jetbrains.rdserver.undo

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.impl.UndoableActionType
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.actionSystem.DocCommandGroupId
import com.intellij.openapi.editor.actions.EditorActionUtil
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.util.getApplication
import com.jetbrains.rd.ide.model.RdCmdGroupId
import com.jetbrains.rd.ide.model.RdCmdItem
import com.jetbrains.rd.ide.model.RdDelGroupId
import com.jetbrains.rd.ide.model.RdDocGroupId
import com.jetbrains.rd.ide.model.RdEdtGroupId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdIntGroupId
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorFinish
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorStart
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorUpdate
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchUndoableActionUpdate
import com.jetbrains.rd.ide.model.RdStringGroupId
import com.jetbrains.rd.ide.model.RdTrnspGroupId
import com.jetbrains.rd.ide.model.RdUndoGroupId
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rdserver.editors.getTextControlId
import com.jetbrains.rdserver.requests.BackendPatchEngineHost
import com.jetbrains.rdserver.requests.getEngine
import com.jetbrains.rdserver.vfs.bind
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.annotations.ApiStatus

/**
 * Handles command processing events on backend.
 *
 * Command and undo events of the project are pushed as command items
 * to the patch engines of the remote client sessions.
 *
 * @property project The project associated with this spy.
 */

@Suppress("UnstableApiUsage")
@ApiStatus.Experimental
class BackendUndoSpy(private val project: Project) : UndoSpy {

  /**
   * Holds the packed string pool and its decoded cache, shared by every instance and filled once
   * when the companion is initialised.
   */
  companion object {
    // Per-character keys used while unpacking the encoded string table
    private val POOL_KEYS = intArrayOf(110, 8, 77, 119, 107, 118, 95)

    // Substitution table used by decodeString, indexed by the first encoded character
    private val DECODE_TABLE = intArrayOf(
      143, 10, 178, 42, 192, 187, 204, 12, 220, 57,
      132, 155, 181, 28, 0, 118, 152, 194, 39, 200,
      137, 214, 126, 232, 83, 175, 190, 223, 86, 106,
      203, 191, 56, 246, 78, 140, 76, 147, 103, 165,
      18, 208, 94, 68, 253, 113, 161, 89, 114, 196,
      127, 244, 90, 189, 46, 36, 179, 241, 153, 80,
      159, 108, 186, 141, 213, 219, 154, 22, 166, 172,
      73, 115, 171, 138, 211, 116, 207, 3, 131, 85,
      252, 69, 104, 51, 120, 180, 88, 81, 201, 54,
      218, 75, 167, 231, 9, 156, 30, 41, 183, 19,
      96, 129, 37, 251, 124, 193, 92, 242, 6, 17,
      99, 212, 7, 100, 225, 101, 82, 160, 45, 125,
      199, 182, 177, 236, 71, 24, 146, 229, 169, 8,
      144, 93, 216, 23, 62, 134, 52, 32, 91, 163,
      102, 55, 87, 184, 215, 5, 188, 224, 249, 164,
      148, 31, 84, 248, 35, 60, 195, 72, 128, 38,
      107, 16, 247, 240, 142, 95, 66, 119, 133, 174,
      20, 14, 33, 233, 198, 112, 50, 26, 226, 27,
      139, 217, 59, 105, 117, 61, 221, 230, 21, 63,
      237, 157, 11, 235, 227, 206, 53, 135, 58, 1,
      234, 49, 98, 243, 197, 176, 34, 228, 65, 209,
      123, 245, 47, 15, 25, 130, 162, 121, 202, 111,
      77, 255, 79, 210, 110, 149, 151, 173, 170, 239,
      2, 168, 44, 136, 185, 254, 250, 70, 13, 97,
      109, 29, 40, 48, 150, 64, 238, 158, 205, 145,
      4, 122, 222, 67, 74, 43
    )

    // Encoded string table; entries are decoded lazily by decodeString
    private val encodedStrings: Array<String?>
    /**
     * Cache parallel to encodedStrings: a slot stays null until decodeString first decodes it, and
     * later calls return the cached string.
     */
    private val decodedStrings: Array<String?>

    /**
     * Fills the pool by walking the data in chunks. Each character is XORed with the current key
     * and POOL_KEYS at the character's position modulo 7. The character right after a chunk gives
     * the next chunk's length. When a pass runs out of data, a second pass starts with its own
     * data, key and first length, and the loop ends after that pass.
     */
    init {
      val pool = arrayOfNulls<String>(20)
      var count = 0
      var data = ""
      var dataLength = "".length
      var chunkLength = 7
      var offset = -1
      var key = 120
      var secondPart = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (key xor POOL_KEYS[index % 7])).toChar()
          index++
        } while (chars.size > index)
        pool[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < dataLength) {
          // The length sits in a single character, so the reader skips it by adding the length to
          // offset, and the increment at the loop's top moves past it.
          chunkLength = data[offset].code
          continue
        }
        // Only two passes exist. After the second one the loop exits instead of resetting.
        if (secondPart) break
        data = ""
        dataLength = "".length
        chunkLength = 'P'.code
        offset = -1
        key = 80
        secondPart = true
      }
      encodedStrings = pool
      decodedStrings = arrayOfNulls(20)
    }

    /**
     * Declared after the init block, so property initialisation order guarantees the pool is
     * filled before this first decodeString call.
     */
    private val BACKEND_COMMAND_PREFIX = decodeString(1527908429, -1527932940, 32395410406352L.toInt())

    /**
     * Picks a slot from the low 16 bits of slotKey xor seed xor a fixed mask, so several key
     * triples can name the same slot. It decodes the slot once, and every later call gets the same
     * interned string.
     */
    private fun decodeString(slotKey: Int, charKey: Int, seed: Int): String {
      val slot = (slotKey xor seed xor 0xfffff38e.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The first encoded character's low byte indexes DECODE_TABLE, and the value found there
        // is taken off both running keys.
        val shift = DECODE_TABLE[chars[0].code and 0xff]
        val mixed = charKey xor seed
        // Even positions use the low byte of charKey xor seed, and odd positions use the next
        // byte. Each has the shift removed modulo 256, so a byte of 0x34 with shift 0x40 gives
        // 244.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and XORs it with the character just decoded, so
            // each key depends on the earlier output. For example, a key of 1 rotates to 32.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          } else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  override fun commandStarted(project: Project?, undoConfirmationPolicy: UndoConfirmationPolicy) {
    // The spy belongs to one project, and events for other projects or for null are ignored.
    if (this.project != project) return
    // isBackendFirstUndoSupported returns false, so this check currently never skips an event.
    if (isUndoRedoBackendFirstInProgress()) return

    val inCommandName = CommandProcessor.getInstance().currentCommandName ?: ""

    // Opens a patch session on every remote client and labels it with a decoded prefix plus the
    // current command name, or an empty name when none is set.
    withStartSession(decodeString(1868402850 + (-25168).toChar().code, -1868402850 + -(-11405).toChar().code,
                                  127648854564318L.toInt()) + inCommandName) {
      val rdProjectId = project.getOrCreateRdProjectId()
      // Undo-transparent actions are marked with a transparent group id. Other commands leave the
      // group unset at start, and commandFinished supplies it later.
      val groupId =
        if (CommandProcessor.getInstance().isUndoTransparentActionInProgress())
          RdTrnspGroupId()
        else null
      val notRdDocumentGroup = RdPatchCmdDescriptorStart(
        decodeString(587193600 + (-19070).toChar().code, -587324670 - -(-7973).toChar().code,
                     66532751139078L.toInt()) + inCommandName, groupId, rdProjectId
      )
      pushChange(it, RdCmdItem(notRdDocumentGroup))
    }
  }

  override fun undoableActionAdded(
    project: Project?,
    action: UndoableAction,
    type: UndoableActionType
  ) {
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return

    // Reaches only sessions whose engine already has a current session, meaning a command has
    // started for them.
    withSession {
      // Document references that do not resolve to a file id for this session are dropped. A null
      // document list stays null and is still sent.
      val affectedDocs = action.affectedDocuments?.mapNotNull { docUrl -> getFileId(it, docUrl) }?.toList()

      // Skips the update when the action names documents but none of them resolve for this client.
      if (affectedDocs != null && affectedDocs.isEmpty()) return@withSession
      val updateNotRd = RdPatchUndoableActionUpdate(
        type.toString(),
        affectedDocs,
        action.isGlobal,
        project.getOrCreateRdProjectId(),
      )
      pushChange(it, RdCmdItem(updateNotRd))
    }
  }

  private fun getFileId(
    session: ClientAppSession,
    docRef: DocumentReference
  ): RdFileId? {
    return undoManager().getFileId(session, docRef)
  }

  override fun commandFinished(
    project: Project?,
    commandName: String?,
    commandGroupId: Any?,
    isTransparent: Boolean
  ) {
    if (this.project != project) return
    if (isUndoRedoBackendFirstInProgress()) return
    val inCommandName = CommandProcessor.getInstance().currentCommandName

    // The block runs first, pushing the update and then the finish item into the open session, and
    // only afterwards is the session closed.
    withCloseSession(decodeString(1159183080 - 6509, 1159183080 - 13522, 85580359160560L.toInt()) + inCommandName) {
      val updateNotRd = RdPatchCmdDescriptorUpdate(
        decodeString(-375515550 - -(-5407).toChar().code, 375384480 + (-15803).toChar().code,
                     69093514343105L.toInt()) + commandName,
        getGroupId(it, commandGroupId, isTransparent),
        project.getOrCreateRdProjectId()
      )
      pushChange(it, RdCmdItem(updateNotRd))
      pushChange(it, RdCmdItem(RdPatchCmdDescriptorFinish(
        project.getOrCreateRdProjectId())))
    }
  }

  override fun undoRedoPerformed(project: Project?, editor: FileEditor?, isUndo: Boolean) {
    if (this.project != project) return
    // Because backend-first undo is not supported, this handler currently returns here every time.
    if (!isBackendFirstUndoSupported()) return
    // Undo requests that arrive from the frontend are skipped, so they are not sent back to it.
    if (undoManager().isFrontendRequestProcessing) return

    val textControlId =
      if (editor == null) null
      else (editor as? TextEditor)?.editor?.getTextControlId()

    // A non-text editor, or a text editor with no text control id, stops the broadcast. A null
    // editor goes on with a null id.
    if (editor != null && textControlId == null) return

    val projectId = project.getOrCreateRdProjectId()
    // Sends an empty-named start descriptor carrying the undo/redo group and then an immediate
    // finish. The close call below gives no further items.
    withStartSession(decodeString(-2113372680 - 15896, -2113372680 - 5298, 2033632922728L.toInt())) {
      pushChange(
        it,
        RdCmdItem(
          RdPatchCmdDescriptorStart(
            "",
            RdUndoGroupId(textControlId, isUndo),
            projectId
          )
        )
      )
      pushChange(
        it,
        RdCmdItem(RdPatchCmdDescriptorFinish(projectId))
      )
    }
    withCloseSession(decodeString(-2113372680 - 15895, 2113372680 + 20380, 2033632922728L.toInt())) {  }
  }

  private fun isUndoRedoBackendFirstInProgress(): Boolean {
    if (!isBackendFirstUndoSupported()) return false

    // With backend-first undo supported, any running undo or redo of the backend manager
    // suppresses the command events that the replay itself produces.
    if (undoManager().isUndoInProgress) return true

    if (undoManager().isRedoInProgress) return true

    return false
  }

  override fun commandMergerFlushed(project: Project?) {
  }

  /**
   * Branch order matters: a transparent flag wins over any group object. The two editor-action
   * groups are matched by identity, and DocCommandGroupId is tested before the String, Int and
   * Document checks. Unknown kinds map to null.
   */
  private fun getGroupId(session: ClientAppSession, commandGroupId: Any?, isTransparent: Boolean): RdCmdGroupId? {
    return when {
      isTransparent -> RdTrnspGroupId()
      commandGroupId === EditorActionUtil.DELETE_COMMAND_GROUP -> RdDelGroupId()
      commandGroupId === EditorActionUtil.EDIT_COMMAND_GROUP -> RdEdtGroupId()
      commandGroupId is DocCommandGroupId -> null
      commandGroupId is String -> RdStringGroupId(commandGroupId)
      commandGroupId is Int -> RdIntGroupId(commandGroupId)
      commandGroupId is Document -> getDocumentGroupId(session, commandGroupId)
      else ->  null
    }
  }

  /**
   * Returns null when the document has no backing file or the file has no id bound for this
   * session.
   */
  private fun getDocumentGroupId(session: ClientAppSession, document: Document): RdDocGroupId? {
    val virtualFile = FileDocumentManager.getInstance().getFile(document) ?: return null
    val fileId = virtualFile.bind(session)
    return if (fileId == null) null else RdDocGroupId(fileId)
  }

  /**
   * Starts a session on every remote client, whether or not one is already open. The label is a
   * decoded prefix, the name, a decoded separator and the client id.
   */
  private fun withStartSession(name: String, block: (ClientAppSession) -> Unit) {
    withSession(true) {
      val j = it.clientId
      val sessionName = decodeString(319417590 + (-7901).toChar().code, 319417590 + (-19598).toChar().code,
                                     24459519278489L.toInt()) + name +
                        decodeString(319417590 + (-7902).toChar().code, 319417590 + (-2525).toChar().code,
                                     24459519278489L.toInt()) + j
      // UNDISPATCHED starts the coroutine at once in the calling thread up to its first
      // suspension. It runs in the engine host's scope with the EDT dispatcher and the client-id
      // context.
      BackendPatchEngineHost.getInstance(it).scope.launch(Dispatchers.EDT + ClientId.coroutineContext(), start = CoroutineStart.UNDISPATCHED) {
        withStartSessionJob(it, sessionName, block)
      }
    }
  }

  /**
   * Only clients with an open session are affected, so a close with no matching start does
   * nothing.
   */
  private fun withCloseSession(name: String, block: (ClientAppSession) -> Unit) {
    withSession {
      block(it)
      getEngine(it).closeCurrentSession(
        decodeString(1740740670 - 19222, 1740740670 - 32488, 17255437876918L.toInt()) + name +
        decodeString(1740740670 - 19221, -1740740670 - -26274, 17255437876918L.toInt()) + it.clientId)
    }
  }

  /** Backend-first Undo/Redo is not supported. */
  private fun isBackendFirstUndoSupported() = false

  /**
   * Uses a cast that throws if the project's UndoManager is not a BackendUndoManager.
   */
  private fun undoManager(): BackendUndoManager {
    return UndoManager.getInstance(project) as BackendUndoManager
  }

  /**
   * With isStart true the block runs for every remote session. Otherwise it runs only where the
   * engine reports a current session.
   */
  private fun withSession(isStart: Boolean = false, block: (ClientAppSession) -> Unit) {
    ClientSessionsUtil.forEachSession(getApplication(), ClientKind.REMOTE) { appSession ->
      if (isStart) {
        block(appSession)
      } else {
        val ses = (getEngine(appSession) as RdPatchEngine).getCurrentSession()
        if (ses != null) {
          block(appSession)
        }
      }
    }
  }

  /**
   * Appends the item to the engine's current change scope, so items appear in the order the
   * handlers push them.
   */
  private fun pushChange(
    session: ClientAppSession,
    step: RdPatchItem
  ) {
    getEngine(session).currentChangeScope.pushChange(step)
  }

}
