/*
 * Represents an IntelliJ popup on the backend by recording what it is asked to do in a
 * BePopupSettings object. When shown, it turns those settings into a BeAbstractPopup protocol
 * model rather than a local Swing window. Each show entry point records a position context through
 * trySetContext and then funnels into show(owner), which builds the model, registers it in the
 * session's activePopups map for remote sessions, and ties its cleanup to a nested lifetime.
 * Removing that map entry, a CLOSE result or dispose() all lead to cancel, which marks the result,
 * notifies the popup dispatcher and runs the base cancel. With a reflection handler, most
 * overrides defer to AbstractPopup, while show(owner) still builds the model and hands it to the
 * handler.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder
import com.intellij.openapi.ui.popup.StackingPopupDispatcher
import com.intellij.openapi.wm.WindowManager
import com.intellij.ui.CaptionPanel
import com.intellij.ui.ComponentUtil
import com.intellij.ui.TitlePanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.AbstractPopup
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizeCustom
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionActiveWindowContext
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionDataContextContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionFocusContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePopupRelativePoint
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.protocol.PermittedModalityProtocolEntities
import com.jetbrains.rd.ui.bedsl.dsl.text
import com.jetbrains.rd.ui.bedsl.dsl.util.BeControlSizes
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.lux.util.isUnderDirectTransfer
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.feelLuckUi.BeControlsFeelLuckyUiMarker
import com.jetbrains.rdserver.ui.popup.settings.BeLuxPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings

import java.awt.Component
import java.awt.Dimension
import java.awt.Point
import java.awt.Window
import java.awt.event.InputEvent
import java.util.concurrent.atomic.AtomicInteger

import javax.swing.JComponent
import javax.swing.JWindow
import javax.swing.SwingUtilities

/**
 * Backend side popup: its settings and position are sent to the client through a [BeAbstractPopup] model.
 * When a reflection handler is given, the regular [AbstractPopup] behaviour is kept and the shown popup
 * is reported to the handler.
 */
