/*
 * Shows a balloon popup for a remote client session by turning its Swing content into a model
 * entry that is published in a shared per-session map, rather than drawing it locally. show()
 * checks whether the balloon should appear, notifies listeners, converts the content, attaches an
 * editor, gutter or screen-point position context, and puts the entry in the map under a unique
 * id. Hiding runs through hideAndDispose, whether it starts from a local hide or dispose, a
 * hide-with-result signal on the model, or the entry's removal from the map. A nested lifetime
 * holds every subscription and conversion made during show, and terminating it marks the balloon
 * as disposed.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.ide.DataManager
import com.intellij.ide.ui.ShowingContainer
import com.intellij.notification.impl.NotificationsManagerImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.BalloonListener
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.status.InfoAndProgressPanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.PositionTracker
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorGutterContext
import com.jetbrains.rd.platform.util.getProject
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings
import java.awt.Component
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import java.awt.event.ActionListener
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.JComponent
import javax.swing.JLayeredPane

class RdBalloon(
  private val session: ClientAppSession,
  private val settings: RdBalloonSettings
) : Balloon {
  /**
   * Shared map of every balloon entry in this session's popup model, keyed by id. Putting an entry
   * here publishes the balloon, and a Remove event for this balloon's id makes it hide itself.
   */
  private val beBalloons = BackendPopupModelHost.getInstance(session).uiModel.beBalloons

  /**
   * Child of the model host's lifetime, terminated once in hideAndDispose. wasFadedOut and
   * isDisposed read its state, and the show-time subscriptions and content conversion end with it.
   */
  private val lifetimeDefinition = BackendPopupModelHost.getInstance(session).defineNestedLifetime()
  private val lifetime = lifetimeDefinition.lifetime
  /**
   * Counter shared by all instances, so each balloon gets a distinct key: the first gets 1, the
   * next 2, and so on.
   */
  private val balloonRdMapId: Int = idCounter.incrementAndGet()
  /**
   * Stays null until show() builds the model, so both revalidate overloads do nothing before that.
   */
  private var balloonBeModel: BeBalloon? = null

  /**
   * A set, so adding the same listener twice has no effect. Copy-on-write iteration lets listeners
   * register more listeners while an event is being fired.
   */
  private val myPopupListeners: MutableCollection<JBPopupListener> = CopyOnWriteArraySet()
  private var myOnClickListener: ActionListener? = null
  /**
   * Makes a second show() a no-op while the balloon is up. hideAndDispose resets it, and
   * wasFadedIn reports it.
   */
  private var isShown = false
  private var showingContainer: ShowingContainer? = null

  override fun show(target: RelativePoint?, preferredPosition: Balloon.Position?) {
    show(PositionTracker.Static(target), preferredPosition)
  }

  override fun show(pane: JLayeredPane?) {
    // A null pane throws at the !! before anything is shown.
    show(RelativePoint(pane!!, Point(0, 0)), Balloon.Position.above)
  }

  override fun showInCenterOf(component: JComponent?) {
    val size = component!!.size
    // Anchors at the component's center: a 300x100 component gives the point (150, 50).
    show(RelativePoint(component, Point(size.width / 2, size.height / 2)), Balloon.Position.above)
  }

  /**
   * The order matters: all early exits come before listeners fire, and the context is set before
   * the map put so the entry is published with its position.
   */
  override fun show(tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) {
    val seed = 26552537659177L.toInt()
    logger.trace(decryptString(-1049870700 + 44731, 1049870700 - 27490, seed))

    // Content marked as a fake balloon or a notification balloon is never published; the method
    // returns without firing listeners or setting isShown.
    val fakeBalloonFlag = settings.content.getClientProperty(InfoAndProgressPanel.FAKE_BALLOON)
    if (fakeBalloonFlag != null) {
      logger.trace(decryptString(-1049870700 + 44730, -1049870700 + 47103, seed))
      return
    }

    val notificationBalloonFlag = settings.content.getClientProperty(NotificationsManagerImpl.NOTIFICATION_BALLOON_FLAG)
    if (notificationBalloonFlag != null) {
      logger.trace(decryptString(-1049870700 + 44725, -1049870700 + 18592, seed))
      return
    }

    if (isShown) {
      logger.trace(decryptString(-1049870700 + 44724, -1049870700 + 27955, seed))
      return
    }

    // With no tracker or no tracker component the visibility is unknown, so the balloon is shown.
    val targetComponentHidden = tracker?.component?.let { targetComponent ->
      !targetComponent.isVisible
    } ?: false // Cannot determine the state, just show it.
    if (targetComponentHidden) {
      logger.trace(decryptString(-1049870700 + 44727, 1049870700 - 26752, seed))
      return
    }

    fireBeforeShown()
    isShown = true

    // The project comes from the data context of the tracker's component and is null when there is
    // no tracker.
    val project = tracker?.component?.let {
      DataManager.getInstance().getDataContext(it as Component).getProject()
    }

    // The content is kept in this container until hideAndDispose removes it; the safe call allows
    // getInstance to return null.
    showingContainer = ShowingContainer.getInstance(project)
    showingContainer?.add(settings.content)

    // The conversion uses this balloon's lifetime, so the converted model is tied to the balloon's
    // lifetime.
    val beModel: BeBehaviorControl = BeBehaviorControl(
      settings.content.toBeModel(
        TrackOptions(
          session = session,
          conversionContext = BeConversionContext.POPUP
        ),
        lifetime
      )
    )
    val beBalloon = BeBalloon(beModel, settings.toBeModel())
    enrichContext(beBalloon, tracker, preferredPosition)
    balloonBeModel = beBalloon


    // When the model signals a hide with a boolean result, the balloon closes and passes that
    // result to onClosed listeners.
    beBalloon.hideWithResult.advise(lifetime) {
      val hideSeed = 138069858789910L.toInt()
      if (logger.isTraceEnabled) logger.trace(decryptString(454943970 - 62589, -454943970 + 59499, hideSeed) + it)
      hideAndDispose(it)
    }

    // Sees every add and remove in the shared map, including other balloons' entries; only a
    // Remove of this balloon's own id closes it.
    beBalloons.adviseAddRemove(lifetime) { eventType: AddRemove, rdMapId: Int, beBalloon ->
      val mapSeed = 36547946127734L.toInt()
      logger.trace {
        decryptString(-2069464230 + 65454, 2069464230 - 57217, mapSeed) + eventType +
          decryptString(-2069464230 + 65455, 2069464230 - 39327, mapSeed) + rdMapId
      }
      if (rdMapId == balloonRdMapId && eventType == AddRemove.Remove) {
        logger.trace { decryptString(-2069464230 + 65460, -2069464230 + 52554, mapSeed) + rdMapId }
        hideAndDispose(false)
      } else {
        logger.trace(decryptString(-2069464230 + 65461, -2069464230 + 37409, mapSeed))
      }

    }

    logger.trace {
      decryptString(-1049870700 + 44721, -1049870700 + 42298, seed) + balloonRdMapId +
        decryptString(-1049870700 + 44720, 1049870700 - 47431, seed)
    }
    // Publishing happens here; the subscriptions above are in place first, so a removal right
    // after the put is not missed.
    beBalloons.put(balloonRdMapId, beBalloon)

    // A layout update is requested once, after the entry is in the map.
    beBalloon.updateLayout.fire(Unit)

    balloonListener.balloonShown(this)
  }

  /**
   * Resolved from the application message bus on every access, not cached.
   */
  private val balloonListener: BalloonListener
    get() = ApplicationManager.getApplication().messageBus.syncPublisher(BalloonListener.TOPIC)

  /**
   * Picks how the balloon is placed: a custom or text context for editor text, a line context for
   * the gutter, or a generic point context for anything else. It returns without setting a context
   * when there is no tracker, no location, or no text control id.
   */
  private fun enrichContext(
    beBalloon: BeBalloon,
    tracker: PositionTracker<Balloon>?,
    preferredPosition: Balloon.Position?,
  ) {
    if (tracker == null) return
    // A tracker that cannot compute a location leaves the balloon without a context.
    val relativePoint = tracker.recalculateLocation(this) ?: return
    val originalContext: Component
    val position = BeUtil.toBePosition(preferredPosition)
    // A static tracker has no meaningful component of its own, so the component is taken from the
    // relative point.
    if (tracker is PositionTracker.Static<*>) {
      originalContext = relativePoint.originalComponent
    } else {
      originalContext = tracker.component
    }
    val localPoint = relativePoint.originalPoint
    when (originalContext) {
      is EditorComponentImpl -> {
        // A provider-supplied editor context wins. It is requested with a null position, so the
        // preferred position does not go into it.
        val customBeContext = BeBackendContextProvider.getPointContext(
          session,
          relativePoint,
          null
        )
        if (customBeContext is BePopupPositionEditorContext) {
          beBalloon.context.set(customBeContext)
          return
        }
        val editor = originalContext.editor
        val textId = BackendEditorHost.textControlIdForSession(editor, session) ?: return
        // When this user data holds a visual position, the balloon is anchored to that text
        // position instead of to the editor as a whole.
        val anchorVisual = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)
        val res = if (anchorVisual == null) {
          BePopupPositionEditorContext(
            textControlId = textId,
            position = position
          )
        } else {
          // Visual positions include folding and soft wraps, so the anchor is converted to the
          // logical line and column that BeEditorAnchor stores.
          val anchor = editor.visualToLogicalPosition(anchorVisual).let {
            BeEditorAnchor(
              line = it.line,
              column = it.column,
              leansForward = it.leansForward
            )
          }

          BePopupPositionEditorAnchorContext(
            anchor = anchor,
            textControlId = textId,
            position = position
          )
        }
        beBalloon.context.set(res)
        return
      }

      is EditorGutterComponentEx -> {
        // A gutter whose editor is not an EditorImpl returns without any context; it does not fall
        // through to the generic point context.
        val editorEx = originalContext.editor as? EditorImpl
        if (editorEx == null) return
        val textId = BackendEditorHost.textControlIdForSession(editorEx, session) ?: return
        // Maps the click point's y to a logical line, so a point in a folded region resolves to
        // its logical line.
        val line = editorEx.xyToLogicalPosition(localPoint).line
        val beContext = BePopupPositionEditorGutterContext(
          line = line,
          textControlId = textId,
          position = position
        )
        beBalloon.context.set(beContext)
        return
      }

    }

    // Fallback for components that are neither editor text nor gutter; a null result leaves the
    // context unset.
    val beContext = BeBackendContextProvider.getPointContext(
      session = session,
      originalPoint = relativePoint,
      position = position
    )
    if (beContext != null) {
      beBalloon.context.set(beContext)
    }
  }

  /**
   * No local size or bounds are kept: the preferred size is always zero and setBounds ignores its
   * input.
   */
  override fun getPreferredSize(): Dimension {
    return Dimension(0, 0)
  }

  override fun setBounds(rectangle: Rectangle?) {
  }

  override fun addListener(listener: JBPopupListener) {
    myPopupListeners.add(listener)
  }

  private fun fireBeforeShown() {
    for (each in myPopupListeners) {
      each.beforeShown(LightweightWindowEvent(this))
    }
  }

  private fun fireOnClosed(isOk: Boolean) {
    for (each in myPopupListeners) {
      each.onClosed(LightweightWindowEvent(this, isOk))
    }
  }

  override fun hide() {
    logger.trace(decryptString(471852000 - 32786, -471852000 + 25598, 37198239938983L.toInt()))
    hideAndDispose(false)
  }

  override fun hide(ok: Boolean) {
    val seed = 89953997065691L.toInt()
    logger.trace(decryptString(-201978870 - 46169, 201978870 + 61620, seed) + ok +
                   decryptString(-201978870 - 46170, 201978870 + 41027, seed))
    hideAndDispose(ok)
  }

  /**
   * The isNotAlive check makes repeat calls no-ops. Disposer.dispose(this) calls dispose(), which
   * comes back here and returns at that check.
   */
  private fun hideAndDispose(isOk: Boolean) {
    val seed = 54946135600679L.toInt()
    logger.trace(decryptString(-618912540 - 61585, -618912540 - 63412, seed) + isOk)
    if (lifetimeDefinition.isNotAlive) {
      logger.trace(decryptString(-618912540 - 61586, 618912540 + 48043, seed))
      return
    }

    logger.trace(decryptString(-618912540 - 61587, -618912540 - 54893, seed))
    isShown = false
    if (showingContainer != null) {
      showingContainer!!.remove(settings.content)
    }
    logger.trace(decryptString(-618912540 - 61588, 618912540 + 59964, seed))
    // Terminating before the map removal below ends the adviseAddRemove subscription, so the
    // removal does not trigger another hide.
    lifetimeDefinition.terminate()
    // Listeners are told about the close only after the lifetime has ended.
    fireOnClosed(isOk)
    logger.trace(decryptString(-618912540 - 61581, -618912540 - 65218, seed) + balloonRdMapId +
                   decryptString(-618912540 - 61582, 618912540 + 51061, seed))
    beBalloons.remove(balloonRdMapId)
    Disposer.dispose(this)
  }

  override fun setAnimationEnabled(enabled: Boolean) {}
  /**
   * Becomes true after a successful show() and false again after hideAndDispose.
   */
  override fun wasFadedIn(): Boolean {
    return isShown
  }

  override fun wasFadedOut(): Boolean {
    // Before show() the lifetime is alive, so this returns false; it becomes true only after
    // hideAndDispose.
    return lifetime.isNotAlive // was isAlive: a balloon still shown counted as faded out
  }

  /**
   * Uses the same lifetime condition as wasFadedOut, so fading out and disposal are reported
   * together.
   */
  override fun isDisposed(): Boolean {
    return !lifetime.isAlive
  }

  override fun setTitle(title: String?) {
    settings.setTitle(title)
  }

  override fun revalidate() {
    balloonBeModel?.updateLayout?.fire(Unit)
  }

  /**
   * The tracker argument is ignored; the position context is not recomputed and only a layout
   * update is fired.
   */
  override fun revalidate(tracker: PositionTracker<Balloon>) {
    val beModel = balloonBeModel ?: return
    beModel.updateLayout.fire(Unit)
  }

  fun setOnClickListener(onClickListener: ActionListener?) {
    myOnClickListener = onClickListener
  }

  /**
   * Dispose always closes with a result of false, the same as hide().
   */
  override fun dispose() {
    hideAndDispose(false)
  }

  companion object {
    /**
     * Seven values cycled by character position in decodeChunks, combined with each block's key.
     */
    private val CHUNK_KEYS = intArrayOf(126, 65, 21, 87, 121, 47, 104)

    /**
     * 256 entries, indexed by the low byte of an encoded string's first character in
     * decryptString.
     */
    private val STRING_KEY_OFFSETS = intArrayOf(
      203, 39, 214, 200, 47, 143, 119, 181, 6, 142,
      201, 84, 104, 28, 153, 58, 19, 133, 90, 216,
      40, 237, 109, 87, 148, 161, 219, 48, 248, 165,
      97, 61, 43, 79, 253, 217, 134, 75, 80, 1,
      118, 44, 233, 7, 4, 102, 135, 22, 238, 212,
      13, 180, 157, 204, 122, 240, 177, 129, 91, 187,
      144, 26, 224, 66, 198, 51, 249, 74, 35, 125,
      244, 14, 243, 176, 207, 55, 226, 241, 67, 8,
      130, 190, 221, 138, 151, 106, 105, 94, 120, 50,
      202, 196, 107, 235, 53, 70, 189, 218, 41, 126,
      175, 115, 128, 141, 167, 33, 71, 182, 99, 17,
      223, 174, 37, 156, 54, 225, 213, 124, 188, 163,
      92, 215, 2, 78, 158, 36, 95, 59, 242, 88,
      21, 164, 60, 208, 63, 206, 85, 168, 113, 83,
      186, 23, 220, 193, 160, 173, 132, 77, 24, 121,
      199, 12, 236, 150, 137, 100, 68, 154, 86, 27,
      230, 205, 222, 82, 245, 52, 10, 162, 112, 185,
      89, 20, 116, 127, 101, 46, 228, 96, 31, 49,
      229, 179, 227, 209, 103, 247, 5, 34, 45, 0,
      114, 254, 139, 149, 32, 110, 123, 15, 81, 140,
      38, 147, 117, 111, 11, 192, 183, 252, 3, 197,
      210, 30, 25, 159, 29, 56, 152, 98, 239, 169,
      155, 191, 250, 178, 166, 16, 72, 211, 246, 57,
      108, 18, 195, 251, 145, 93, 69, 146, 184, 64,
      131, 73, 255, 9, 62, 170, 172, 194, 234, 76,
      42, 65, 231, 232, 136, 171
    )

    /**
     * Decoded once when the class loads; the 31 slots match the size of the lazy cache below.
     */
    private val encryptedStrings: Array<String?> = loadStrings()
    private val decryptedStrings = arrayOfNulls<String>(31)

    private val logger = Logger.getInstance(RdBalloon::class.java)
    private val idCounter = AtomicInteger()

    private fun loadStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(31)
      // The second block is written right after the entries from the first, starting at the count
      // the first call returned.
      val count = decodeChunks("", 7, 72, strings, 0)
      decodeChunks("", 28, 58, strings, count)
      return strings
    }

    // Each block holds length-prefixed chunks; the first chunk's length is passed in separately.
    private fun decodeChunks(data: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
      // Each character is XORed with the block key combined with CHUNK_KEYS[i % 7]; the result is
      // interned into the next slot, and the method returns the number of slots filled so far.
      var count = start
      var length = firstLength
      var index = -1
      while (true) {
        index++
        val chars = data.substring(index, index + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor CHUNK_KEYS[i % 7])).toChar()
        }
        into[count++] = String(chars).intern()
        index += length
        if (index >= data.length) return count
        // The character after a chunk holds the next chunk's length, and the index++ at the top of
        // the loop steps past it.
        length = data[index].code
      }
    }

    // Decodes and caches the table entry selected by the given values.
    private fun decryptString(slotBits: Int, keyBits: Int, seed: Int): String {
      // All three arguments are XORed together and the low 16 bits pick the slot, so each call
      // site must pass the matching seed.
      val slot = (slotBits xor seed xor 0xffffda64.toInt()) and 0xffff
      // Each slot is decoded only once; later calls return the cached interned string.
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val offset = STRING_KEY_OFFSETS[chars[0].code and 0xff]
        val key = keyBits xor seed
        // If the key's low byte is less than the offset, 256 is added to keep it in range: a low
        // byte of 10 with offset 203 gives 10 - 203 + 256 = 63.
        var evenKey = (key and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((key and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        // Even and odd positions use separate running keys. After each character, its key is
        // rotated right by 3 within a byte and XORed with the decoded character.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
