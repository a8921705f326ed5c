/*
 * Shows a clickable toolbar item made of an icon, a status label and a host label, laid out left
 * to right, and runs the wrapped action when it is clicked. The panel reads its text, icon and
 * status from the Presentation once at construction, then follows later changes through a property
 * listener. Mouse handling keeps rollover and pressed flags, and those flags drive getPopState,
 * the background colour and the painting. The child labels pass their mouse events back to the
 * panel on one toolbar place, so hovering over a label still counts as hovering over the panel.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JPanel
import org.jetbrains.annotations.Nls

/**
 * Acts as both a Swing panel and an ActionButtonComponent, so toolbar code can ask for its pop
 * state the way it asks a regular action button.
 */
internal class HostLabelDropdown(
    private val action: AnAction,
    private val place: String,
    private val presentation: Presentation,
) : JPanel(), ActionButtonComponent {
    companion object {
        /**
         * Lives in the companion object, so one value is shared by every instance of this class.
         */
        private var stateFlag = false

        fun setStateFlag(flag: Boolean) {
            stateFlag = flag
        }

        fun getStateFlag(): Boolean = stateFlag

        fun isStateFlagClear(): Boolean = !getStateFlag()

        // Packed runs of encoded strings: each entry is followed by the length of the next one
        private const val PACKED_FIRST = ""
        private const val PACKED_SECOND = ""

        private val SEGMENT_KEYS = intArrayOf(5, 99, 123, 107, 113, 26, 65)

        private val encodedStrings = arrayOfNulls<String>(15).also {
            val next = unpackStrings(PACKED_FIRST, 6, 116, it, 0)
            unpackStrings(PACKED_SECOND, 11, 94, it, next)
        }

        private val decodedCache = arrayOfNulls<String>(encodedStrings.size)

        private val DECODE_TABLE = intArrayOf(
            12, 231, 242, 130, 31, 62, 228, 47, 33, 79, 178, 1, 188, 133, 136, 226,
            58, 210, 220, 218, 39, 252, 101, 92, 119, 45, 6, 82, 128, 251, 66, 46,
            57, 42, 10, 114, 63, 122, 118, 22, 238, 233, 53, 227, 68, 161, 38, 67,
            125, 239, 103, 170, 175, 2, 248, 17, 157, 243, 217, 108, 172, 148, 244, 83,
            80, 160, 14, 234, 55, 16, 72, 150, 141, 179, 216, 206, 52, 183, 200, 174,
            241, 134, 142, 159, 229, 49, 190, 209, 71, 97, 19, 222, 165, 65, 202, 60,
            131, 245, 149, 29, 96, 7, 207, 255, 211, 143, 158, 117, 189, 59, 121, 169,
            69, 30, 4, 91, 5, 191, 113, 74, 51, 90, 154, 137, 187, 24, 120, 180,
            88, 194, 105, 230, 249, 246, 139, 129, 23, 3, 106, 94, 20, 214, 111, 203,
            146, 36, 8, 26, 56, 171, 11, 186, 176, 204, 147, 213, 197, 201, 21, 223,
            110, 64, 219, 153, 37, 48, 208, 112, 98, 127, 123, 140, 193, 18, 41, 195,
            84, 99, 15, 54, 93, 177, 43, 9, 145, 100, 237, 86, 155, 73, 250, 107,
            70, 87, 104, 89, 199, 138, 109, 212, 81, 162, 254, 185, 152, 61, 240, 184,
            196, 27, 35, 156, 163, 247, 95, 0, 205, 32, 164, 181, 198, 124, 221, 166,
            126, 173, 28, 168, 85, 34, 135, 182, 144, 76, 253, 225, 77, 115, 40, 13,
            132, 78, 116, 224, 235, 167, 232, 44, 102, 50, 75, 25, 151, 192, 236, 215,
        )

        // Splits a packed run into entries, unmasks each one and stores it from index start on
        private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            // Returns the next free slot in target, which lets the second call carry on filling
            // the array where the first call stopped.
            var index = start
            var length = firstLength
            // Starts at -1 because each pass first increments pos, which skips over the length
            // character read at the end of the previous pass.
            var pos = -1
            while (true) {
                pos++
                val chars = packed.substring(pos, pos + length).toCharArray()
                for (j in chars.indices) {
                    // Masks each character with the run's key combined with one of the seven
                    // segment keys, which repeat every seven characters.
                    chars[j] = (chars[j].code xor (key xor SEGMENT_KEYS[j % 7])).toChar()
                }
                target[index++] = String(chars).intern()
                pos += length
                if (pos >= packed.length) return index
                // The character just after an entry holds the length of the next entry, as its
                // code value.
                length = packed[pos].code
            }
        }

        private fun decryptString(bits: Int, magnitude: Int, seed: Int): String {
            // Keeps the low 16 bits of the mixed arguments, and the result must land inside the
            // 15-slot table.
            val cacheIdx = (bits xor seed xor 19395) and 65535
            // Decodes each index only once and keeps the interned result, so later lookups return
            // the cached string.
            if (decodedCache[cacheIdx] == null) {
                val raw = encodedStrings[cacheIdx]!!.toCharArray()
                val base = DECODE_TABLE[(raw[0].code and 255)]
                // Takes the low byte of magnitude xor seed and subtracts a table value picked by
                // the first raw character, then wraps the result into 0..255; for example 10 - 30
                // = -20 becomes 236.
                var evenKey = ((magnitude xor seed) and 255) - base
                if (evenKey < 0) evenKey += 256
                var oddKey = (((magnitude xor seed) and 65535) ushr 8) - base
                if (oddKey < 0) oddKey += 256
                // Even and odd positions each use their own key, and each key is rotated and mixed
                // with the character it just decoded, so every output character depends on the
                // earlier ones at the same parity.
                for (i in raw.indices) {
                    val original = raw[i]
                    if (i % 2 == 0) {
                        raw[i] = (original.code xor evenKey).toChar()
                        evenKey = (evenKey ushr 3 or (evenKey shl 5)) xor raw[i].code and 255
                    } else {
                        raw[i] = (original.code xor oddKey).toChar()
                        oddKey = (oddKey ushr 3 or (oddKey shl 5)) xor raw[i].code and 255
                    }
                }
                decodedCache[cacheIdx] = String(raw).intern()
            }
            return decodedCache[cacheIdx]!!
        }
    }

    /**
     * Tracks whether hostLabel is currently a child; getBackgroundColor also reads it.
     */
    private var _shouldShow = true

    private val newUiBorders: Insets = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()
    /**
     * Each child label forwards its mouse events to the panel through fixHoveringOnMainToolbar.
     */
    private val iconLabel = object : JLabel(AllIcons.Debugger.Console) {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }
    private val hostLabel = object : JLabel() {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }
    private val statusLabel = object : StatusLabel() {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }

    private val look = ActionButtonLook.SYSTEM_LOOK

    /**
     * myRollover and myMouseDown are set only in processMouseEvent and read by getPopState.
     */
    private var myRollover = false
    private var myMouseDown = false

    init {
        layout = BoxLayout(this, BoxLayout.X_AXIS)
        isOpaque = false
        border = BorderFactory.createEmptyBorder()
        if (ExperimentalUI.isNewUI()) {
            border = JBUI.Borders.emptyTop(3)
        }
        background = JBColor.PanelBackground
        // Takes focus only when a screen reader is active, and getPopState reports 2 only while
        // the panel holds focus.
        isFocusable = ScreenReader.isActive()
        enableEvents(AWTEvent.MOUSE_EVENT_MASK)

        // Loads the values the presentation already has, because the listener below reacts only to
        // later changes.
        if (presentation.text != null) setText(presentation.text!!)
        iconLabel.icon = presentation.icon
        presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY)?.let { status ->
            val (kind, description) = status
            statusLabel.updateStatus(kind, description)
        }

        presentation.addPropertyChangeListener {
            // Each branch ignores a new value of the wrong type, except the tooltip branch, which
            // passes null on so the tooltip gets cleared.
            when (it.propertyName) {
                decryptString(689952480 - 25029, 689952480 - 36693, 13448232517332L.toInt()) ->
                    setText(it.newValue as? String ?: return@addPropertyChangeListener)
                decryptString(689952480 - 25030, -689952480 + 53179, 13448232517332L.toInt()) ->
                    setTooltipText(it.newValue as? String)
                decryptString(689952480 - 25031, 689952480 - 47470, 13448232517332L.toInt()) ->
                    iconLabel.icon = it.newValue as? Icon ?: return@addPropertyChangeListener
                UnattendedHostMenuLabelAction.STATUS_KEY.toString() -> {
                    val status = it.newValue as? StatusLabelUpdate ?: return@addPropertyChangeListener
                    val (kind, description) = status
                    statusLabel.updateStatus(kind, description)
                }
            }
        }

        // Called before any mouse event, so the pop state is 0 here and this picks the named
        // colour.
        background = getBackgroundColor()

        add(iconLabel)
        add(statusLabel)
        // Adds hostLabel last; updateShowState relies on this order when it appends the label
        // again.
        add(hostLabel)
    }

    private fun getText(): String = hostLabel.text

    private fun setText(t: String) {
        hostLabel.text = t
    }

    private fun getTooltipText() = hostLabel.toolTipText

    private fun setTooltipText(t: String?) {
        updateToolTipText(t)
    }

    /**
     * Adds or removes only on a real change, so repeated calls with the same value do not add
     * hostLabel twice; a re-added label always goes to the end, after statusLabel.
     */
    fun updateShowState(shouldShow: Boolean) {
        when {
            shouldShow == _shouldShow -> { }
            shouldShow -> add(hostLabel)
            else -> remove(hostLabel)
        }
        _shouldShow = shouldShow
    }

    private fun paintBackgroundNewUi(g: Graphics) {
        // In the normal state nothing is painted, so the panel stays transparent.
        if (getPopState() == 0) {
            return
        }

        // Fills the whole panel with a rounded rectangle using the toolbar button hover arc; it
        // skips drawing when getBackgroundColor returns null, which happens when hostLabel is
        // hidden and the item is hovered or pressed.
        val r = Rectangle(size)
        val color = getBackgroundColor() ?: return

        val g2 = g.create() as Graphics2D
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
            g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)
            val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float
            g2.setColor(color)
            g2.fill(RoundRectangle2D.Float(r.x.toFloat(), r.y.toFloat(), r.width.toFloat(), r.height.toFloat(), arc, arc))
        } finally {
            g2.dispose()
        }
    }

    override fun paintComponent(g: Graphics) {
        if (ExperimentalUI.isNewUI()) {
            paintBackgroundNewUi(g)
            return
        }

        look.paintBackground(g, this)
    }

    override fun updateUI() {
        if (ExperimentalUI.isNewUI()) {
            super.updateUI()
            return
        }

        // look is still null while the JPanel constructor calls this
        look?.updateUI()
    }

    private fun updateToolTipText(@Nls description: String?) {
        if (!UISettings.isIdeHelpTooltipEnabled()) {
            toolTipText = description
        } else {
            // Removes any earlier HelpTooltip before installing a new one, so repeated updates do
            // not pile up; a null or empty description leaves no tooltip.
            HelpTooltip.dispose(this)
            if (!description.isNullOrEmpty()) {
                HelpTooltip()
                    .setDescription(description)
                    .installOn(this)
            }
        }
    }

    internal fun fixHoveringOnMainToolbar(e: MouseEvent) {
        // Forwarding happens only when place equals the decoded string, so on other places a child
        // label does not change the panel's hover or press state.
        if (place == decryptString(-1691720490 + 40253, -1691589420 - 64216, 22392267819478L.toInt())) {
            processMouseEvent(e)
        }
    }

    /**
     * Presses with meta down or with any button other than the left one do not arm or fire the
     * action.
     */
    private fun checkSkipPressForEvent(e: MouseEvent) = e.isMetaDown || e.button != MouseEvent.BUTTON1

    private fun performAction(e: MouseEvent) {
        val context = DataManager.getInstance().getDataContext(this)
        val event = AnActionEvent
            .createEvent(context, presentation, place, ActionUiKind.TOOLBAR, e)
        // The event is built before this check, but nothing runs when the panel is disabled.
        if (!isEnabled) return

        val actionManager = event.actionManager as ActionManagerEx
        // Runs the action through the action manager's callback wrapper; a click is recorded and
        // the toolbar refreshed only if the action reports it was performed.
        val result = actionManager.performWithActionCallbacks(action, event) { actionPerformed(event) }
        if (!result.isPerformed) return

        if (event.inputEvent is MouseEvent) {
            ToolbarClicksCollector.record(action, place, e, event.dataContext)
        }
        ActionToolbar.findToolbarBy(this)?.updateActionsAsync()
    }

    private fun actionPerformed(event: AnActionEvent) {
        HelpTooltip.hide(this)
        action.actionPerformed(event)
    }

    override fun processMouseEvent(e: MouseEvent) {
        super.processMouseEvent(e)

        // Events consumed by the superclass or by listeners leave the hover and press state
        // unchanged.
        if (e.isConsumed) return
        val skipPress = checkSkipPressForEvent(e)

        when (e.id) {
            MouseEvent.MOUSE_PRESSED -> {
                if (!skipPress && isEnabled) {
                    myMouseDown = true
                    repaint()
                }
            }

            MouseEvent.MOUSE_RELEASED -> {
                if (!skipPress && isEnabled) {
                    myMouseDown = false
                    // Fires only if the pointer is still over the panel on release; pressing,
                    // dragging out (which clears myRollover) and then releasing does nothing.
                    if (myRollover) {
                        performAction(e)
                    }
                    repaint()
                }
            }

            MouseEvent.MOUSE_ENTERED -> {
                myRollover = true
                repaint()
            }

            MouseEvent.MOUSE_EXITED -> {
                myRollover = false
                repaint()
            }
        }
    }

    override fun getPreferredSize(): Dimension {
        // Keeps the width BoxLayout computes from the children but fixes the height to the
        // toolbar's minimum button height.
        val width = super.getPreferredSize().width
        return Dimension(width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
    }

    /**
     * Returns -1 for pressed, 1 for hovered, and 2 or 0 for focused or normal; pressed or hovered
     * counts only when the panel is enabled.
     */
    override fun getPopState(): Int = when {
        myRollover && myMouseDown && isEnabled -> -1
        myRollover && isEnabled -> 1
        else -> if (isFocusOwner) 2 /*POPPED*/ else 0 /*NORMAL*/
    }

    private fun getBackgroundColor(): Color? {
        val state = getPopState()

        // Any state other than hovered or pressed uses the named colour, falling back to the
        // foreground colour.
        if (state != 1 && state != -1) {
            return JBColor.namedColor(decryptString(665311320 + 12233, -665311320 - 41584, 34351813772265L.toInt()), JBColor.foreground())
        }

        return if (_shouldShow) getHeaderBackgroundColor(this, getPopState()) else null
    }
}
