/*
 * Restricts which mod commands a guest of a remote session may run on the backend. Both execution
 * entry points first check whether the calling client's session is a guest, then walk the command
 * tree against an allow list for that mode. A rejected tree is swapped as a whole for one error
 * command and handed to the base executor; otherwise the original command passes through
 * unchanged. The companion holds a string table that its initializer unpacks once and that is
 * decoded one entry at a time on demand, supplying the registry key and the message bundle key.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.lang.impl.modcommand.ModCommandExecutorImpl
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModChooseAction
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModCopyToClipboard
import com.intellij.modcommand.ModCreateFile
import com.intellij.modcommand.ModDeleteFile
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModEditOptions
import com.intellij.modcommand.ModHighlight
import com.intellij.modcommand.ModMoveFile
import com.intellij.modcommand.ModNavigate
import com.intellij.modcommand.ModNothing
import com.intellij.modcommand.ModOpenUrl
import com.intellij.modcommand.ModShowConflicts
import com.intellij.modcommand.ModStartRename
import com.intellij.modcommand.ModStartTemplate
import com.intellij.modcommand.ModUpdateFileText
import com.intellij.modcommand.ModUpdateReferences
import com.intellij.modcommand.ModUpdateSystemOptions
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rdserver.SplitBackendBundle

class RemoteModCommandExecutor : ModCommandExecutorImpl() {
  companion object {
    /**
     * Holds the eleven strings unpacked by the initializer, still masked until decodeString reads
     * them.
     */
    private val encodedStrings: Array<String?>
    /**
     * Cache parallel to encodedStrings, where a null slot means that entry has not been requested
     * yet, so later lookups of the same slot return the stored interned string.
     */
    private val decodedStrings: Array<String?>

    init {
      // Unpacks the string table: two blobs of length-prefixed chunks, each masked with its own key
      val strings = arrayOfNulls<String>(11)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      // Only the first chunk's length is given here, and every later length is read from the
      // character that follows the previous chunk.
      var chunkLength = '\u001a'.code
      var position = -1
      var key = 60
      var secondBlob = false
      while (true) {
        position++
        val chunk = blob.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // Each character is XORed with the blob key combined with a mask that cycles every seven
          // positions, so index 9 uses chunkMask(2).
          chunk[index] = (chunk[index].code xor (key xor chunkMask(index % 7))).toChar()
          index++
        } while (index < chunk.size)
        strings[count++] = String(chunk).intern()
        // This moves past the chunk, and the character at the new position, if any, is the next
        // chunk's length prefix, which the increment at the top of the loop then steps over.
        position += chunkLength
        if (position < blobLength) {
          chunkLength = blob[position].code
          continue
        }
        // Once the second blob is exhausted the table is complete; otherwise the loop restarts on
        // the second blob with its own first length and key 85.
        if (secondBlob) {
          break
        }
        blob = ""
        blobLength = blob.length
        chunkLength = '\u0013'.code
        position = -1
        key = 85
        secondBlob = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(11)
    }

    /**
     * Callers pass index % 7, so only 0 to 6 reach here and 6 takes the else branch.
     */
    private fun chunkMask(position: Int): Int {
      return when (position) {
        0 -> 98
        1 -> 90
        2 -> 101
        3 -> 6
        4 -> 89
        5 -> 70
        else -> 30
      }
    }

    // Lazily decodes and caches an entry of the string table
    private fun decodeString(id: Int, key: Int, seed: Int): String {
      // Only the low 16 bits of id xor seed xor the constant pick the slot, so different id and
      // seed pairs can name the same entry.
      val index = (id xor seed xor 0xffffbd5b.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The first encoded character, cut to a byte and passed through substitution, gives an
        // offset that is subtracted from both starting keys.
        val offset = substitution(chars[0].code and 0xff)
        val mixed = key xor seed
        // The low byte of key xor seed starts the even positions and the next byte starts the odd
        // ones, and a negative difference wraps into 0 to 255: a low byte of 10 with offset 30
        // gives -20, then 236.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each use the key is rotated right by three bits within a byte and mixed with
            // the character just decoded, so each output depends on all earlier ones of the same
            // parity; a key of 1, for example, rotates to 32 before that XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }

    /**
     * Maps a byte to another byte through a fixed table, where inputs 0 to 254 have explicit
     * entries and everything else, including 255, yields 227.
     */
    private fun substitution(value: Int): Int {
      return when (value) {
        0 -> 122; 1 -> 69; 2 -> 66; 3 -> 31; 4 -> 112; 5 -> 170; 6 -> 244; 7 -> 43
        8 -> 245; 9 -> 98; 10 -> 183; 11 -> 37; 12 -> 218; 13 -> 62; 14 -> 23; 15 -> 26
        16 -> 60; 17 -> 196; 18 -> 207; 19 -> 140; 20 -> 146; 21 -> 56; 22 -> 174; 23 -> 200
        24 -> 189; 25 -> 85; 26 -> 73; 27 -> 234; 28 -> 134; 29 -> 57; 30 -> 126; 31 -> 142
        32 -> 130; 33 -> 91; 34 -> 141; 35 -> 182; 36 -> 93; 37 -> 204; 38 -> 180; 39 -> 156
        40 -> 191; 41 -> 226; 42 -> 29; 43 -> 113; 44 -> 216; 45 -> 168; 46 -> 127; 47 -> 225
        48 -> 16; 49 -> 235; 50 -> 1; 51 -> 96; 52 -> 39; 53 -> 55; 54 -> 206; 55 -> 255
        56 -> 49; 57 -> 117; 58 -> 195; 59 -> 233; 60 -> 34; 61 -> 64; 62 -> 47; 63 -> 84
        64 -> 186; 65 -> 129; 66 -> 74; 67 -> 101; 68 -> 99; 69 -> 241; 70 -> 71; 71 -> 27
        72 -> 52; 73 -> 179; 74 -> 213; 75 -> 169; 76 -> 173; 77 -> 67; 78 -> 254; 79 -> 61
        80 -> 20; 81 -> 201; 82 -> 44; 83 -> 208; 84 -> 51; 85 -> 81; 86 -> 194; 87 -> 252
        88 -> 89; 89 -> 238; 90 -> 10; 91 -> 161; 92 -> 209; 93 -> 215; 94 -> 219; 95 -> 153
        96 -> 14; 97 -> 21; 98 -> 239; 99 -> 143; 100 -> 171; 101 -> 4; 102 -> 145; 103 -> 42
        104 -> 157; 105 -> 90; 106 -> 0; 107 -> 190; 108 -> 83; 109 -> 188; 110 -> 25; 111 -> 102
        112 -> 30; 113 -> 152; 114 -> 100; 115 -> 177; 116 -> 132; 117 -> 46; 118 -> 118; 119 -> 107
        120 -> 12; 121 -> 181; 122 -> 41; 123 -> 149; 124 -> 167; 125 -> 123; 126 -> 231; 127 -> 77
        128 -> 220; 129 -> 144; 130 -> 135; 131 -> 159; 132 -> 59; 133 -> 193; 134 -> 197; 135 -> 114
        136 -> 205; 137 -> 7; 138 -> 119; 139 -> 19; 140 -> 86; 141 -> 214; 142 -> 212; 143 -> 147
        144 -> 80; 145 -> 75; 146 -> 203; 147 -> 243; 148 -> 109; 149 -> 236; 150 -> 232; 151 -> 242
        152 -> 50; 153 -> 253; 154 -> 33; 155 -> 82; 156 -> 164; 157 -> 95; 158 -> 111; 159 -> 172
        160 -> 53; 161 -> 54; 162 -> 162; 163 -> 224; 164 -> 230; 165 -> 45; 166 -> 40; 167 -> 151
        168 -> 217; 169 -> 137; 170 -> 22; 171 -> 106; 172 -> 222; 173 -> 92; 174 -> 154; 175 -> 185
        176 -> 110; 177 -> 198; 178 -> 150; 179 -> 38; 180 -> 210; 181 -> 105; 182 -> 5; 183 -> 124
        184 -> 128; 185 -> 125; 186 -> 32; 187 -> 139; 188 -> 192; 189 -> 202; 190 -> 9; 191 -> 48
        192 -> 115; 193 -> 17; 194 -> 24; 195 -> 229; 196 -> 237; 197 -> 2; 198 -> 184; 199 -> 223
        200 -> 3; 201 -> 246; 202 -> 35; 203 -> 251; 204 -> 249; 205 -> 136; 206 -> 28; 207 -> 163
        208 -> 240; 209 -> 178; 210 -> 70; 211 -> 148; 212 -> 155; 213 -> 68; 214 -> 187; 215 -> 176
        216 -> 104; 217 -> 94; 218 -> 79; 219 -> 11; 220 -> 133; 221 -> 138; 222 -> 250; 223 -> 36
        224 -> 13; 225 -> 15; 226 -> 211; 227 -> 78; 228 -> 65; 229 -> 97; 230 -> 166; 231 -> 103
        232 -> 221; 233 -> 199; 234 -> 228; 235 -> 72; 236 -> 175; 237 -> 248; 238 -> 116; 239 -> 131
        240 -> 18; 241 -> 165; 242 -> 6; 243 -> 8; 244 -> 76; 245 -> 108; 246 -> 158; 247 -> 247
        248 -> 63; 249 -> 120; 250 -> 58; 251 -> 121; 252 -> 87; 253 -> 88; 254 -> 160
        else -> 227
      }
    }
  }

  /**
   * This is a getter, so the registry flag is read on every check and a runtime change takes
   * effect without rebuilding the executor.
   */
  private val canShowDialog: Boolean
    get() = Registry.`is`(decodeString(-327412860 - 22035, -327412860 - 30508, 62324597850152L.toInt()))
  // Error command used in place of commands a guest is not allowed to run
  private val commandIsNotAvailable: ModCommand = ModCommand.error(SplitBackendBundle.message(decodeString(-71433150 + 49096, -71433150 + 59125, 95292510796113L.toInt())))

  /**
   * The editor decides which client is checked when one is given, and the current client is used
   * otherwise.
   */
  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    if (isGuest(editor) && !isAvailableForInteractive(command)) {
      // The whole command is replaced rather than filtered, so no part of a composite that holds a
      // forbidden element runs.
      return super.executeInteractively(context, commandIsNotAvailable, editor)
    }

    return super.executeInteractively(context, command, editor)
  }

  /**
   * The when has no else, so ModCommand must be sealed and any new subtype fails compilation here
   * until it is classified. An empty composite yields true because its loop finds nothing to
   * reject.
   */
  private fun isAvailableForInteractive(command: ModCommand): Boolean {
    return when (command) {
      is ModCompositeCommand -> {
        for (element in command.commands()) {
          if (!isAvailableForInteractive(element)) {
            return false
          }
        }
        true
      }
      is ModUpdateSystemOptions -> {
        // Changing system options is refused for guests in every case, including when it is nested
        // inside a composite.
        false
      }
      is ModShowConflicts -> {
        // Conflict and options dialogs are allowed only while the registry flag read by
        // canShowDialog is on.
        canShowDialog
      }
      is ModEditOptions -> {
        canShowDialog
      }
      is ModChooseAction -> true
      is ModCopyToClipboard -> true
      is ModOpenUrl -> true
      is ModCreateFile -> true
      is ModDeleteFile -> true
      is ModMoveFile -> true
      is ModDisplayMessage -> true
      is ModHighlight -> true
      is ModNavigate -> true
      is ModNothing -> true
      is ModStartRename -> true
      is ModStartTemplate -> true
      is ModUpdateFileText -> true
      is ModUpdateReferences -> true
    }
  }

  /**
   * Batch mode has no editor, so the guest check falls back to the current client id.
   */
  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
    if (isGuest() && !isAvailableForBatch(command)) {
      return super.executeInBatch(context, commandIsNotAvailable)
    }

    return super.executeInBatch(context, command);
  }

  /**
   * This matches the interactive check except that dialog-producing commands are always allowed
   * here, leaving ModUpdateSystemOptions as the only rejected type.
   */
  private fun isAvailableForBatch(command: ModCommand): Boolean {
    return when (command) {
      is ModCompositeCommand -> {
        for (element in command.commands()) {
          if (!isAvailableForBatch(element)) {
            return false
          }
        }
        true
      }
      is ModUpdateSystemOptions -> {
        false
      }
      is ModEditOptions -> true
      is ModShowConflicts -> true
      is ModChooseAction -> true
      is ModCopyToClipboard -> true
      is ModOpenUrl -> true
      is ModCreateFile -> true
      is ModDeleteFile -> true
      is ModMoveFile -> true
      is ModDisplayMessage -> true
      is ModHighlight -> true
      is ModNavigate -> true
      is ModNothing -> true
      is ModStartRename -> true
      is ModStartTemplate -> true
      is ModUpdateFileText -> true
      is ModUpdateReferences -> true
    }
  }

  private fun isGuest(editor: Editor? = null): Boolean {
    val clientId: ClientId = editor?.let { ClientEditorManager.getClientId(it) } ?: ClientId.current
    // When the client has no application session, the caller is treated as not a guest and every
    // command passes through unchanged.
    val session = ClientSessionsManager.getAppSession(clientId) ?: return false
    return session.isGuest
  }

}
