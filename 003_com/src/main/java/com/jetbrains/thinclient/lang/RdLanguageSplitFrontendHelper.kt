/*
 * Builds one merged picture of a language plugin's modules by fetching the backend's module info
 * over RPC and collecting the frontend's locally from a plugin descriptor. Each module name is
 * then classified by which side reports it, and each of its extensions is re-flagged against that
 * classification. Missing mandatory extensions from both sides are merged by extension-point name.
 * A private string table, unpacked once when the object initializes, supplies the error message
 * text through a decoder that caches each result.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModuleType
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModulesInfo
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

object RdLanguageSplitFrontendHelper {
  /**
   * Suspends while the backend list is fetched, then gathers the frontend list, so the backend
   * data is always requested before the local one.
   */
  suspend fun collectAllModulesInfo(frontendPluginDescriptor: IdeaPluginDescriptor,
                                    backendPluginId: String): ModulesInfo {
    val rpc = RdLanguageSplitRpc.getInstance()
    val backendModulesInfo = rpc.getModulesInfo(backendPluginId)

    val frontendModulesInfo = RdLanguageSplitHelper(ModuleType.FE).collectModulesInfo(frontendPluginDescriptor)

    val result = mutableListOf<RdLanguageSplitHelper.Companion.ModuleInfo>()

    // associateBy keeps the last entry for a repeated key, so duplicate module names within one
    // side collapse into a single entry.
    val backendIdToModule = backendModulesInfo.modules.associateBy { it.moduleName }
    val frontendIdToModule = frontendModulesInfo.modules.associateBy { it.moduleName }

    // The set union visits each name once, with backend names first and frontend-only names after
    // them.
    for (moduleId in backendIdToModule.keys + frontendIdToModule.keys) {
      // A name on both sides becomes COMMON, for example a module listed by both backend and
      // frontend; the error branch cannot be reached, because every name comes from at least one
      // of the two maps.
      val moduleType = when {
        backendIdToModule.containsKey(moduleId) && frontendIdToModule.containsKey(moduleId) -> ModuleType.COMMON
        backendIdToModule.containsKey(moduleId) -> ModuleType.BE
        frontendIdToModule.containsKey(moduleId) -> ModuleType.FE

        else -> error(decodeString(-965277125, -965262747, 965278080) + moduleId + decodeString(-965277126, -965261735, 965278080))
      }
      // For a COMMON module the backend entry wins, so its name and extensions come only from the
      // backend side; the non-null assertion holds because the name is in at least one map.
      val moduleInfo = backendIdToModule[moduleId] ?: frontendIdToModule[moduleId]!!

      // The third value is recomputed here as whether the module's newly chosen type appears in
      // the extension's allowed types, replacing whatever that position held on the wire.
      val extensions = moduleInfo.extensions.map { wireExtensionInfo ->
        RdLanguageSplitHelper.Companion.ExtensionInfo(
          wireExtensionInfo.epName,
          wireExtensionInfo.whereItRuns,
          wireExtensionInfo.whereItRuns.allowedTypes.contains(moduleType),
          wireExtensionInfo.severity,
          wireExtensionInfo.implementationList
        )
      }
      result.add(
        RdLanguageSplitHelper.Companion.ModuleInfo(
          moduleInfo.moduleName,
          moduleType,
          extensions,
        )
      )
    }

    val mergedMissingMandatoryExtensionsByEpName = mutableListOf<RdLanguageSplitHelper.Companion.ExtensionInfo>()

    val backendMissingMandatoryExtensionsByEpName = backendModulesInfo.missingMandatoryExtensions.associateBy { it.epName }
    val frontendMissingMandatoryExtensionsByEpName = frontendModulesInfo.missingMandatoryExtensions.associateBy { it.epName }

    // The same union pattern is applied here, and the backend entry is again preferred when both
    // sides name an extension point.
    for (epName in backendMissingMandatoryExtensionsByEpName.keys + frontendMissingMandatoryExtensionsByEpName.keys) {
      val missingExtension = backendMissingMandatoryExtensionsByEpName[epName] ?: frontendMissingMandatoryExtensionsByEpName[epName]!!
      // A non-COMMON missing extension is kept if either side reports it, while a COMMON one is
      // kept only when both sides report it missing.
      if (missingExtension.whereItRuns != RdLanguageSplitHelper.Companion.WhereItRuns.COMMON) {
        mergedMissingMandatoryExtensionsByEpName.add(missingExtension)
      } else {
        if (backendMissingMandatoryExtensionsByEpName.containsKey(epName) && frontendMissingMandatoryExtensionsByEpName.containsKey(epName)) {
          mergedMissingMandatoryExtensionsByEpName.add(missingExtension)
        }
      }
    }

    return ModulesInfo(result, mergedMissingMandatoryExtensionsByEpName)
  }

  /**
   * Encoded entries written by the initializer, one slot per segment of the packed text.
   */
  private val encryptedStrings = arrayOfNulls<String>(3)

  /**
   * Decoded strings, null until decodeString first fills a slot.
   */
  private val decryptedCache = arrayOfNulls<String>(3)

  // Substitution table for the first character of an encoded string
  private val keyTable = intArrayOf(
    59, 238, 176, 179, 178, 71, 94, 168, 118, 8,
    251, 184, 30, 50, 18, 5, 165, 226, 191, 9,
    159, 194, 84, 134, 142, 75, 81, 36, 99, 83,
    216, 26, 136, 122, 42, 240, 102, 183, 110, 186,
    181, 161, 98, 2, 55, 196, 78, 111, 252, 131,
    19, 61, 25, 135, 46, 221, 220, 113, 124, 95,
    0, 126, 141, 130, 107, 96, 65, 22, 121, 187,
    248, 233, 148, 156, 237, 58, 206, 60, 138, 185,
    127, 137, 218, 245, 163, 153, 230, 79, 106, 172,
    170, 155, 47, 119, 227, 182, 199, 40, 175, 44,
    21, 56, 43, 167, 166, 115, 246, 143, 164, 45,
    244, 80, 70, 147, 34, 105, 219, 214, 108, 85,
    195, 29, 27, 1, 173, 210, 92, 209, 151, 162,
    13, 241, 10, 69, 74, 57, 37, 41, 208, 201,
    15, 192, 253, 211, 16, 150, 48, 232, 180, 88,
    200, 202, 236, 33, 255, 203, 128, 14, 51, 62,
    101, 235, 53, 11, 158, 87, 215, 20, 205, 35,
    132, 31, 193, 73, 234, 39, 189, 212, 197, 231,
    190, 91, 38, 32, 242, 139, 49, 17, 152, 109,
    66, 68, 72, 146, 224, 145, 243, 52, 204, 254,
    90, 229, 4, 28, 249, 104, 160, 228, 125, 222,
    174, 157, 89, 93, 64, 188, 67, 54, 23, 77,
    76, 117, 149, 86, 177, 100, 144, 213, 239, 154,
    171, 169, 247, 120, 82, 198, 97, 129, 63, 133,
    225, 7, 103, 123, 12, 24, 116, 6, 140, 217,
    250, 112, 114, 207, 3, 223
  )

  // Unpacks the length-prefixed encoded string table
  init {
    val packed = ""
    var index = 0
    // The first segment has a fixed length of 8, and each later segment's length is the code of
    // the character just before it.
    var offset = 0
    var segmentLength = 8
    while (true) {
      val chars = packed.substring(offset, offset + segmentLength).toCharArray()
      for (i in chars.indices) {
        // The mask cycles with the position modulo 7, so position 7 uses the same mask as position
        // 0.
        val mask = when (i % 7) {
          0 -> 46
          1 -> 48
          2 -> 113
          3 -> 80
          4 -> 119
          5 -> 28
          else -> 126
        }
        chars[i] = (chars[i].code xor (9 xor mask)).toChar()
      }
      // Each segment fills the next slot, so more than three segments would overrun the array.
      encryptedStrings[index++] = String(chars).intern()
      offset += segmentLength
      if (offset >= packed.length) {
        break
      }
      segmentLength = packed[offset].code
      offset++
    }
  }

  // Decodes an entry of the string table on first use and caches it
  private fun decodeString(id: Int, key: Int, seed: Int): String {
    // Only the low 16 bits of the mixed arguments pick the slot, which must fall between 0 and 2.
    val slot = (id xor seed xor 0xFFFFF3BB.toInt()) and 0xFFFF
    if (decryptedCache[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      val shift = keyTable[chars[0].code and 0xFF]
      val mixed = key xor seed
      // Each key byte is reduced by the table value modulo 256; for example, 10 minus 30 wraps to
      // 236.
      var low = (mixed and 0xFF) - shift
      if (low < 0) {
        low += 256
      }
      var high = ((mixed and 0xFFFF) ushr 8) - shift
      if (high < 0) {
        high += 256
      }
      // Even positions use the low byte and odd positions the high byte. After each character,
      // that byte is rotated right by 3 within 8 bits and XORed with the decoded character; for
      // example, 1 rotates to 32.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor low).toChar()
          low = (((low ushr 3) or (low shl 5)) xor chars[i].code) and 0xFF
        } else {
          chars[i] = (chars[i].code xor high).toChar()
          high = (((high ushr 3) or (high shl 5)) xor chars[i].code) and 0xFF
        }
      }
      decryptedCache[slot] = String(chars).intern()
    }
    return decryptedCache[slot]!!
  }
}
