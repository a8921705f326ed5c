/*
 * Turns remote Lx events into AWT events for a client session and sends them through the IDE event
 * queue. convertLxEvent chooses a fromLx conversion by event kind, and for window events it
 * resolves the event's window reference to a local Window. convertAndDispatchLxEvent then does
 * extra work that depends on the event kind before it dispatches: it updates the focused window
 * for window events, updates pointer state and the cursor for mouse events, and can select one
 * character for input method events. The caller gets back the dispatched event, or null if
 * conversion produced nothing.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")
package com.jetbrains.rdserver.lux.util

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.openapi.wm.impl.FocusManagerImpl
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.platform.impl.toolkit.IdeToolkit
import com.intellij.util.application
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxIdeFrameRef
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLuxWindowRef
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxNonLuxWindowRef
import com.jetbrains.rd.ide.model.LxPopupWindowRef
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.platform.codeWithMe.lux.util.fromLx
import com.jetbrains.rdserver.lux.awt.peer.LuxWindowPeer
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import com.jetbrains.rdserver.unattendedHost.controllerSessionOrNull
import java.awt.AWTEvent
import java.awt.Window
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import java.awt.peer.ComponentPeer
import javax.swing.text.JTextComponent
import sun.awt.AWTAccessor

object UnattendedHostEventHelper {
    private val logger = logger<UnattendedHostEventHelper>()

    /**
     * The service is fetched again on every access instead of being stored in the object.
     */
    private val hostService: LuxHostService
        get() = LuxHostService.getInstance()

    /**
     * Returns null without dispatching anything when conversion produces no event. refEvent is
     * passed on only to the mouse conversion.
     */
    fun convertAndDispatchLxEvent(session: ClientAppSession, lxEvent: LxEvent, target: Window, refEvent: java.awt.event.MouseEvent? = null): AWTEvent? {
        val event = convertLxEvent(session.clientId, lxEvent, target, refEvent) ?: return null
        if (logger.isTraceEnabled) {
            logger.trace("$lxEvent$event")
        }

        // All three branches end in the same dispatch call. They differ only in the side effects
        // that run before it.
        if (event is WindowEvent) {
            val focusRequestLogger = FocusManagerImpl.FOCUS_REQUESTS_LOG
            focusRequestLogger.debug { event.toString() }
            // Unless the registry key is set, focus changes are mirrored to the toolkit's focused window before dispatching
            if (!Registry.`is`("")) {
                when (event.id) {
                    // Gaining focus makes the event's window the toolkit's focused window. Losing
                    // focus clears it to null, so the next gain sets it again.
                    WindowEvent.WINDOW_GAINED_FOCUS -> IdeToolkit.getInstance().keyboardFocusManagerPeer.setCurrentFocusedWindow(event.window)
                    WindowEvent.WINDOW_LOST_FOCUS -> IdeToolkit.getInstance().keyboardFocusManagerPeer.setCurrentFocusedWindow(null)
                }
            }

            IdeEventQueue.getInstance().dispatchEvent(event)
        }
        else if (event is MouseEvent) {
            // Pointer state receives the event and its target before the event queue sees it.
            IdeMouseInfoPeer.processMouseEvent(event, target)
            // When the pointer exits, the target's peer updates its cursor straight away rather
            // than later.
            if (event.id == MouseEvent.MOUSE_EXITED) {
                AWTAccessor.getComponentAccessor().getPeer<ComponentPeer>(target).let { peer ->
                    (peer as LuxWindowPeer).updateCursorImmediately()
                }
            }

            IdeEventQueue.getInstance().dispatchEvent(event)
        }
        else {
            // The selection is made before dispatch, so the input method event is handled while
            // that selection is already in place.
            if (lxEvent is LxInputMethodEvent && lxEvent.selectPreviousCharacter) {
                selectPreviousCharacter(event.source)
            }

            IdeEventQueue.getInstance().dispatchEvent(event)
        }

        return event
    }

    // Selects the character before the caret in an editor or text component
    private fun selectPreviousCharacter(editorComponent: Any?) {
        // Only editor components and JTextComponent sources are handled; any other source,
        // including null, does nothing. For example, a caret at offset 5 selects range 4..5, while
        // a caret at offset 0 changes nothing.
        if (editorComponent is EditorComponentImpl) {
            (editorComponent as? EditorComponentImpl)?.editor?.apply {
                // Uses the primary caret's offset, and the new selection replaces any existing
                // one.
                val position = caretModel.offset
                if (position > 0) {
                    selectionModel.setSelection(position - 1, position)
                }
            }
        }
        else {
            (editorComponent as? JTextComponent)?.apply {
                // Uses only the caret's dot and not its mark, so any current selection is replaced
                // by the one-character range.
                val position = caret.dot
                if (position > 0) {
                    select(position - 1, position)
                }
            }
        }
    }

    /**
     * Picks the conversion by Lx event type. Any type not listed throws IllegalStateException
     * through error, with the event in the message.
     */
    private fun convertLxEvent(clientId: ClientId, e: LxEvent, target: Window, refEvent: java.awt.event.MouseEvent?): AWTEvent? =
        when (e) {
            is LxKeyEvent -> e.fromLx(clientId, target)
            is LxMouseEventBase -> e.fromLx(clientId, target, false, refEvent)
            is LxInputMethodEvent -> e.fromLx(clientId, target)
            is LxWindowEvent -> e.fromLx(clientId, target) {
                // Maps the event's window reference to a local Window. IDE frame and non-Lux
                // references both give the last focused IDE window. Lux references look up the
                // host adapter by id. Popup references look up the popup in the controller session
                // and log a warning with the id when none is found. Any other reference kind
                // throws.
                when (it) {
                    // A missing reference resolves to no window.
                    null -> null
                    is LxIdeFrameRef, is LxNonLuxWindowRef -> IdeFocusManager.getGlobalInstance().lastFocusedIdeWindow
                    is LxLuxWindowRef -> hostService.getAdapter(it.id)?.window
                    is LxPopupWindowRef ->
                        application.controllerSessionOrNull?.let { session -> BackendBeAbstractPopup.getPopupWindow(it.id, session) }
                            .also { result ->
                                if (result == null) logger.warn("${it.id}")
                            }

                    else -> error("$it")
                }
            }
            else -> error("$e")
        }
}
