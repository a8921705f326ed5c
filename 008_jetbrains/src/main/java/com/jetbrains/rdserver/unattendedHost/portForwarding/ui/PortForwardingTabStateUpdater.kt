/*
 * Keeps the port forwarding tab's rows in step with per-client port events by acting as a
 * PerClientPortListener. Every callback first drops non-user TCP ports, then looks up the UI row
 * for the event's port in the state list chosen by the port's configuration kind. It then adds the
 * row, removes it, or sets one of its properties. Additions are only made while the state is not
 * saving, and a port that already has a row is not added again. The companion object builds a
 * string table when it is first loaded and decodes log messages from it on demand, caching each
 * one.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import javax.swing.Icon

/**
 * The lifetime passed in is handed to every row built in portAdded; the state owns the three row
 * lists that all callbacks read and change.
 */
internal class PortForwardingTabStateUpdater(
  private val lifetime: Lifetime,
  private val state: PortForwardingTabState,
) : PerClientPortListener {
  override fun portAdded(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    // Additions that arrive while the tab state is saving are dropped, so they never create rows.
    if (state.isSaving) return
    // A port that already has a matching row is not added a second time.
    if (findForwardedPortUiDataForPort(port) != null) return

    val uiData = ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port)
    state.addForwardedPort(uiData)
  }

  override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val forwardedPortUiData = findForwardedPortUiDataForPort(port)
    // A removal with no matching row is logged and otherwise ignored.
    if (forwardedPortUiData == null) {
      logger.info(decodeString(1625882132, 1625878311, 10576878597265L.toInt()))
      return
    }

    state.removeForwardedPort(forwardedPortUiData)
  }

  override fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val forwardedPortUiData = findForwardedPortUiDataForPort(port) ?: return
    // A null new name is stored as an empty string; a row without a name property is left
    // unchanged.
    forwardedPortUiData.nameProperty?.set(newName.orEmpty())
  }

  override fun descriptionChanged(session: ClientAppSession, port: ForwardedPort, oldDescription: String?, newDescription: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val forwardedPortUiData = findForwardedPortUiDataForPort(port) ?: return
    forwardedPortUiData.descriptionProperty?.set(newDescription.orEmpty())
  }

  override fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    // A null new icon leaves the current icon in place instead of clearing it.
    if (newIcon == null) return
    val forwardedPortUiData = findForwardedPortUiDataForPort(port) ?: return
    forwardedPortUiData.statusProperty?.icon?.set(newIcon)
  }

  override fun tooltipChanged(session: ClientAppSession, port: ForwardedPort, oldTooltip: String?, newTooltip: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val forwardedPortUiData = findForwardedPortUiDataForPort(port) ?: return
    // Unlike name and description, a null tooltip is passed through as is.
    forwardedPortUiData.tooltipProperty?.set(newTooltip)
  }

  override fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val forwardedPortUiData = findForwardedPortUiDataForPort(port)
    if (forwardedPortUiData == null) {
      logger.info(decodeString(652990740 - 23625, -652990740 + 24574, 111123035911759L.toInt()))
      return
    }
    // The read-only reason replaces the tooltip, even when the reason is null.
    forwardedPortUiData.isReadOnlyProperty.set(true)
    forwardedPortUiData.tooltipProperty.set(reason)
  }

  override fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val forwardedPortUiData = findForwardedPortUiDataForPort(port) ?: return
    // The exposed URL is written into the row's local port value.
    forwardedPortUiData.localPortValueProperty?.set(newUrl)
  }

  override fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val forwardedPortUiData = findForwardedPortUiDataForPort(port) ?: return
    forwardedPortUiData.updateStateDependentData(newState)
  }

  /**
   * The row list is chosen by configuration kind, checked in this order: reversed per-client, then
   * exposed, then direct. The first row in that list that passes either test is returned.
   */
  private fun findForwardedPortUiDataForPort(port: ForwardedPort): ForwardedPortUiData? {
    val possibleData = when {
      isPerClientReversedForwardedPort(port.configuration) -> state.reverseForwardPorts
      isExposedPort(port.configuration) -> state.exposedPorts
      else -> state.directForwardPorts
    }.find {
      // A row whose remote port text is not a number never passes the second test, because
      // toIntOrNull yields null.
      it.forwardedPortProperty.value?.targetPortNumber?.equals(port) == true ||
      it.remotePortValueProperty.value.toIntOrNull() == port.targetPortNumber
    }

    // Every lookup is logged, including misses, where the row name appears as "null".
    logger.info(decodeString(1971292800 - 15846, -1971292800 + 5152, 3223549167123L.toInt()) + possibleData?.name.toString()
                + decodeString(1971292800 - 15845, 1971292800 - 4213, 3223549167123L.toInt())
                + "${possibleData?.forwardedPortProperty?.value}")
    return possibleData
  }

  companion object {
    /**
     * The table is filled when the companion object initializes, before any decodeString call can
     * use it.
     */
    private val encodedStrings: Array<String?> = decodeStringTable()
    /**
     * A cache with one slot per table entry; a slot stays null until that entry is first decoded.
     */
    private val decodedStrings = arrayOfNulls<String>(13)
    private val logger = Logger.getInstance(Companion::class.java)

    // Splits the masked blobs into length-prefixed chunks and unmasks each of them.
    private fun decodeStringTable(): Array<String?> {
      // The 13 slots are shared by both blobs, which are written one after the other through
      // count.
      val table = arrayOfNulls<String>(13)
      var count = 0
      // Each triple holds a blob, the length of its first chunk and the salt used to unmask that
      // blob's chunks.
      for ((blob, firstChunkLength, salt) in listOf(Triple("", 8, 49), Triple("", 13, 83))) {
        var offset = 0
        var chunkLength = firstChunkLength
        while (true) {
          table[count++] = unmaskChunk(blob.substring(offset, offset + chunkLength), salt)
          offset += chunkLength
          if (offset >= blob.length) break
          // After a chunk, the code of the next character gives the next chunk's length, and that
          // character is skipped.
          chunkLength = blob[offset].code
          offset++
        }
      }
      return table
    }

    private fun unmaskChunk(chunk: String, salt: Int): String {
      val chars = chunk.toCharArray()
      for (i in chars.indices) {
        // The mask repeats every seven characters, so characters 0 and 7 use the same mask.
        val mask = when (i % 7) {
          0 -> 6
          1 -> 14
          2 -> 99
          3 -> 6
          4 -> 38
          5 -> 93
          else -> 8
        }
        // Each character is XORed with the salt combined with its position's mask; applying the
        // same step twice restores the input.
        chars[i] = (chars[i].code xor (salt xor mask)).toChar()
      }
      return String(chars).intern()
    }

    // Decodes a table entry on first use and caches the result.
    private fun decodeString(index: Int, key: Int, methodKey: Int): String {
      // Only the low 16 bits of the combined value are used as the slot, and the slot must fall
      // below 13 to index the tables.
      val slot = (index xor methodKey xor 0xffff8a83.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded character, passed through substitute, sets an offset
        // that is taken from both keys.
        val shift = substitute(chars[0].code and 0xff)
        val mixedKey = key xor methodKey
        var evenKey = (mixedKey and 0xff) - shift
        // Negative results wrap into 0..255; for example, a low byte of 10 with an offset of 30
        // gives -20, which becomes 236.
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          // Even and odd positions use separate running keys, and each key depends on the
          // characters already decoded at its own parity.
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The expression rotates the 8-bit key right by three (0x01 becomes 0x20), then XORs
            // in the decoded character.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The decoded string is interned and cached, so each slot is decoded at most once.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }

    /**
     * Maps each value from 0 to 254 to a fixed byte; any other value maps to 31.
     */
    private fun substitute(value: Int): Int = when (value) {
      0 -> 179; 1 -> 138; 2 -> 94; 3 -> 51; 4 -> 226; 5 -> 11; 6 -> 221; 7 -> 150; 8 -> 188; 9 -> 90
      10 -> 198; 11 -> 54; 12 -> 237; 13 -> 86; 14 -> 20; 15 -> 62; 16 -> 160; 17 -> 158; 18 -> 13; 19 -> 21
      20 -> 224; 21 -> 234; 22 -> 60; 23 -> 50; 24 -> 64; 25 -> 23; 26 -> 63; 27 -> 59; 28 -> 170; 29 -> 43
      30 -> 225; 31 -> 82; 32 -> 206; 33 -> 244; 34 -> 95; 35 -> 189; 36 -> 191; 37 -> 104; 38 -> 48; 39 -> 41
      40 -> 2; 41 -> 136; 42 -> 85; 43 -> 230; 44 -> 79; 45 -> 42; 46 -> 14; 47 -> 252; 48 -> 127; 49 -> 91
      50 -> 192; 51 -> 171; 52 -> 245; 53 -> 135; 54 -> 129; 55 -> 96; 56 -> 204; 57 -> 67; 58 -> 147; 59 -> 156
      60 -> 183; 61 -> 155; 62 -> 111; 63 -> 143; 64 -> 180; 65 -> 5; 66 -> 227; 67 -> 151; 68 -> 208; 69 -> 89
      70 -> 126; 71 -> 202; 72 -> 87; 73 -> 26; 74 -> 169; 75 -> 15; 76 -> 56; 77 -> 214; 78 -> 139; 79 -> 45
      80 -> 243; 81 -> 77; 82 -> 131; 83 -> 22; 84 -> 17; 85 -> 184; 86 -> 167; 87 -> 9; 88 -> 190; 89 -> 76
      90 -> 223; 91 -> 29; 92 -> 161; 93 -> 33; 94 -> 140; 95 -> 210; 96 -> 102; 97 -> 120; 98 -> 10; 99 -> 137
      100 -> 178; 101 -> 115; 102 -> 159; 103 -> 66; 104 -> 72; 105 -> 128; 106 -> 61; 107 -> 30; 108 -> 106; 109 -> 112
      110 -> 107; 111 -> 99; 112 -> 193; 113 -> 3; 114 -> 47; 115 -> 130; 116 -> 49; 117 -> 141; 118 -> 238; 119 -> 250
      120 -> 100; 121 -> 74; 122 -> 65; 123 -> 153; 124 -> 162; 125 -> 110; 126 -> 118; 127 -> 123; 128 -> 194; 129 -> 222
      130 -> 73; 131 -> 88; 132 -> 18; 133 -> 39; 134 -> 32; 135 -> 228; 136 -> 117; 137 -> 186; 138 -> 249; 139 -> 103
      140 -> 154; 141 -> 201; 142 -> 68; 143 -> 69; 144 -> 239; 145 -> 168; 146 -> 92; 147 -> 114; 148 -> 7; 149 -> 34
      150 -> 80; 151 -> 232; 152 -> 175; 153 -> 38; 154 -> 187; 155 -> 211; 156 -> 149; 157 -> 98; 158 -> 4; 159 -> 25
      160 -> 229; 161 -> 58; 162 -> 181; 163 -> 251; 164 -> 134; 165 -> 12; 166 -> 165; 167 -> 163; 168 -> 113; 169 -> 241
      170 -> 78; 171 -> 116; 172 -> 212; 173 -> 105; 174 -> 75; 175 -> 0; 176 -> 233; 177 -> 19; 178 -> 84; 179 -> 177
      180 -> 93; 181 -> 174; 182 -> 16; 183 -> 55; 184 -> 53; 185 -> 173; 186 -> 121; 187 -> 142; 188 -> 35; 189 -> 119
      190 -> 246; 191 -> 242; 192 -> 97; 193 -> 152; 194 -> 125; 195 -> 213; 196 -> 40; 197 -> 240; 198 -> 248; 199 -> 157
      200 -> 218; 201 -> 133; 202 -> 57; 203 -> 132; 204 -> 166; 205 -> 108; 206 -> 253; 207 -> 207; 208 -> 122; 209 -> 81
      210 -> 209; 211 -> 255; 212 -> 6; 213 -> 46; 214 -> 182; 215 -> 70; 216 -> 1; 217 -> 109; 218 -> 203; 219 -> 146
      220 -> 44; 221 -> 145; 222 -> 164; 223 -> 219; 224 -> 247; 225 -> 27; 226 -> 101; 227 -> 197; 228 -> 236; 229 -> 215
      230 -> 8; 231 -> 28; 232 -> 144; 233 -> 148; 234 -> 195; 235 -> 71; 236 -> 205; 237 -> 124; 238 -> 220; 239 -> 176
      240 -> 217; 241 -> 172; 242 -> 231; 243 -> 254; 244 -> 185; 245 -> 52; 246 -> 196; 247 -> 216; 248 -> 200; 249 -> 235
      250 -> 37; 251 -> 83; 252 -> 24; 253 -> 36; 254 -> 199
      else -> 31
    }
  }
}
