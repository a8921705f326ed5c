/*
 * Copies Swing component state onto backend UI model controls (BeControl and its text subclasses):
 * visibility, enablement, focus, tooltip, margins and titled borders, size constraints, and label
 * text with mnemonics. Converters call initDefaultProperties, withBorder and withSizeConstraints
 * on a new control. The with-functions return a control that may differ from the receiver, so
 * callers must keep the returned value. Other helpers send synthetic clicks to a component and
 * decide whether it sits in a modal-like window. Two of these checks read strings from a private
 * table that init fills once and decodeString decodes on demand and caches.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeInsight.codeVision.ui.popup.layouter.center
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.ClickListener
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withPreferredSize
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import java.awt.Color
import java.awt.Component
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Insets
import java.awt.Point
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import javax.swing.plaf.UIResource
import org.jetbrains.annotations.Nls

internal object ComponentConverterUtil {

  /**
   * Copies the four basic Swing values onto the control's properties; invisibleState lets the
   * caller choose which ControlVisibility a hidden component maps to.
   */
  fun BeControl.initDefaultProperties(component: JComponent, invisibleState: ControlVisibility = ControlVisibility.Hidden) {
    visible.set(component.getControlVisibility(invisibleState))
    enabled.set(component.isEnabled)
    focusable.set(component.isFocusable)
    tooltip.set(component.toolTipText)
  }

  /**
   * Only this component's own isVisible flag is read, not its parents', so a visible child of a
   * hidden panel still maps to Visible.
   */
  fun Component.getControlVisibility(invisibleState: ControlVisibility = ControlVisibility.Hidden): ControlVisibility {
    if (!isVisible) return invisibleState
    return ControlVisibility.Visible
  }

  /**
   * True only when all four sides are zero, so negative insets count as non-empty.
   */
  fun Insets.isEmpty(): Boolean = left == 0 && top == 0 && right == 0 && bottom == 0

  /**
   * All-zero insets return the same control with no margin added. JBInsets sides pass through
   * BeUtil.descale first, while plain Insets are used as they are.
   */
  fun BeControl.withMargin(insets: Insets): BeControl {
    if (insets.isEmpty()) return this
    val margin = when (insets) {
      is JBInsets -> BeMarginsBuilder.margin(BeUtil.descale(insets.left),
                                             BeUtil.descale(insets.top),
                                             BeUtil.descale(insets.right),
                                             BeUtil.descale(insets.bottom))
      else -> BeMarginsBuilder.margin(insets.left, insets.top, insets.right, insets.bottom)
    }
    // The argument is a BeMargin, so this resolves to the bedsl withMargin overload, not back to
    // this function.
    return withMargin(margin)
  }

  /**
   * Unlike withMargin(Insets), no descaling is applied here, whatever the Insets subtype.
   */
  fun Insets.toBeMargin(): BeMargin {
    return BeMarginsBuilder.margin(left, top, right, bottom)
  }

  fun String.toBeLabel(): BeLabel = BeLabel(false).also { it.text.set(this) }

  /**
   * Action toolbars and editor components always keep their border out of the model. Trees do so
   * only in a scroll pane context, and any other component only when it is invisible and converted
   * for a tree grid.
   */
  private fun Component.doNotConvertBorder(conversionContext: BeConversionContext): Boolean = when (this) {
    is ActionToolbar -> true
    is EditorComponentImpl -> true
    is JTree -> conversionContext == BeConversionContext.SCROLL_PANE
    else -> !this.isVisible && conversionContext == BeConversionContext.TREE_GRID
  }

  /**
   * A null border or an excluded component returns the control unchanged. A titled border becomes
   * a BeTitledBorder, and status bar widget named borders are dropped. Every other border adds its
   * insets as a margin through withMargin(Insets), which descales JBInsets and skips all-zero
   * insets.
   */
  fun BeControl.withBorder(component: JComponent, conversionContext: BeConversionContext): BeControl {
    if (component.doNotConvertBorder(conversionContext)) return this

    val border = component.border ?: return this

    when (border) {
      is IdeaTitledBorder -> {
        // Only the left inside inset is passed, next to the title and the outside insets, which
        // are not descaled.
        return withBorder(BeTitledBorder(border.title, border.insideInsets.left, border.outsideInsets.toBeMargin()))
      }

      is NamedBorder -> {
        // status bar widget borders are not converted
        if (border.name == JBUI.CurrentTheme.StatusBar.Widget.borderName() ||
            border.name == JBUI.CurrentTheme.StatusBar.Widget.iconBorderName()) {
          return this
        }
        // getBorderInsets receives the component, so borders whose insets depend on the component
        // are measured for this one.
        val insets = border.getBorderInsets(component)
        return withMargin(insets)
      }

      else -> {
        val insets = border.getBorderInsets(component)
        return withMargin(insets)
      }
    }
  }

  /**
   * Only popups and tree grids get explicit size constraints; every other context gets none.
   */
  private fun BeConversionContext.shouldConvertSizeConstraints() = when (this) {
    BeConversionContext.POPUP -> true
    BeConversionContext.TREE_GRID -> true
    else -> false
  }

  /**
   * Preferred, maximum and minimum size are each copied only when set explicitly on the component
   * and both dimensions are positive. For example, a preferred size of 300x0 is skipped. Each step
   * builds on the control returned by the step before it.
   */
  fun BeControl.withSizeConstraints(component: JComponent, conversionContext: BeConversionContext): BeControl {
    if (!conversionContext.shouldConvertSizeConstraints()) return this
    var result = this
    if (component.isPreferredSizeSet && component.preferredSize.isNotEmpty()) {
      result = result.withPreferredSize(component.preferredSize.width, component.preferredSize.height)
    }
    if (component.isMaximumSizeSet && component.maximumSize.isNotEmpty()) {
      result = result.withMaxSize(component.maximumSize.width, component.maximumSize.height)
    }
    if (component.isMinimumSizeSet && component.minimumSize.isNotEmpty()) {
      result = result.withMinSize(component.minimumSize.width, component.minimumSize.height)
    }
    return result
  }

  /**
   * processMnemonic runs first, so shortcutIndex is set before the text is stored. A BeRichText
   * also receives the foreground, unless it is a UIResource. Any other text type only has its
   * shortcutIndex updated.
   */
  internal fun BeAbstractText.setTextFrom(@Nls text: String?, currentForeground: Color? = null, mnemonicIndex: Int = -1) {
    val processedText = processMnemonic(text, mnemonicIndex)
    when (this) {
      is BeRichText -> this.text.set(processedText.toRichText(currentForeground.getCustomForeground()))
      is BeLabel -> this.text.set(processedText)
      else -> {}
    }
  }

  /**
   * A null text is treated as empty. Text that starts with the table string, ignoring case, is
   * returned untouched, and shortcutIndex is then left as it was. Otherwise a negative
   * mnemonicIndex means the index is read from the text itself. When the resulting index is
   * non-negative, the marker is removed. shortcutIndex receives that index either way.
   */
  private fun BeAbstractText.processMnemonic(@Nls text: String?, mnemonicIndex: Int): String {
    val initText = text ?: ""
    if (initText.startsWith(decodeString(208794510 + 15570, 208794510 + 29429, 59815800701384L.toInt()), true)) {
      return initText
    }
    val mnemonic = if (mnemonicIndex < 0) UIUtil.getDisplayMnemonicIndex(initText) else mnemonicIndex
    var processedText = initText
    if (mnemonic >= 0) { // was mnemonicIndex: a mnemonic found in the text kept its marker
      processedText = UIUtil.removeMnemonic(initText)
    }
    this.shortcutIndex.set(mnemonic)
    return processedText
  }

  /**
   * Look-and-feel default colors implement UIResource and map to null, so only a color set
   * explicitly on the component is passed on; null stays null.
   */
  internal fun Color?.getCustomForeground(): Color? = if (this !is UIResource) this else null

  /**
   * Prefers a non-empty controlId, falls back to the string form of dataId, and returns an empty
   * string when neither is present.
   */
  internal fun BeControl.getControlOrDataId(): String {
    val controlId = this.controlId.value
    if (controlId.isNotEmpty()) return controlId
    val dataId = this.dataId.valueOrNull ?: return ""
    return dataId.toString()
  }

  /**
   * Dispatches a left-button SyntheticClickEvent through IdeEventQueue at the centre of bounds,
   * for example (60, 40) for Rectangle(10, 20, 100, 40). When bounds is null, the point is (0, 0)
   * of the component.
   */
  internal fun JComponent.sendSyntheticClick(clickCount: Int, bounds: Rectangle?) {
    val point = bounds?.center ?: Point()
    IdeEventQueue.getInstance().dispatchEvent(ClickListener.SyntheticClickEvent(this, System.currentTimeMillis(),
                                                                                InputEvent.BUTTON1_DOWN_MASK, point.x, point.y,
                                                                                clickCount,
                                                                                false,
                                                                                MouseEvent.BUTTON1))
  }

  /**
   * Three checks run in order: a modal dialog among the window and its owners, the settings host
   * flag on the root pane, and any value for the client property named by the table string. A null
   * component or one with no window ancestor yields false, and so does a non-modal window that is
   * not a RootPaneContainer.
   */
  internal fun isComponentInModalWindowLikeContext(component: Component?): Boolean {
    if (component == null) return false
    //find ancestor window

    val ancestorWindow = SwingUtilities.getWindowAncestor(component) ?: return false

    if (isWindowOrItsAncestorModal(ancestorWindow)) {
      return true
    }

    // special handling for modal settings dialog
    // ancestor window is not modal, however settings menu might be modal window context
    val isModalSettings = (ancestorWindow as? RootPaneContainer)?.rootPane
      ?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true
    if (isModalSettings) {
      return true
    }

    // otherwise the window counts only if its root pane carries this client property
    if ((ancestorWindow as? RootPaneContainer)?.rootPane
        ?.getClientProperty(decodeString(941606880 - 43324, 941606880 - 23494, 91305768169230L.toInt())) == null) {
      return false
    }
    return true
  }

  /**
   * Walks the owner chain recursively, so a modal Dialog anywhere from this window up to its
   * top-level owner gives true. A window with no owner ends the walk with false.
   */
  internal fun isWindowOrItsAncestorModal(window: Window): Boolean {
    if (window is Dialog && window.isModal) {
      return true
    }

    val owner = window.owner ?: return false

    return isWindowOrItsAncestorModal(owner)
  }

  /**
   * Both sides must be positive, so 0x100 and -1x50 both count as empty.
   */
  private fun Dimension.isNotEmpty(): Boolean {
    return width > 0 && height > 0
  }

  // Encoded string table and the cache of its decoded entries
  private val encodedStrings: Array<String?> = arrayOfNulls(20)
  /**
   * Uses the same slot index as encodedStrings; a non-null slot means decodeString has already
   * produced that entry.
   */
  private val decodedStrings: Array<String?> = arrayOfNulls(20)

  /**
   * The second call starts at the slot returned by the first, so the two blocks fill consecutive
   * slots.
   */
  init {
    val count = unpackStrings("", 6, 89, 0)
    unpackStrings("", 33, 8, count)
  }

  // Splits length-prefixed chunks out of the packed data and stores them from startIndex on
  private fun unpackStrings(packed: String, firstLength: Int, key: Int, startIndex: Int): Int {
    // Each chunk starts one character after position and runs for the current length. Its
    // characters are XORed with key combined with a mask that repeats every seven characters. The
    // character right after a chunk gives the length of the next one, and the function returns the
    // next free slot once the data is used up.
    var index = startIndex
    var length = firstLength
    var position = -1
    while (true) {
      position++
      val chars = packed.substring(position, position + length).toCharArray()
      for (i in chars.indices) {
        val mask = when (i % 7) {
          0 -> 41
          1 -> 2
          2 -> 57
          3 -> 79
          4 -> 105
          5 -> 111
          else -> 109
        }
        chars[i] = (chars[i].code xor (key xor mask)).toChar()
      }
      encodedStrings[index++] = String(chars).intern()
      position += length
      if (position >= packed.length) return index
      length = packed[position].code
    }
  }

  // Decodes one entry of the string table; the result is cached
  private fun decodeString(indexCode: Int, keyCode: Int, seed: Int): String {
    // The slot comes from indexCode, seed and a fixed constant, kept to 16 bits; a cached result
    // returns at once.
    val index = (indexCode xor seed xor -0x4e48) and 0xffff
    decodedStrings[index]?.let { return it }
    val chars = encodedStrings[index]!!.toCharArray()
    // The low byte of the stored entry's first character picks one value from this table, which is
    // then subtracted from both keys.
    val shift = when (chars[0].code and 0xff) {
      0 -> 80; 1 -> 188; 2 -> 85; 3 -> 138; 4 -> 17; 5 -> 189; 6 -> 4; 7 -> 29
      8 -> 145; 9 -> 249; 10 -> 254; 11 -> 87; 12 -> 104; 13 -> 184; 14 -> 190; 15 -> 186
      16 -> 54; 17 -> 236; 18 -> 173; 19 -> 31; 20 -> 43; 21 -> 82; 22 -> 202; 23 -> 75
      24 -> 156; 25 -> 26; 26 -> 44; 27 -> 230; 28 -> 63; 29 -> 126; 30 -> 72; 31 -> 47
      32 -> 12; 33 -> 161; 34 -> 166; 35 -> 45; 36 -> 198; 37 -> 231; 38 -> 219; 39 -> 14
      40 -> 160; 41 -> 171; 42 -> 214; 43 -> 89; 44 -> 248; 45 -> 180; 46 -> 37; 47 -> 55
      48 -> 102; 49 -> 60; 50 -> 122; 51 -> 237; 52 -> 132; 53 -> 193; 54 -> 247; 55 -> 205
      56 -> 115; 57 -> 243; 58 -> 133; 59 -> 127; 60 -> 66; 61 -> 165; 62 -> 131; 63 -> 177
      64 -> 28; 65 -> 105; 66 -> 40; 67 -> 88; 68 -> 73; 69 -> 182; 70 -> 114; 71 -> 110
      72 -> 200; 73 -> 195; 74 -> 140; 75 -> 139; 76 -> 148; 77 -> 97; 78 -> 255; 79 -> 244
      80 -> 134; 81 -> 240; 82 -> 238; 83 -> 168; 84 -> 13; 85 -> 154; 86 -> 246; 87 -> 216
      88 -> 170; 89 -> 192; 90 -> 68; 91 -> 49; 92 -> 153; 93 -> 35; 94 -> 209; 95 -> 112
      96 -> 92; 97 -> 136; 98 -> 101; 99 -> 150; 100 -> 90; 101 -> 107; 102 -> 119; 103 -> 117
      104 -> 155; 105 -> 207; 106 -> 185; 107 -> 218; 108 -> 233; 109 -> 84; 110 -> 152; 111 -> 204
      112 -> 183; 113 -> 23; 114 -> 91; 115 -> 228; 116 -> 21; 117 -> 123; 118 -> 76; 119 -> 178
      120 -> 223; 121 -> 137; 122 -> 245; 123 -> 210; 124 -> 113; 125 -> 121; 126 -> 18; 127 -> 213
      128 -> 42; 129 -> 239; 130 -> 69; 131 -> 201; 132 -> 67; 133 -> 232; 134 -> 162; 135 -> 79
      136 -> 158; 137 -> 125; 138 -> 174; 139 -> 164; 140 -> 48; 141 -> 7; 142 -> 227; 143 -> 74
      144 -> 120; 145 -> 39; 146 -> 157; 147 -> 128; 148 -> 99; 149 -> 22; 150 -> 25; 151 -> 111
      152 -> 197; 153 -> 196; 154 -> 208; 155 -> 83; 156 -> 226; 157 -> 203; 158 -> 36; 159 -> 130
      160 -> 211; 161 -> 143; 162 -> 175; 163 -> 53; 164 -> 142; 165 -> 167; 166 -> 96; 167 -> 206
      168 -> 98; 169 -> 86; 170 -> 108; 171 -> 46; 172 -> 252; 173 -> 8; 174 -> 163; 175 -> 57
      176 -> 224; 177 -> 191; 178 -> 19; 179 -> 41; 180 -> 38; 181 -> 1; 182 -> 32; 183 -> 100
      184 -> 59; 185 -> 6; 186 -> 147; 187 -> 15; 188 -> 221; 189 -> 141; 190 -> 251; 191 -> 56
      192 -> 124; 193 -> 172; 194 -> 217; 195 -> 116; 196 -> 106; 197 -> 222; 198 -> 253; 199 -> 3
      200 -> 24; 201 -> 242; 202 -> 144; 203 -> 5; 204 -> 135; 205 -> 176; 206 -> 30; 207 -> 10
      208 -> 95; 209 -> 94; 210 -> 229; 211 -> 64; 212 -> 225; 213 -> 129; 214 -> 169; 215 -> 61
      216 -> 2; 217 -> 235; 218 -> 103; 219 -> 52; 220 -> 215; 221 -> 16; 222 -> 194; 223 -> 118
      224 -> 65; 225 -> 58; 226 -> 9; 227 -> 27; 228 -> 81; 229 -> 50; 230 -> 149; 231 -> 34
      232 -> 93; 233 -> 70; 234 -> 20; 235 -> 11; 236 -> 181; 237 -> 109; 238 -> 146; 239 -> 151
      240 -> 212; 241 -> 179; 242 -> 187; 243 -> 51; 244 -> 62; 245 -> 220; 246 -> 199; 247 -> 78
      248 -> 0; 249 -> 77; 250 -> 71; 251 -> 159; 252 -> 234; 253 -> 241; 254 -> 250
      else -> 33
    }
    // The low byte of keyCode xor seed keys the even offsets and the next byte keys the odd ones.
    // Each is reduced by shift and wrapped into 0..255; for example, a low byte of 10 with shift
    // 30 gives -20, which wraps to 236.
    val combined = keyCode xor seed
    var evenKey = (combined and 0xff) - shift
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((combined and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    // Even and odd offsets keep separate running keys. After each character, its key is rotated
    // right by three bits within a byte and XORed with the decoded character, so each character
    // depends on all earlier ones of the same parity. A key of 1 rotates to 32 before that XOR.
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
      }
      else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    // Storing the interned result in its slot lets later calls for the same slot skip decoding.
    val result = String(chars).intern()
    decodedStrings[index] = result
    return result
  }
}