internal open class BackendBeAbstractPopup(
    val settings: BePopupSettings,
    var popupContentProvider: BePopupContentProvider,

    // When set, the original AbstractPopup behaviour is used
    private val reflectionHandler: BackendBePopupReflectionHandler? = null,
) : AbstractPopup() {
    /**
     * True whenever a reflection handler was passed; the overrides below test it to choose between
     * the AbstractPopup behaviour and the settings-based one.
     */
    private val isOriginalWithReflection: Boolean
        get() = reflectionHandler != null

    /**
     * Set by show(owner) and cleared by dispose(); isVisible, together with a bound model, decides
     * what isVisible() returns.
     */
    private var isShown = false
    private var isVisible = false
    /**
     * Guards dispose() so its body, including the CLOSE result and the removal from activePopups,
     * runs only on the first call.
     */
    private var isDisposed = false
    /**
     * Created by show(owner) and set to null when the client entry is removed, so the null-safe
     * calls in setSize, pack, cancel and dispose do nothing before showing or after removal.
     */
    private var popupModel: BeAbstractPopup? = null

    /**
     * Distinct per instance because the shared counter hands out 1, 2, 3 and so on; it keys
     * activePopups and is the fallback window id on CLOSE.
     */
    private val popupId = idCounter.incrementAndGet()

    /**
     * Lets the content provider adjust the settings before any setter or show call reads them.
     */
    init {
        popupContentProvider.modifySettings(settings)
    }

    override fun addListener(listener: JBPopupListener) {
        super.addListener(listener)

        // Kept in settings as well as in the base class, because show(owner) walks
        // settings.popupListeners to fire beforeShown.
        settings.popupListeners.add(listener)
    }

    override fun setAdText(text: String, alignment: Int) {
        if (isOriginalWithReflection) {
            super.setAdText(text, alignment)
            return
        }

        // The ad text lives only in settings and reaches the client through the model built at
        // show time.
        settings.setAdText(text)
    }

    override fun getTitle(): CaptionPanel {
        if (isOriginalWithReflection) {
            return super.getTitle()
        }

        // Without a reflection handler the caption comes from settings: an empty CaptionPanel for
        // a null or empty title, otherwise a TitlePanel with the regular and inactive icons and
        // the text.
        var captionPanel = CaptionPanel()
        val text = settings.title?.text

        if (!text.isNullOrEmpty()) {
            val titlePanel = TitlePanel(settings.titleIcon.regular, settings.titleIcon.inactive)
            titlePanel.setText(text)
            captionPanel = titlePanel
        }

        return captionPanel
    }

    override fun setCaption(title: String) {
        // Unlike setAdText there is no early return, so with a reflection handler the title
        // reaches both the base class and settings; the setters below follow the same pattern.
        if (isOriginalWithReflection) {
            super.setCaption(title)
        }

        settings.setTitle(title)
    }

    override fun isModalContext(): Boolean {
        if (isOriginalWithReflection) {
            return super.isModalContext()
        }

        // Modality comes from the settings, not from any local window state.
        return settings.isModal
    }

    override fun setFinalRunnable(finalRunnable: Runnable?) {
        if (isOriginalWithReflection) {
            super.setFinalRunnable(finalRunnable)
            return
        }

        // Stored on the content provider; the removal handler in show(owner) runs it after cancel.
        popupContentProvider.finalRunnable = finalRunnable
    }

    override fun setRequestFocus(requestFocus: Boolean) {
        if (isOriginalWithReflection) {
            super.setRequestFocus(requestFocus)
        }

        settings.setRequestFocus(requestFocus)
    }

    override fun setMinimumSize(size: Dimension?) {
        if (isOriginalWithReflection) {
            super.setMinimumSize(size)
        }

        settings.setMinimumSize(size)
    }

    override fun setSpeedSearchAlwaysShown() {
        if (isOriginalWithReflection) {
            super.setSpeedSearchAlwaysShown()
        }

        settings.setSpeedSearchAlwaysShown(true)
    }

    override fun setSpeedSearchEmptyText(text: String?) {
        if (isOriginalWithReflection) {
            super.setSpeedSearchEmptyText(text)
        }

        settings.setSpeedSearchEmptyText(text)
    }

    override fun isVisible(): Boolean {
        if (isOriginalWithReflection) {
            return super.isVisible()
        }

        // Without a reflection handler the popup counts as visible only when a model exists,
        // show(owner) has run, dispose() has not, and the model is still bound on the protocol.
        val model = popupModel ?: return false

        if (!isVisible) {
            return false
        }

        return model.isBound
    }

    override fun isPersistent(): Boolean {
        if (isOriginalWithReflection) {
            return super.isPersistent()
        }

        // Persistent means neither a click outside nor another window opening cancels the popup;
        // both flags false gives true.
        if (settings.cancelOnClickOutside) return false

        return !settings.cancelOnOtherWindowOpen
    }

    override fun showInCenterOf(aComponent: Component) {
        if (isOriginalWithReflection) {
            super.showInCenterOf(aComponent)
            return
        }

        // A component with no id in this session's converter storage cannot be referenced on the
        // client, so the base class positions it instead.
        val id = ConverterStorage.getComponentId(aComponent, settings.session)

        if (id == null) {
            super.showInCenterOf(aComponent)
            return
        }

        // The owner anchor comes first and the popup anchor second, so the owner's centre meets
        // the popup's top-left corner.
        val relativePoint = BePopupRelativePoint(
            UIElementId(id.toString()),
            BeComponentAnchor.CENTER,
            BeComponentAnchor.TOP_LEFT,
        )

        // Takes effect only if no context is recorded yet, so a position stored earlier is kept.
        trySetContext(BePopupPositionComponentContext(relativePoint))

        show(aComponent)
    }

    override fun showUnderneathOf(aComponent: Component, useAlignment: Boolean) {
        if (isOriginalWithReflection) {
            super.showUnderneathOf(aComponent)
            return
        }

        val id = ConverterStorage.getComponentId(aComponent, settings.session)

        if (id == null) {
            super.showUnderneathOf(aComponent, useAlignment)
            return
        }

        // The owner's bottom-left meets the popup's top-left, which places the popup directly
        // below the component.
        val relativePoint = BePopupRelativePoint(
            UIElementId(id.toString()),
            BeComponentAnchor.BOTTOM_LEFT,
            BeComponentAnchor.TOP_LEFT,
        )

        trySetContext(BePopupPositionComponentContext(relativePoint))

        show(aComponent)
    }

    override fun show(point: RelativePoint) {
        if (isOriginalWithReflection) {
            super.show(point)
            return
        }

        // The size sent with the point context is the preferred size when one was set explicitly,
        // otherwise the content's current size.
        val requiredSize = if (getContent().isPreferredSizeSet) getContent().preferredSize else getContent().size
        // When no point context can be derived, nothing is recorded here and show proceeds with
        // whatever context settings already hold.
        BeBackendContextProvider.getPointContext(settings.session, point, requiredSize)?.let { trySetContext(it) }

        show(point.component)
    }

    override fun showInBestPositionFor(dataContext: DataContext) {
        if (isOriginalWithReflection) {
            super.showInBestPositionFor(dataContext)
            return
        }

        // May be null, in which case the data-context branch below passes a null owner to show.
        val component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT)

        // Components under direct transfer get a concrete location instead of a data context
        if (component != null && component != getContent()) {
            if (component.isUnderDirectTransfer()) {
                // guessBestPopupLocation yields a RelativePoint, so this goes through
                // show(RelativePoint) and stores a point context instead of the data context
                // below.
                val point = JBPopupFactory.getInstance().guessBestPopupLocation(dataContext)

                show(point)
                return
            }
        }

        // Otherwise the client resolves the position from the data context itself.
        trySetContext(BePopupPositionDataContextContext())
        show(component)
    }

    override fun showInBestPositionFor(editor: Editor) {
        if (isOriginalWithReflection) {
            super.showInBestPositionFor(editor)
            return
        }

        // An editor with no text control id for this session shows nothing at all.
        val textControlId = BackendEditorHost.textControlIdForSession(editor, settings.session) ?: return

        // An anchor position stored on the editor becomes a line and column context; without one,
        // the client places the popup by editor alone.
        val visualPosition = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)
        if (visualPosition == null) {
            trySetContext(BePopupPositionEditorContext(textControlId))
            show(editor.contentComponent)
            return
        }

        // The protocol anchor carries logical line and column, so the visual position is converted
        // while keeping its leansForward flag.
        val logicalPosition = editor.visualToLogicalPosition(visualPosition)
        val editorAnchor = BeEditorAnchor(logicalPosition.line, logicalPosition.column, logicalPosition.leansForward)

        trySetContext(BePopupPositionEditorAnchorContext(editorAnchor, textControlId))

        show(editor.contentComponent)
    }

    override fun showInScreenCoordinates(owner: Component, point: Point) {
        if (isOriginalWithReflection) {
            super.showInScreenCoordinates(owner, point)
            return
        }

        // Sent as absolute screen pixels, so Point(100, 200) becomes a screen point context of
        // 100, 200.
        trySetContext(BePopupPositionScreenPointContext(point.x, point.y))

        show(owner)
    }

    override fun showInFocusCenter() {
        if (isOriginalWithReflection) {
            super.showInFocusCenter()
            return
        }

        trySetContext(BePopupPositionFocusContext())

        // The owner is whichever component WindowManager reports as focused for the project.
        show(WindowManager.getInstance().getFocusedComponent(project))
    }

    override fun showImpl(showOptions: PopupShowOptionsBuilder) {
        if (isOriginalWithReflection) {
            super.showImpl(showOptions)
            return
        }
        // Built once, so owner, anchors and screen coordinates all come from one snapshot.
        val builder = showOptions.build()

        val id = ConverterStorage.getComponentId(builder.owner, settings.session)
        val ownerAnchor = builder.ownerAnchor

        // A component anchor is used only when the owner is known to the client and an owner
        // anchor was given; otherwise the builder's screen coordinates are sent.
        if (id != null && ownerAnchor != null) {
            val relativePoint = BePopupRelativePoint(
                UIElementId(id.toString()),
                toBeComponentAnchor(ownerAnchor),
                toBeComponentAnchor(builder.popupAnchor),
            )

            trySetContext(BePopupPositionComponentContext(relativePoint))
        } else {
            trySetContext(BePopupPositionScreenPointContext(builder.screenX, builder.screenY))
        }

        show(builder.owner)
    }

    override fun show(owner: Component?) {
        // Truncates the long literal to its low 32 bits; the result is the seed for the
        // decryptString calls in this method.
        val stringKey = 127350803035922L.toInt()

        // Listeners are notified before the model is built from settings.
        for (listener in settings.popupListeners) {
            listener?.beforeShown(LightweightWindowEvent(this))
        }

        // A child of the eternal lifetime, so it ends only through the explicit terminate() in the
        // removal handler; everything advised or stored below is tied to it.
        val lifetime: LifetimeDefinition = Lifetime.Eternal.createNested()

        // Stored before getBeModel, so the model is built with the owner this call received.
        settings.owner = owner

        // A fresh model is built on each call and replaces any earlier reference.
        popupModel = settings.getBeModel(lifetime, this, popupContentProvider)

        // Flags the content with a client property whose key comes from decryptString.
        getContent().putClientProperty(decryptString(727700640 + 24863, -727700640 - 29111, stringKey), true)

        // Captured once and reused both for pumping protocol entities and for the removal handler.
        val modality = ModalityState.current()
        // Protocol registration happens only for non-local sessions; a local session gets only the
        // common steps further down.
        if (!settings.session.isLocal) {
            val session = settings.session

            val uiModel = BackendPopupModelHost.getInstance(session).uiModel
            // A virtual window is stored only for focusable popups of the controlling client, so
            // getPopupWindow can later find it by data id.
            val shouldCreateVirtualControl =
                settings.focusable
                &&
                session.isController

            if (shouldCreateVirtualControl) {
                ConverterStorage.getInstance(session).storeComponent(
                    BackendPopupWindow(ComponentUtil.getWindow(owner)),
                    popupModel!!,
                    lifetime,
                )

                // On CLOSE, the stored window is looked up by the model's dataId, or by popupId if
                // no dataId is set, and disposed.
                popupModel!!.result.advise(lifetime) {
                    if (it == DialogResult.CLOSE) {
                        val windowId = popupModel!!.dataId.valueOrNull ?: popupId
                        getPopupWindow(windowId, session)?.dispose()
                    }
                }
            }

            // Trace output with the popup id and client id; the literal parts come from
            // decryptString.
            Logger.getInstance(BackendBeAbstractPopup::class.java).trace(
                decryptString(727700640 + 24858, -727700640 - 37762, stringKey) + popupId +
                    decryptString(727700640 + 24859, -727700640 - 35456, stringKey) + session.clientId
            )
            // Lets the model's protocol traffic be pumped under the captured modality for as long
            // as the lifetime lives.
            PermittedModalityProtocolEntities.getInstance().setModalityForPumping(lifetime, popupModel!!, modality)

            // Putting the model into activePopups is what sends it to the client; the entry is
            // keyed by popupId.
            uiModel.activePopups[popupId] = popupModel!!
            with(uiModel.activePopups) {
                // Fires when this popupId leaves the map, whether the client closed it or
                // dispose() removed it.
                adviseRemoveItem(lifetime, popupId, modality) {
                    val removalKey = 120435375078674L.toInt()
                    Logger.getInstance(BackendBeAbstractPopup::class.java).trace(
                        decryptString(197129280 - 13489, 197129280 - 8065, removalKey) + popupId +
                            decryptString(197129280 - 13496, -197129280 - -15100, removalKey) + session.clientId
                    )

                    // The ok flag is copied from settings before the model reference is dropped.
                    setOk(settings.ok)
                    // Dropping the reference makes isVisible() false and turns later resize and
                    // result calls into no-ops.
                    popupModel = null

                    // Teardown runs inside the helper's UI interaction marker in a fixed order:
                    // end the lifetime and everything tied to it, then cancel, then the final
                    // runnable.
                    BackendFeelLuckyUiHelper.getInstance(session)
                        .tryExecuteWithUiInteractionMarker(BeControlsFeelLuckyUiMarker()) {
                            val closeKey = 134479848517740L.toInt()
                            Logger.getInstance(BackendBeAbstractPopup::class.java).trace(
                                decryptString(127531110 - 1391, -127531110 - -784, closeKey) + session.clientId
                            )

                            lifetime.terminate()
                            // popupModel is already null here, so cancel writes no result and only
                            // the dispatcher and base cancel run.
                            cancel()
                            popupContentProvider.finalRunnable?.run()
                        }
                }
            }
        }

        // Runs for the controller session whether it is local or remote.
        if (settings.session.isController) {
            beforeShow()
        }

        if (isOriginalWithReflection) {
            // The handler receives this popup together with the model built above.
            reflectionHandler?.reflectedPopupWasShown(this, popupModel!!)
        }

        // loaded tells the client the model is complete, and a default size follows so the client
        // can lay out before any setSize call.
        popupModel!!.loaded.fire()

        popupModel!!.resize.fire(BeControlSizes.getDefaultSize())
        // The content is marked as showing and parented to the owner, although no local window is
        // shown for it.
        UIUtil.markAsShowing(getContent(), true)
        UIUtil.setFosterParent(getContent(), owner)

        // let the popup's own window refer back to this popup
        ((SwingUtilities.getWindowAncestor(getComponent()) as? JWindow)?.rootPane)?.putClientProperty(
            decryptString(727700640 + 24852, 727700640 + 26808, stringKey),
            this
        )

        isShown = true
        isVisible = true
    }

    /**
     * Converts a Swing Dimension into the protocol's custom size with the same width and height.
     */
    private fun Dimension.toBeControlSize(): BeControlSize = BeControlSizeCustom(width, height)

    override fun canShow(): Boolean {
        if (isOriginalWithReflection) {
            return super.canShow()
        }

        // Without a reflection handler, the base class checks never block showing.
        return true
    }

    override fun getContent(): JComponent {
        if (isOriginalWithReflection) {
            return super.getContent()
        }

        // Without a reflection handler, the content is the provider's initialContent, which also
        // backs size fallbacks and client properties.
        return popupContentProvider.initialContent
    }

    override fun showCenteredInCurrentWindow(project: Project) {
        if (isOriginalWithReflection) {
            super.showCenteredInCurrentWindow(project)
            return
        }

        // Positions relative to the project's active window, identified by its rd project id.
        trySetContext(BePopupPositionActiveWindowContext(project.rdProjectId))
        show(AbstractPopup.getCurrentWindow(project))
    }

    // The first position context set wins
    private fun trySetContext(popupContext: BePopupPositionContext) {
        // Nothing here clears settings.context, so once a context is stored every later call
        // returns without replacing it.
        if (settings.context != null) {
            return
        }

        settings.context = popupContext
    }

    override fun setSize(size: Dimension) {
        if (isOriginalWithReflection) {
            super.setSize(size)
        }

        // settings.size is always updated, but a resize is sent only for a Lux content provider,
        // only once a model exists, and with the default size when settings.size is null.
        settings.size = size

        if (popupContentProvider !is BeLuxPopupContentProvider) {
            return
        }

        val resize = popupModel?.resize ?: return
        resize.fire(settings.size?.toBeControlSize() ?: BeControlSizes.getDefaultSize())
    }

    override fun getSize(): Dimension {
        // Falls back from the explicitly set size to the base class size, then to the content's
        // preferred size.
        return settings.size ?: super.getSize() ?: popupContentProvider.initialContent.preferredSize
    }

    override fun cancel(e: InputEvent?) {
        // Marks the model result as CANCEL before the base cancel; the dispatcher is notified only
        // when an Application exists.
        popupModel?.result?.set(DialogResult.CANCEL)

        if (ApplicationManager.getApplication() != null) {
            StackingPopupDispatcher.getInstance().onPopupHidden(this)
        }

        super.cancel(e)
    }

    override fun pack(width: Boolean, height: Boolean) {
        if (isOriginalWithReflection) {
            super.pack(width, height)
        }

        // Packing only asks the client to return to the default size.
        popupModel?.resize?.fire(BeControlSizes.getDefaultSize())
    }

    override fun dispose() {
        if (isDisposed) {
            return
        }

        // CLOSE is written first so the CLOSE handler in show(owner) disposes the virtual window;
        // cancel then overwrites the result with CANCEL.
        popupModel?.result?.set(DialogResult.CLOSE)
        cancel(null)

        isDisposed = true
        UIUtil.markAsShowing(getContent(), false)
        isShown = false
        isVisible = false

        val session = settings.session
        // For remote sessions, removing popupId from activePopups triggers the removal handler
        // registered in show(owner), which ends the lifetime.
        if (session.isRemote) { // was && !isDisposed, just set: the popup was never removed from the client
            BackendPopupModelHost.getInstance(session).uiModel.activePopups.remove(popupId)
        }

        super.dispose()
    }

    override fun isDisposed(): Boolean {
        if (isOriginalWithReflection) {
            return super.isDisposed()
        }

        return isDisposed
    }

    override fun getBestPositionFor(dataContext: DataContext): Point {
        if (isOriginalWithReflection) {
            return super.getBestPositionFor(dataContext)
        }

        // Without a reflection handler, no local position is computed and the origin is returned.
        return Point()
    }

    override fun removeListener(listener: JBPopupListener) {
        super.removeListener(listener)

        settings.popupListeners.remove(listener)
    }

    override fun isFocused(): Boolean {
        if (isOriginalWithReflection) {
            return super.isFocused()
        }

        // Without a reflection handler, the backend always reports the popup as not focused.
        return false
    }

    override fun moveToFitScreen() {
        // Without a reflection handler there is no local window to move, so this does nothing.
        if (isOriginalWithReflection) {
            super.moveToFitScreen()
        }
    }

    override fun isNativePopup(): Boolean {
        if (isOriginalWithReflection) {
            return super.isNativePopup()
        }

        return false
    }

    fun setShowHints(show: Boolean) {}

    companion object {
        // Masked string table, unpacked from length-prefixed chunks when the class is loaded
        private val maskedStrings: Array<String?> = unpackStrings()
        /**
         * Cache of decoded strings, filled lazily by decryptString at the slot it computes; it has
         * the same 38 entries as the unpacked table.
         */
        private val plainStrings = arrayOfNulls<String>(38)

        /**
         * Shared by all instances, so each popup gets a distinct id.
         */
        private val idCounter = AtomicInteger()

        /**
         * Returns the window stored by show(owner) for a focusable popup, or null when nothing is
         * stored under that id or the stored component is not a Window.
         */
        fun getPopupWindow(popupId: Int, session: ClientAppSession): Window? {
            val convertedComponent = ConverterStorage.getInstance(session).tryGetComponentByDataId(popupId)
            return convertedComponent as? Window
        }

        /**
         * Reads two packed strings in turn; the first chunk of each has a fixed length (8, then
         * 13), every later chunk is preceded by a character giving its length, and each part uses
         * its own mask.
         */
        private fun unpackStrings(): Array<String?> {
            val strings = arrayOfNulls<String>(38)
            var count = 0
            var packed = ""
            var packedLength = packed.length
            var chunkLength = 8
            var mask = 127
            var offset = -1
            var inSecondPart = false
            while (true) {
                // Moves from -1 to 0 at the start, and past the length character on later rounds,
                // before the chunk is taken.
                offset++
                strings[count++] = unmask(packed.substring(offset, offset + chunkLength), mask)
                offset += chunkLength
                if (offset < packedLength) {
                    chunkLength = packed[offset].code
                    continue
                }
                // When the first string is used up, the loop switches to the second with its own
                // first length and mask; after the second, the array is returned.
                if (inSecondPart) {
                    return strings
                }
                packed = ""
                packedLength = packed.length
                chunkLength = 13
                offset = -1
                mask = 102
                inSecondPart = true
            }
        }

        /**
         * XORs each character with the mask combined with a step that repeats every seven
         * positions; with mask 127, position 0 uses 127 xor 126 = 1.
         */
        private fun unmask(chunk: String, mask: Int): String {
            val chars = chunk.toCharArray()
            for (i in chars.indices) {
                val step = when (i % 7) {
                    0 -> 126
                    1 -> 47
                    2 -> 40
                    3 -> 14
                    4 -> 126
                    5 -> 96
                    else -> 9
                }
                chars[i] = (chars[i].code xor (mask xor step)).toChar()
            }
            return String(chars).intern()
        }

        /**
         * Decodes one entry on first use and caches it: two running keys come from salt xor seed
         * minus a table value for the first character, and even and odd positions are each XORed
         * with their own key.
         */
        private fun decryptString(index: Int, salt: Int, seed: Int): String {
            // Only the low 16 bits count, and the result is used directly as an index into both
            // 38-entry arrays.
            val slot = (index xor seed xor 0x42be) and 0xffff
            if (plainStrings[slot] == null) {
                val chars = maskedStrings[slot]!!.toCharArray()
                val shift = substitution(chars[0].code and 0xff)
                val mixed = salt xor seed
                // The low byte of the mixed value gives the even key and the next byte the odd
                // key; both wrap into 0..255, so 10 - 30 = -20 becomes 236.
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
                        // The key rotates right by three within eight bits and mixes in the
                        // just-decoded character, so each output depends on all earlier characters
                        // of the same parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                plainStrings[slot] = String(chars).intern()
            }
            return plainStrings[slot]!!
        }

        /**
         * Maps a byte to another byte through a fixed table, with 255 handled by the else branch;
         * decryptString only passes values in 0..255.
         */
        private fun substitution(value: Int): Int = when (value) {
            0 -> 160; 1 -> 181; 2 -> 82; 3 -> 232; 4 -> 231; 5 -> 225; 6 -> 49; 7 -> 86
            8 -> 236; 9 -> 27; 10 -> 20; 11 -> 228; 12 -> 16; 13 -> 12; 14 -> 150; 15 -> 157
            16 -> 240; 17 -> 101; 18 -> 70; 19 -> 31; 20 -> 137; 21 -> 245; 22 -> 179; 23 -> 121
            24 -> 114; 25 -> 77; 26 -> 174; 27 -> 34; 28 -> 233; 29 -> 149; 30 -> 127; 31 -> 177
            32 -> 71; 33 -> 182; 34 -> 18; 35 -> 154; 36 -> 159; 37 -> 52; 38 -> 95; 39 -> 80
            40 -> 104; 41 -> 133; 42 -> 139; 43 -> 210; 44 -> 255; 45 -> 140; 46 -> 125; 47 -> 10
            48 -> 145; 49 -> 163; 50 -> 11; 51 -> 131; 52 -> 195; 53 -> 199; 54 -> 156; 55 -> 237
            56 -> 250; 57 -> 175; 58 -> 107; 59 -> 217; 60 -> 98; 61 -> 37; 62 -> 180; 63 -> 42
            64 -> 65; 65 -> 185; 66 -> 5; 67 -> 178; 68 -> 62; 69 -> 99; 70 -> 90; 71 -> 102
            72 -> 251; 73 -> 115; 74 -> 204; 75 -> 238; 76 -> 148; 77 -> 96; 78 -> 254; 79 -> 171
            80 -> 113; 81 -> 223; 82 -> 47; 83 -> 213; 84 -> 173; 85 -> 67; 86 -> 202; 87 -> 55
            88 -> 94; 89 -> 14; 90 -> 21; 91 -> 193; 92 -> 69; 93 -> 135; 94 -> 155; 95 -> 78
            96 -> 222; 97 -> 74; 98 -> 89; 99 -> 252; 100 -> 54; 101 -> 234; 102 -> 13; 103 -> 38
            104 -> 119; 105 -> 72; 106 -> 109; 107 -> 186; 108 -> 1; 109 -> 146; 110 -> 220; 111 -> 22
            112 -> 59; 113 -> 91; 114 -> 229; 115 -> 200; 116 -> 103; 117 -> 56; 118 -> 43; 119 -> 108
            120 -> 51; 121 -> 61; 122 -> 158; 123 -> 25; 124 -> 30; 125 -> 134; 126 -> 73; 127 -> 244
            128 -> 76; 129 -> 132; 130 -> 205; 131 -> 33; 132 -> 68; 133 -> 136; 134 -> 6; 135 -> 144
            136 -> 26; 137 -> 44; 138 -> 39; 139 -> 184; 140 -> 40; 141 -> 48; 142 -> 152; 143 -> 221
            144 -> 2; 145 -> 36; 146 -> 64; 147 -> 224; 148 -> 110; 149 -> 3; 150 -> 230; 151 -> 122
            152 -> 143; 153 -> 249; 154 -> 214; 155 -> 198; 156 -> 166; 157 -> 170; 158 -> 0; 159 -> 187
            160 -> 247; 161 -> 4; 162 -> 161; 163 -> 207; 164 -> 88; 165 -> 46; 166 -> 147; 167 -> 53
            168 -> 216; 169 -> 93; 170 -> 189; 171 -> 23; 172 -> 126; 173 -> 92; 174 -> 19; 175 -> 206
            176 -> 87; 177 -> 197; 178 -> 75; 179 -> 227; 180 -> 141; 181 -> 29; 182 -> 57; 183 -> 201
            184 -> 212; 185 -> 151; 186 -> 85; 187 -> 188; 188 -> 9; 189 -> 17; 190 -> 138; 191 -> 81
            192 -> 246; 193 -> 169; 194 -> 41; 195 -> 176; 196 -> 167; 197 -> 35; 198 -> 130; 199 -> 58
            200 -> 24; 201 -> 164; 202 -> 142; 203 -> 63; 204 -> 83; 205 -> 209; 206 -> 8; 207 -> 116
            208 -> 208; 209 -> 165; 210 -> 106; 211 -> 111; 212 -> 118; 213 -> 120; 214 -> 253; 215 -> 191
            216 -> 129; 217 -> 45; 218 -> 100; 219 -> 79; 220 -> 235; 221 -> 50; 222 -> 242; 223 -> 196
            224 -> 194; 225 -> 97; 226 -> 60; 227 -> 168; 228 -> 162; 229 -> 153; 230 -> 128; 231 -> 190
            232 -> 123; 233 -> 183; 234 -> 117; 235 -> 241; 236 -> 192; 237 -> 7; 238 -> 172; 239 -> 226
            240 -> 15; 241 -> 112; 242 -> 32; 243 -> 105; 244 -> 28; 245 -> 66; 246 -> 219; 247 -> 248
            248 -> 239; 249 -> 124; 250 -> 211; 251 -> 218; 252 -> 243; 253 -> 215; 254 -> 84
            else -> 203
        }
    }
}
