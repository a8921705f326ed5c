/*
 * Decides which Swing components in a window reached through a LuxComponentAdapter are bound as
 * backend controls, and builds those bindings. For each component, accept returns
 * ACCEPT_SKIP_SUBTREE for the first rule that matches, and DO_NOT_ACCEPT otherwise. bind then
 * converts an accepted component with toBeModel, wraps the result in LxLocalBeControl and picks
 * the component that hosts it. While the binding's lifetime lasts, local editor painting is
 * switched off. Log texts come from a companion string table that is filled when the class loads
 * and decoded on first use.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import java.awt.Component
import java.awt.Dialog
import java.awt.Window
import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

/**
 * Holds no instance state, so one instance can serve any number of adapters; the only shared state
 * is the companion's string tables.
 */
class LuxBackendLocalBeControlBinder : LuxBackendLocalBinder {
  /**
   * Checks run from cheapest to broadest, and the first one that matches rejects the editor. An
   * editor is accepted only if it is not forbidden, not a diff editor, not in the remote settings
   * window, not under a modal dialog and not inside a scroll pane.
   */
  private fun shouldAcceptEditor(component: EditorComponentImpl, adapter: LuxComponentAdapter): Boolean {
    val editor = component.editor
    // An explicit per-editor ban overrides every later rule.
    if (RemoteTransferUIManager.isBeControlizationForbiddenInLux(editor)) {
      return false
    }

    if (editor.editorKind == EditorKind.DIFF) {
      return false
    }
    // The settings-host flag is read from the window's root pane, so a window without a root pane
    // is never treated as the settings host.
    var p = (adapter.window as? RootPaneContainer)?.rootPane
    var isRemoteSettings = false

    if (p != null) {
      isRemoteSettings = p.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true
    }

    if (isRemoteSettings) {
      // windows of the remote settings host are not accepted
      return false
    }
    // Walks the whole owner chain, so a plain window owned by a modal dialog is rejected as well.
    if (isWindowOrItsAncestorModal(adapter.window)) {
      return false
    }
    // Tests the editor's own component, not the EditorComponentImpl passed in, against JScrollPane
    // ancestors.
    if (isInsideScrollPane(component.editor.component)) {
      return false
    }
    return true
  }

  /**
   * Console views have only this one veto, with none of the window checks that editors get.
   */
  private fun shouldAcceptComponent(component: JComponent): Boolean {
    return !RemoteTransferUIManager.isBeControlizationForbiddenInLux(component)
  }

  /**
   * True as soon as any component on the parent-link chain to the root is a JScrollPane; a
   * component with no parent yields false unless it is itself a scroll pane.
   */
  private fun isInsideScrollPane(component: Component): Boolean {
    return TreeTraverse.pathToRoot(component) { it.parent }.any { it is JScrollPane }
  }

