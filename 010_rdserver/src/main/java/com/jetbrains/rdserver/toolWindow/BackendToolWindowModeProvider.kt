/*
 * Chooses a ToolWindowExtractorMode for a tool window id and a client project session.
 * getBackendToolWindowMode tries a registry override parsed by getForcedMode, then extractors and
 * the tool window factory, and falls back to getDefaultMode, whose built-in id rules also depend
 * on registry flags, the debugger host and whether the app session is the controller. Every id and
 * key literal is produced by decrypt, which lazily converts entries of a table built once by
 * unpackStrings and caches them in decryptedStrings, a cache shared by all methods.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorEP
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.intellij.ui.viewModel.extraction.ViewModelToolWindowFactory
import com.intellij.util.PlatformUtils
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

object BackendToolWindowModeProvider {
  // Per-position XOR key used when unpacking the string table
  private val CHUNK_KEY = intArrayOf(26, 104, 58, 64, 104, 96, 123)

  // Substitution table indexed by the first character of an encrypted string
  private val SHIFT_TABLE = intArrayOf(
    199, 40, 31, 115, 202, 200, 81, 209, 91, 98, 206, 238, 23, 65, 26, 139,
    60, 104, 35, 59, 248, 243, 94, 185, 22, 156, 196, 133, 78, 66, 106, 154,
    120, 244, 117, 204, 130, 205, 159, 119, 226, 247, 208, 146, 140, 10, 6, 220,
    62, 103, 61, 70, 24, 137, 166, 3, 211, 234, 213, 148, 43, 80, 20, 69,
    125, 179, 173, 214, 255, 86, 157, 242, 1, 221, 83, 239, 152, 100, 147, 132,
    129, 44, 228, 68, 84, 97, 203, 42, 230, 77, 121, 201, 141, 249, 180, 0,
    73, 99, 96, 195, 172, 93, 67, 45, 57, 113, 87, 237, 187, 123, 181, 143,
    184, 16, 114, 38, 176, 46, 138, 215, 53, 254, 167, 174, 158, 74, 193, 27,
    218, 122, 136, 150, 30, 194, 11, 110, 71, 236, 76, 28, 216, 149, 229, 124,
    95, 251, 25, 222, 153, 223, 241, 252, 177, 207, 189, 107, 198, 54, 90, 197,
    192, 144, 190, 13, 186, 72, 168, 29, 92, 102, 116, 17, 14, 188, 170, 128,
    48, 155, 39, 171, 169, 233, 51, 82, 5, 253, 34, 126, 175, 12, 212, 165,
    191, 4, 109, 50, 9, 47, 217, 41, 240, 36, 164, 151, 101, 88, 75, 131,
    235, 37, 210, 161, 2, 135, 250, 63, 32, 15, 118, 219, 85, 127, 8, 160,
    58, 56, 52, 145, 224, 183, 231, 19, 134, 89, 163, 142, 182, 55, 225, 246,
    21, 18, 33, 227, 105, 49, 64, 162, 178, 112, 79, 7, 232, 108, 245, 111,
  )

  // Encrypted string table, unpacked from two length-prefixed blocks
  private val encryptedStrings: Array<String> = run {
    // The capacity matches the size of decryptedStrings, since decrypt indexes both arrays with
    // the same slot.
    val result = ArrayList<String>(25)
    // Each call appends its chunks in order, so entries from the second block follow all entries
    // from the first and keep their positions in the table.
    unpackStrings("", 7, 101, result)
    unpackStrings("", 49, 53, result)
    result.toTypedArray()
  }

  /**
   * Filled lazily by decrypt; a null entry means that slot has not been requested yet.
   */
  private val decryptedStrings = arrayOfNulls<String>(25)

  fun isSafeToolWindow(id: String): Boolean {
    // toInt keeps only the low 32 bits of the long, and decrypt combines that value with each slot
    // and key.
    val seed = 136800748759176L.toInt()
    // Only the two ids matched here return true; the comparison is plain string equality.
    return when (id) {
      decrypt(1745389718, -1745407968, seed) -> true
      decrypt(1745389715, 1745418101, seed) -> true
      else -> false
    }
  }

  /**
   * A null id is disabled; otherwise the mode is taken from the registry override, a view model extractor,
   * an extractor extension point, the tool window factory or the defaults, in that order.
   */
  fun getBackendToolWindowMode(id: String?, session: ClientProjectSession): ToolWindowExtractorMode {
    if (id == null) {
      return ToolWindowExtractorMode.DISABLE
    }

    val mode =
      getForcedMode(id)
      ?: findViewModelExtractor(id, session)?.mode
      ?: ToolWindowExtractorEP.EP_NAME.findFirstSafe { it.id == id }?.mode
      ?: (findToolWindowFactory(id) as? ViewModelToolWindowFactory)?.let { ToolWindowExtractorMode.PER_CLIENT }
      ?: getDefaultMode(id, session)

    if (session.isController && mode.isUnsupported) {
      // Controllers never get unsupported tool windows
      return ToolWindowExtractorMode.DISABLE
    }
    return mode
  }

  private fun getDefaultMode(id: String, session: ClientProjectSession): ToolWindowExtractorMode {
    val seed = 132116339620613L.toInt()
    return when {
      id == decrypt(-1149396213, -1149397695, seed) -> ToolWindowExtractorMode.MIRROR
      id == decrypt(-1149396216, -1149376222, seed) -> ToolWindowExtractorMode.MIRROR
      id == decrypt(-1149396215, 1149372798, seed) -> ToolWindowExtractorMode.MIRROR
      id == decrypt(-1149396210, -1149392351, seed) -> ToolWindowExtractorMode.MIRROR
      id == decrypt(-1149396209, -1149386734, seed) -> ToolWindowExtractorMode.FALLBACK
      id == decrypt(-1149396212, 1149382551, seed) -> ToolWindowExtractorMode.DISABLE
      session.appSession.isController -> when {
        id == decrypt(-1149396211, 1149380028, seed) -> {
          if (Registry.`is`(decrypt(-1149396222, -1149380683, seed)))
            ToolWindowExtractorMode.PROJECTOR_INSTANCING
          else
            ToolWindowExtractorMode.PER_CLIENT
        }
        id == decrypt(-1149396221, 1149398174, seed) && !Registry.`is`(decrypt(-1149396224, 1149373783, seed)) ->
          ToolWindowExtractorMode.MIRROR
        // The FALLBACK result depends on useLuxDebugger for the app session; when it returns true,
        // this id ends up as PROJECTOR_STEALING.
        id == decrypt(-1149396223, -1149396127, seed) && !BackendDebuggerHost.useLuxDebugger(session.appSession) ->
          ToolWindowExtractorMode.FALLBACK
        id == decrypt(-1149396218, 1149400840, seed) ->
          if (Registry.`is`(decrypt(-1149396217, 1149391823, seed)))
            ToolWindowExtractorMode.PROJECTOR_INSTANCING
          else
            ToolWindowExtractorMode.FALLBACK
        else -> ToolWindowExtractorMode.PROJECTOR_STEALING
      }

      id == decrypt(-1149396220, -1149387162, seed) && Registry.`is`(decrypt(-1149396219, 1149378194, seed)) -> ToolWindowExtractorMode.MIRROR
      id == decrypt(-1149396198, -1149375078, seed) -> ToolWindowExtractorMode.MIRROR
      id == decrypt(-1149396197, 1149379501, seed) -> ToolWindowExtractorMode.PER_CLIENT
      id == decrypt(-1149396200, 1149403015, seed) -> ToolWindowExtractorMode.PER_CLIENT

      else -> ToolWindowExtractorMode.UNSUPPORTED
    }
  }

  /** Allows to override tool window mode in runtime by a registry value of `id=MODE` pairs separated by ';'. */
  private fun getForcedMode(id: String): ToolWindowExtractorMode? {
    val seed = 124021538222921L.toInt()
    // An empty registry value returns null straight from the function, because ifEmpty runs an
    // inline lambda.
    Registry.stringValue(decrypt(62559059, 62563108, seed))
      .ifEmpty { return null }
      .split(';')
      .forEach {
        // With limit 2, "A=B=C" splits into "A" and "B=C", so that mode string fails valueOf. An
        // entry without '=' is skipped.
        val parts = it.split('=', limit = 2)
        if (parts.size != 2)
          return@forEach
        val (toolWindowId, modeString) = parts
        val trimmedToolWindowId = toolWindowId.trim()
        val trimmedModeString = modeString.trim()
        if (id != trimmedToolWindowId)
          return@forEach

        // valueOf needs the exact constant name after trimming, so " A = MIRROR " matches id A.
        // The first matching entry with a valid mode wins. An invalid mode is only logged, and
        // later entries are still checked.
        try {
          val mode = ToolWindowExtractorMode.valueOf(trimmedModeString)
          return mode
        }
        catch (e: IllegalArgumentException) {
          Logger.getInstance(BackendToolWindowModeProvider::class.java).warn(e)
        }
      }
    return null
  }

  fun getSupportedToolWindowsList(): String {
    val seed = 50185934764174L.toInt()
    // CLion and AppCode get a different message key from every other platform.
    if (PlatformUtils.isCLion() || PlatformUtils.isAppCode())
      return SplitBackendBundle.message(decrypt(-758114154, 758095281, seed))
    return SplitBackendBundle.message(decrypt(-758114151, -758101491, seed))
  }

  // Splits a block of length-prefixed chunks and XORs every chunk with the seed and the position key
  private fun unpackStrings(packed: String, firstLength: Int, seed: Int, out: MutableList<String>) {
    var length = firstLength
    var pos = 0
    while (true) {
      // The chunk starts at pos and runs for length chars. After it, the next char holds the
      // following chunk's length, and the loop stops once pos reaches the end of the block.
      val chars = packed.substring(pos, pos + length).toCharArray()
      var i = 0
      do {
        // The key position restarts at zero for each chunk and repeats every 7 chars; every char
        // is also XORed with the block seed.
        chars[i] = (chars[i].code xor (seed xor CHUNK_KEY[i % 7])).toChar()
        i++
      } while (i < chars.size)
      out.add(String(chars).intern())
      pos += length
      if (pos >= packed.length)
        return
      length = packed[pos].code
      pos++
    }
  }

  // Decrypts and caches one entry of the string table
  private fun decrypt(slot: Int, key: Int, seed: Int): String {
    // Only the low 16 bits are kept, and the result must land inside the table.
    val index = (slot xor seed xor 0x600f) and 0xffff
    decryptedStrings[index]?.let { return it }
    val chars = encryptedStrings[index].toCharArray()
    // The low byte of the stored first char chooses the shift that is subtracted from both
    // starting keys.
    val shift = SHIFT_TABLE[chars[0].code and 0xff]
    val mixed = key xor seed
    // Subtracting the shift can go negative, so 256 is added to wrap it back into 0..255. For
    // example, 10 - 30 = -20 becomes 236.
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
        // This rotates the 8-bit key right by 3 and mixes in the char just produced, so each
        // output char feeds into the next key. For example, key 1 rotates to 32 before the XOR.
        // Even and odd positions keep separate keys.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
      }
      else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    val result = String(chars).intern()
    // Later calls with the same index return this cached string without repeating the work.
    decryptedStrings[index] = result
    return result
  }
}