  /**
   * The order of these checks matters, because the first match decides. A component flagged as
   * well convertible is accepted before its type is looked at, even if it is an editor that
   * shouldAcceptEditor would reject.
   */
  override fun accept(component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.AcceptBehavior {

    if (RemoteTransferUIManager.isWellBeControlizable(component)) {
      return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }

    if (component is ConsoleViewImpl && shouldAcceptComponent(component)) {
      return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }

    if (component is EditorComponentImpl && shouldAcceptEditor(component, adapter)) {
      return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }

    // Browser panels are accepted with no veto check at all.
    if (component is JBCefBrowser.MyPanel) {
      return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }

    return LuxBackendLocalBinder.AcceptBehavior.DO_NOT_ACCEPT
  }

  /**
   * Expects a component that accept has approved. Returns null, after logging an error that
   * includes the adapter, when the adapter has no session.
   */
  override fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.BindingInfo? {
    val session = adapter.session ?: run {
      logger.error(decryptString(-1744148490 - -756, 1744148490 - 408, 82916087793687L.toInt()) + adapter)
      return null
    }
    // The converted model is tied to the lifetime, just like the painting suppression below.
    val beControl = component.toBeModel(TrackOptions(session, conversionContext = BeConversionContext.LUX), lifetime)
    suppressPainting(component, lifetime)
    // For an editor, the binding is hosted by the editor's scroll pane instead of the inner
    // EditorComponentImpl.
    val hostComponent = getHostComponent(component)
    val binding = LuxBackendLocalBinder.BindingInfo(LxLocalBeControl(beControl), hostComponent = hostComponent)
    return binding
  }

  /**
   * Picks the editors to silence by component type; each branch returns, so at most one branch
   * runs.
   */
  private fun suppressPainting(component: JComponent, lifetime: Lifetime) {
    if (component is EditorComponentImpl) {
      suppressEditorPainting(component.editor, lifetime)
      return
    }
    // Must stay ahead of the ConsoleViewImpl branch, because a LanguageConsoleImpl is also a
    // ConsoleViewImpl and would otherwise have only its output editor silenced. The casts throw if
    // either editor is not an EditorImpl.
    if (component is LanguageConsoleImpl) {
      suppressEditorPainting(component.editor as EditorImpl, lifetime)
      suppressEditorPainting(component.consoleEditor as EditorImpl, lifetime)
      return
    }
    if (component is ConsoleViewImpl) {
      suppressEditorPainting(component.editor as EditorImpl, lifetime)
      return
    }
    // Browser panels are left alone and produce no warning.
    if (component is JBCefBrowser.MyPanel) {
      return
    }

    // Any other accepted component keeps painting locally; if it is not marked as painted quickly,
    // a warning naming it is logged.
    if (!RemoteTransferUIManager.isPaintedQuickly(component)) logger.warn(decryptString(-1126284510 - -26563, 1126284510 - 31962, 96680840087572L.toInt()) + component)
  }

  /**
   * Turns painting off now and back on when the lifetime ends. The bracket is set up only while
   * the lifetime is still alive.
   */
  private fun suppressEditorPainting(editor: EditorImpl, lifetime: Lifetime) {
    lifetime.bracketIfAlive({ editor.suppressPainting(true) }, { editor.suppressPainting(false) })
  }

  private fun getHostComponent(component: JComponent): JComponent {
    return when (component) {
      is EditorComponentImpl -> component.editor.scrollPane
      else -> component
    }
  }

  /**
   * Recurses through Window.owner until it finds a modal Dialog, or reaches a window with no owner
   * and returns false.
   */
  private fun isWindowOrItsAncestorModal(window: Window): Boolean {
    return when {
      window is Dialog && window.isModal -> true
      else -> window.owner?.let { isWindowOrItsAncestorModal(it) } ?: false
    }
  }

  companion object {
    /**
     * Filled only by unpackStrings, at consecutive indexes, while the class is loading.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls(15)
    /**
     * Lazy cache parallel to encryptedStrings; a slot stays null until decryptString first asks
     * for it.
     */
    private val decryptedStrings: Array<String?> = arrayOfNulls(15)

    init {
      val next = unpackStrings("", '\u000e'.code, 123, 0)
      // The second call starts at the slot count the first call returned, so the two chunks land
      // in consecutive slots without overlap.
      unpackStrings("", '\u0002'.code, 127, next)
    }

    /**
     * Declared after the init block, so it is not yet set while the tables are being filled.
     */
    private val logger = Logger.getInstance(LuxBackendLocalBeControlBinder::class.java)

    // Splits a packed table into length-prefixed chunks and unmasks each one
    private fun unpackStrings(packed: String, firstLength: Int, seed: Int, start: Int): Int {
      var count = start
      var length = firstLength
      // Starts at -1 because each loop pass first steps over one prefix character; the first
      // chunk's length comes from firstLength instead of the text.
      var pos = -1
      while (true) {
        pos++
        val chars = packed.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          // The mask repeats every seven characters and is combined with the seed. For example,
          // character 8 (8 % 7 = 1) is XORed with seed xor 112.
          val mask = when (j % 7) {
            0 -> 46
            1 -> 112
            2 -> 124
            3 -> 54
            4 -> 89
            5 -> 1
            else -> 14
          }
          chars[j] = (chars[j].code xor (seed xor mask)).toChar()
        }
        encryptedStrings[count++] = String(chars).intern()
        pos += length
        // Returns the next free slot index, which is the number of slots filled so far. Otherwise
        // the character at pos gives the next chunk's length, and the next pass skips over it.
        if (pos >= packed.length) return count
        length = packed[pos].code
      }
    }

    // Decodes an entry of the string table once and caches the result
    private fun decryptString(indexKey: Int, charKey: Int, salt: Int): String {
      // Only the low 16 bits select the slot, so the result must fall within the 15-entry table,
      // or the array access throws.
      val index = (indexKey xor salt xor 0xffffe2fa.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The stored first character, passed through the substitution table, gives the shift that
        // is subtracted from both starting keys.
        val shift = substitute(chars[0].code and 0xff)
        val mixed = charKey xor salt
        // Both keys wrap into 0..255. For example, if the low byte is 10 and the shift is 30, then
        // 10 - 30 = -20, and adding 256 gives 236.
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
            // Rotates the key right by 3 within 8 bits and then mixes in the character just
            // decoded, so every later character depends on all earlier ones. For example, key 1
            // becomes 32 before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned and cached, so later calls for the same index return the stored string without
        // decoding again.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }

    /**
     * A fixed byte-to-byte lookup for inputs 0..255; any other value falls through to the else
     * branch.
     */
    private fun substitute(value: Int): Int = when (value) {
      0 -> 202
      1 -> 102
      2 -> 152
      3 -> 88
      4 -> 28
      5 -> 99
      6 -> 68
      7 -> 56
      8 -> 246
      9 -> 164
      10 -> 231
      11 -> 74
      12 -> 198
      13 -> 174
      14 -> 129
      15 -> 7
      16 -> 147
      17 -> 27
      18 -> 91
      19 -> 58
      20 -> 159
      21 -> 38
      22 -> 161
      23 -> 249
      24 -> 64
      25 -> 55
      26 -> 72
      27 -> 255
      28 -> 49
      29 -> 29
      30 -> 120
      31 -> 196
      32 -> 3
      33 -> 137
      34 -> 18
      35 -> 4
      36 -> 211
      37 -> 234
      38 -> 138
      39 -> 9
      40 -> 185
      41 -> 70
      42 -> 67
      43 -> 146
      44 -> 136
      45 -> 85
      46 -> 33
      47 -> 142
      48 -> 209
      49 -> 26
      50 -> 236
      51 -> 122
      52 -> 115
      53 -> 75
      54 -> 219
      55 -> 148
      56 -> 124
      57 -> 69
      58 -> 212
      59 -> 106
      60 -> 82
      61 -> 223
      62 -> 166
      63 -> 143
      64 -> 186
      65 -> 140
      66 -> 153
      67 -> 110
      68 -> 241
      69 -> 30
      70 -> 205
      71 -> 204
      72 -> 94
      73 -> 89
      74 -> 41
      75 -> 214
      76 -> 100
      77 -> 163
      78 -> 118
      79 -> 206
      80 -> 180
      81 -> 157
      82 -> 24
      83 -> 96
      84 -> 195
      85 -> 95
      86 -> 53
      87 -> 240
      88 -> 98
      89 -> 238
      90 -> 229
      91 -> 191
      92 -> 80
      93 -> 78
      94 -> 105
      95 -> 13
      96 -> 109
      97 -> 133
      98 -> 61
      99 -> 19
      100 -> 221
      101 -> 77
      102 -> 21
      103 -> 232
      104 -> 87
      105 -> 112
      106 -> 0
      107 -> 117
      108 -> 192
      109 -> 84
      110 -> 17
      111 -> 254
      112 -> 128
      113 -> 237
      114 -> 130
      115 -> 179
      116 -> 93
      117 -> 235
      118 -> 15
      119 -> 8
      120 -> 86
      121 -> 251
      122 -> 121
      123 -> 76
      124 -> 134
      125 -> 181
      126 -> 215
      127 -> 47
      128 -> 155
      129 -> 242
      130 -> 248
      131 -> 151
      132 -> 170
      133 -> 116
      134 -> 108
      135 -> 197
      136 -> 203
      137 -> 31
      138 -> 216
      139 -> 200
      140 -> 107
      141 -> 51
      142 -> 14
      143 -> 210
      144 -> 71
      145 -> 150
      146 -> 12
      147 -> 172
      148 -> 34
      149 -> 188
      150 -> 54
      151 -> 114
      152 -> 59
      153 -> 127
      154 -> 225
      155 -> 60
      156 -> 158
      157 -> 1
      158 -> 6
      159 -> 66
      160 -> 165
      161 -> 103
      162 -> 10
      163 -> 245
      164 -> 104
      165 -> 37
      166 -> 43
      167 -> 25
      168 -> 83
      169 -> 132
      170 -> 217
      171 -> 92
      172 -> 167
      173 -> 230
      174 -> 178
      175 -> 187
      176 -> 79
      177 -> 119
      178 -> 243
      179 -> 35
      180 -> 73
      181 -> 184
      182 -> 208
      183 -> 220
      184 -> 193
      185 -> 123
      186 -> 207
      187 -> 154
      188 -> 81
      189 -> 144
      190 -> 111
      191 -> 250
      192 -> 42
      193 -> 5
      194 -> 149
      195 -> 141
      196 -> 194
      197 -> 20
      198 -> 226
      199 -> 171
      200 -> 139
      201 -> 182
      202 -> 36
      203 -> 252
      204 -> 16
      205 -> 52
      206 -> 45
      207 -> 113
      208 -> 57
      209 -> 23
      210 -> 177
      211 -> 227
      212 -> 101
      213 -> 218
      214 -> 160
      215 -> 173
      216 -> 247
      217 -> 244
      218 -> 44
      219 -> 11
      220 -> 162
      221 -> 190
      222 -> 2
      223 -> 46
      224 -> 224
      225 -> 39
      226 -> 201
      227 -> 65
      228 -> 50
      229 -> 222
      230 -> 125
      231 -> 22
      232 -> 40
      233 -> 199
      234 -> 175
      235 -> 156
      236 -> 48
      237 -> 253
      238 -> 176
      239 -> 135
      240 -> 228
      241 -> 183
      242 -> 189
      243 -> 169
      244 -> 32
      245 -> 131
      246 -> 239
      247 -> 62
      248 -> 145
      249 -> 233
      250 -> 63
      251 -> 97
      252 -> 90
      253 -> 126
      254 -> 213
      else -> 168
    }
  }
}
