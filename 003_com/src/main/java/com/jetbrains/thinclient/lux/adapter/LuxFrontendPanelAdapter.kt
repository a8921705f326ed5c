/*
 * Binds a Swing LuxFrontendPanel to its remote LxPanel model in both directions. In init, incoming
 * model properties (size limits, preferred size, cursor, local components, graphics configuration)
 * are advised and applied to the panel, while the update methods push panel position, size and
 * visibility into the model. Most exchanged values are first reported to the registered signal
 * listeners as received or sent. Size pushes after the first are merged through a
 * MergingUpdateQueue whose span follows a registry value, and all subscriptions live as long as
 * the constructor lifetime, which also owns the LuxRenderer that paints the panel.
 */
package com.jetbrains.thinclient.lux.adapter

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.diagnostic.traceThrowable
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.platform.split.connection.stats.data.entity.EntityStatistics
import com.intellij.platform.split.connection.stats.wire.WireStatsMode
import com.intellij.ui.ScreenUtil
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.codeWithMe.model.RemoteGraphicsConfigurationModel
import com.jetbrains.rd.framework.impl.startAndAdviseSuccess
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxCursor
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxLocalComponentId
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxRect
import com.jetbrains.rd.ide.model.LxSize
import com.jetbrains.rd.ide.model.LxWindow
import com.jetbrains.rd.platform.codeWithMe.lux.fromLx
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.thinclient.lux.LuxClientService
import com.jetbrains.thinclient.lux.local.LuxFrontendLocalComponentBinder
import com.jetbrains.thinclient.lux.rendering.LuxRenderer
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import com.jetbrains.thinclient.unattendedHost.toModel
import java.awt.Component
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.event.HierarchyEvent
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Owns no Swing component itself: the panel and model are supplied, and every advise, listener and
 * queued job is bound to the given lifetime so that terminating it detaches the adapter.
 */
@Suppress("UnstableApiUsage")
class LuxFrontendPanelAdapter(
  private val lifetime: Lifetime,
  private val panel: LuxFrontendPanel,
  private val model: LxPanel,
) {

  private val logger = Logger.getInstance(LuxFrontendPanelAdapter::class.java)
  /**
   * Separate logger category whose name is a table prefix plus this class name; its traceThrowable
   * calls build a Throwable only when trace is on for it, capturing the call stack of each model
   * push.
   */
  private val paranoidLogger = Logger.getInstance(
    decrypt(-2059371840 - -(-11387).toChar().code, 2059371840 - (-5839).toChar().code, 67196998997059L.toInt()) +
    LuxFrontendPanelAdapter::class.java.name)
  /**
   * Registry integer used as the merge span of resizingQueue; the init listener keeps the queue in
   * step when it changes, and zero makes every size push immediate.
   */
  private val resizingTimespan = Registry.get(
    decrypt(-2059371840 - -(-11385).toChar().code, 2059371840 - (-2439).toChar().code, 67196998997059L.toInt()))
  /**
   * Created active and not tied to a particular component's showing state, so queued resize
   * updates are flushed after the merge span elapses.
   */
  private val resizingQueue = MergingUpdateQueue(
    decrypt(-2059371840 - -(-11386).toChar().code, 2059371840 - (-27370).toChar().code, 67196998997059L.toInt()),
    resizingTimespan.asInteger(), true, MergingUpdateQueue.ANY_COMPONENT)
  /**
   * Renders the model's graphics into the panel; paintComponent, updateRenderer and
   * getBitmapSizeInBytes all delegate to it.
   */
  private val renderer = LuxRenderer(lifetime, panel, model.graphics)
  /**
   * Plain mutable list exposed through getSignalListeners; callers register by adding to the
   * returned list, and both notify methods walk it in insertion order.
   */
  private val signalListeners = mutableListOf<LuxFrontendPanel.LuxComponentSignalListener>()
  /**
   * Stays null until enableStatisticsGathering succeeds.
   */
  private var statisticsData: EntityStatistics? = null

  private val clientService: LuxClientService
    get() = LuxClientService.instance

  /**
   * Returns the live backing list, not a copy, so additions by callers take effect on the next
   * notification.
   */
  fun getSignalListeners(): List<LuxFrontendPanel.LuxComponentSignalListener> {
    return signalListeners
  }

  fun getStatisticsData(): EntityStatistics? {
    return statisticsData
  }

  /**
   * Reports a value arriving from the model; notifyListenersSent below is the counterpart for
   * values the adapter pushes to the model.
   */
  private fun notifyListenersReceived(name: String, value: Any?) {
    for (signalListener in signalListeners) {
      signalListener.signalReceived(name, value)
    }
  }

  private fun notifyListenersSent(name: String, value: Any?) {
    for (signalListener in signalListeners) {
      signalListener.signalSent(name, value)
    }
  }

  fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) {
    renderer.listeners.addUnique(lifetime, listener)
  }

  /**
   * Called for every local component added to the model, with the lifetime of that entry, so the
   * bindings below end when the entry is removed.
   */
  private fun bindLocalComponent(lifetime: Lifetime, lcModel: LxLocalComponent) {
    val key = 102878451182200L.toInt()
    logger.trace {
      decrypt(1099546230 - 3589, -1099546230 - -8669, key) + lcModel::class.simpleName +
      decrypt(1099546230 - 3584, -1099546230 - -623, key) + model.location
    }
    notifyListenersReceived(decrypt(1099546230 - 3583, 1099546230 - 15545, key), lcModel)

    // The first extension whose accept returns true wins; if none accepts, the component is left
    // unbound, although listeners were already notified.
    val binder = LuxFrontendLocalComponentBinder.EP_NAME.extensionList.firstOrNull { it.accept(lcModel) } ?: return
    val component = binder.bind(lifetime, lcModel, panel)
    // Bounds and visibility changes from the model are applied to the created Swing component for
    // as long as the entry lives.
    lcModel.bounds.advise(lifetime) { bindLocalComponentBounds(lcModel, component, it) }
    lcModel.visible.advise(lifetime) { bindLocalComponentVisible(lcModel, component, it) }

    // Adds the component only if the lifetime is still alive and removes it from the panel when
    // that lifetime ends.
    lifetime.bracketIfAlive({
      panel.add(component)
    }, {
      panel.remove(component)
    })
  }

  /**
   * Pushes visibility to the model; the listener notification and the trace of the old and new
   * value happen before the model is changed.
   */
  fun setVisible(v: Boolean) {
    val key = 59066923555070L.toInt()
    logger.trace {
      decrypt(-1761711870 - -(-26128).toChar().code, -1761580800 + -(-1611).toChar().code, key) + model.visible.valueOrNull +
      decrypt(-1761711870 - -(-26127).toChar().code, 1761711870 - (-15163).toChar().code, key) + v +
      decrypt(-1761711870 - -(-26134).toChar().code, 1761711870 - (-4518).toChar().code, key) + model.location
    }
    paranoidLogger.traceThrowable { Throwable() }
    notifyListenersSent(decrypt(-1761711870 - -(-26133).toChar().code, -1761711870 - -(-8494).toChar().code, key), v)

    // When showing, the renderer is refreshed before the model flag flips; hiding skips the
    // refresh.
    if (v) updateRenderer()
    model.visible.set(v)
  }

  fun isVisible(): Boolean = model.visible.valueOrDefault(false)

  /**
   * Precondition: the client service must have wire statistics in per-entity mode, otherwise
   * require throws IllegalArgumentException and statisticsData stays unchanged.
   */
  fun enableStatisticsGathering() {
    val wireStats = clientService.wireStats
    require(wireStats?.statisticsMode() == WireStatsMode.PerEntity) {
      decrypt(159905400 + (-29802).toChar().code, 159905400 + (-21632).toChar().code, 26805050841118L.toInt())
    }
    this.statisticsData = clientService.wireStats!!.entityStatistics(model.rdid)
  }

  /**
   * Reads the on-screen location, which AWT only provides while the panel is showing, and writes
   * it to the model's position.
   */
  fun updatePositionForModel() {
    val key = 46521369517608L.toInt()
    val position = panel.locationOnScreen
    notifyListenersSent(decrypt(-1716230580 - 8723, 1716230580 + 10534, key), position.toLx())
    logger.trace {
      decrypt(-1716230580 - 8718, -1716230580 - 17628, key) + model.position.valueOrNull +
      decrypt(-1716230580 - 8717, -1716230580 - -3478, key) + position.toLx() +
      decrypt(-1716230580 - 8722, 1716230580 + 21694, key) + model.location
    }
    paranoidLogger.traceThrowable { Throwable() }
    model.position.set(position.toLx())
  }

  /**
   * Queued by updateSizeForModel; when the queue fires it hops to the EDT and pushes whatever size
   * the panel has at that moment.
   */
  private inner class ResizeUpdate : Update(Any()) {
    override fun run() {
      launchOnEDT { doUpdateSizeForModel() }
    }

    /**
     * Any pending ResizeUpdate absorbs another, so a burst of resizes within the span collapses
     * into one model push.
     */
    override fun canEat(update: Update): Boolean {
      return update is ResizeUpdate
    }
  }

  /**
   * Example: the panel becomes 800x600 while the model size is null, so it is pushed at once; a
   * later 810x600 with a nonzero span is queued instead.
   */
  fun updateSizeForModel() {
    val size = panel.size

    // Equal sizes are dropped early, so repeated component events for an unchanged size neither
    // notify listeners nor touch the queue.
    if (size.toLx() == model.size.valueOrNull) {
      return
    }

    // Must be read before any push, because doUpdateSizeForModel sets the model size.
    val isFirstSize = model.size.valueOrNull == null

    // For frontend-driven layout, receiving a real size also makes the model visible, which in
    // turn refreshes the renderer.
    if (model.layoutSource == LuxLayoutSource.Frontend && !isVisible()) {
      setVisible(true)
    }

    // The first size is applied at once, later ones are merged through the queue
    if (isFirstSize || resizingTimespan.asInteger() == 0) {
      doUpdateSizeForModel()
    } else {
      resizingQueue.queue(ResizeUpdate())
    }
  }

  /**
   * Shared by the immediate and the queued path; it rereads panel.size, so a queued run uses the
   * latest size rather than the one seen when it was queued.
   */
  private fun doUpdateSizeForModel() {
    val key = 63516010096932L.toInt()
    val size = panel.size
    // Degenerate sizes are never sent: with a width or height of 0 or 1, for example 1x400, it
    // returns and the model keeps its old size.
    if (size.width <= 1 || size.height <= 1) {
      return
    }

    notifyListenersSent(decrypt(2033682120 + (-21399).toChar().code, -2033682120 + -(-23723).toChar().code, key), size.toLx())
    logger.trace {
      decrypt(2033682120 + (-21386).toChar().code, 2033682120 + (-1768).toChar().code, key) + model.size.valueOrNull +
      decrypt(2033682120 + (-21397).toChar().code, 2033682120 + 32294, key) + size.toLx() +
      decrypt(2033682120 + (-21394).toChar().code, -2033682120 + -(-8262).toChar().code, key) + model.location
    }
    paranoidLogger.traceThrowable { Throwable() }
    model.size.set(size.toLx())
  }

  /**
   * Does nothing once the lifetime has terminated, so late hierarchy or display events cannot
   * touch a disposed renderer.
   */
  fun updateRenderer() {
    lifetime.executeIfAlive {
      renderer.updateRenderer()
    }
  }

  fun paintComponent(g: Graphics) {
    renderer.draw(g as Graphics2D)
  }

  /**
   * Runs on the EDT with any modality, so resize pushes also proceed while a modal dialog is open;
   * the job is cancelled with the lifetime's scope.
   */
  protected fun launchOnEDT(runnable: () -> Unit): Job {
    return lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      runnable()
    }
  }

  /**
   * Sends a repaint request to the host; the optional callback runs only when the call succeeds,
   * and nothing calls it on failure.
   */
  internal fun forceHostToRepaint(repaintFinishCb: (() -> Unit)? = null) {
    val key = 106665217379514L.toInt()
    notifyListenersSent(decrypt(-295431780 - -17671, 295431780 - 18619, key), null)
    logger.trace { decrypt(-295431780 - -17672, -295431780 - -27740, key) + model.location }
    paranoidLogger.traceThrowable { Throwable() }
    model.requestRepaint.startAndAdviseSuccess(Unit) {
      val callbackKey = 139514998773453L.toInt()
      logger.trace { decrypt(1576116750 - 21780, -1576116750 - -11091, callbackKey) + model.location }
      // A registry flag decides whether the callback is deferred to a later EDT event or run
      // directly on the thread that delivered the success.
      repaintFinishCb?.let { callback ->
        if (Registry.`is`(decrypt(1576116750 - 21781, 1576116750 - 15456, callbackKey))) {
          SwingUtilities.invokeLater { callback() }
        } else {
          callback()
        }
      }
    }
  }

  /**
   * Memory currently held by the renderer's bitmap, as reported by the renderer.
   */
  internal fun getBitmapSizeInBytes(): Long {
    return renderer.bitmapSizeInBytes
  }

  override fun toString(): String {
    return this::class.simpleName + decrypt(-457565370 - -24134, 457565370 - 21602, 54781850313619L.toInt()) + panel.luxId + ""
  }

  /**
   * Applies the model's minimum size to the panel and revalidates so the enclosing layout picks it
   * up; onMaximumSize below follows the same steps.
   */
  private fun onMinimumSize(it: LxSize) {
    val key = 68634893259445L.toInt()
    logger.trace {
      decrypt(1315811730 + (-10474).toChar().code, 1315811730 + (-11792).toChar().code, key) + it +
      decrypt(1315811730 + (-10475).toChar().code, -1315942800 - -(-11137).toChar().code, key) + model.location
    }
    notifyListenersReceived(decrypt(1315811730 + (-10491).toChar().code, 1315942800 - (-16923).toChar().code, key), it)
    panel.minimumSize = it.fromLx()
    panel.revalidate()
  }

  private fun onMaximumSize(it: LxSize) {
    val key = 136190554518416L.toInt()
    logger.trace {
      decrypt(1436527200 - 176, 1436527200 - 10245, key) + it +
      decrypt(1436527200 - 222, -1436527200 - 20950, key) + model.location
    }
    notifyListenersReceived(decrypt(1436527200 - 175, -1436527200 - -10463, key), it)
    panel.maximumSize = it.fromLx()
    panel.revalidate()
  }

  /**
   * Unlike the other size handlers, this one also repaints, and for window models it resizes the
   * enclosing window.
   */
  private fun onPreferredSize(it: LxSize) {
    val key = 126422834183253L.toInt()
    logger.trace {
      decrypt(471852000 - 32109, 471852000 - (-12903).toChar().code, key) + it +
      decrypt(471852000 - 32153, -471852000 - -(-20497).toChar().code, key) + model.location
    }
    notifyListenersReceived(decrypt(471852000 - 32110, -471852000 - -(-23420).toChar().code, key), it)
    panel.preferredSize = it.fromLx()
    panel.revalidate()
    panel.repaint()

    // Only LxWindow models drive the window; a plain panel stops after its own layout update.
    if (model !is LxWindow) return

    // Packing resizes the window to the new preferred size; the bounds are then clamped by
    // ScreenUtil.fitToScreen so the window stays on screen.
    SwingUtilities.windowForComponent(panel)?.let {
      it.pack()

      val newBounds = it.bounds
      ScreenUtil.fitToScreen(newBounds)
      it.bounds = newBounds
    }
  }

  /**
   * Converts the remote cursor and installs it on the panel through UIUtil.
   */
  private fun onCursor(it: LxCursor) {
    notifyListenersReceived(decrypt(-796512390 - 7750, 796512390 - 12721, 77909910227728L.toInt()), it)
    UIUtil.setCursor(panel, it.fromLx())
  }

  /**
   * The parameter model shadows the adapter's field and is the local component entry; the id is
   * not used.
   */
  private fun onLocalComponent(lf: Lifetime, id: LxLocalComponentId, model: LxLocalComponent) {
    bindLocalComponent(lf, model)
  }

  private fun onGraphicsConfiguration(it: RemoteGraphicsConfigurationModel) {
    updateRenderer()
  }

  /**
   * Moves and resizes the bound Swing component to the model rectangle, converted with fromLx,
   * then revalidates it.
   */
  private fun bindLocalComponentBounds(lcModel: LxLocalComponent, localComponent: java.awt.Component, bounds: LxRect) {
    val key = 127480161318005L.toInt()
    logger.trace {
      decrypt(1237038660 - (-30740).toChar().code, -1237038660 - -32525, key) + bounds +
      decrypt(1237038660 - (-30755).toChar().code, -1237038660 - -14963, key) + lcModel.location
    }
    notifyListenersReceived(
      decrypt(1237038660 - (-30723).toChar().code, -1237038660 - -25792, key) + lcModel.location +
      decrypt(1237038660 - (-30722).toChar().code, -1237038660 - -(-19837).toChar().code, key), bounds)
    localComponent.bounds = bounds.fromLx()
    localComponent.revalidate()
  }

  /**
   * Mirrors the model's visibility flag onto the bound Swing component, notifying listeners with a
   * name built from the entry's location.
   */
  private fun bindLocalComponentVisible(lcModel: LxLocalComponent, localComponent: java.awt.Component, v: Boolean) {
    val key = 87413002285316L.toInt()
    logger.trace {
      decrypt(1827902220 - 26584, -1827902220 - -29040, key) + v +
      decrypt(1827902220 - 26614, -1827902220 - -5226, key) + lcModel.location
    }
    notifyListenersReceived(
      decrypt(1827902220 - 26583, 1827902220 - 13339, key) + lcModel.location +
      decrypt(1827902220 - 26586, 1827902220 - 5091, key), v)
    localComponent.isVisible = v
  }

  /**
   * Wires every subscription when the adapter is built; all advises and listeners use the
   * constructor lifetime or a disposable nested in it.
   */
  init {
    model.minimumSize.advise(lifetime, ::onMinimumSize)
    model.maximumSize.advise(lifetime, ::onMaximumSize)
    model.preferredSize.advise(lifetime, ::onPreferredSize)
    model.cursor.advise(lifetime, ::onCursor)

    // Panel-side listeners that react to resizing and to parent changes, constructed from the
    // panel and, for the parent listener, the lifetime.
    panel.addComponentListener(LuxPanelResizeListener(panel))
    panel.addHierarchyListener(LuxPanelParentListener(lifetime, panel))

    // The listener is removed when the nested disposable is disposed, which happens when the
    // lifetime ends.
    resizingTimespan.addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        resizingQueue.setMergingTimeSpan(value.asInteger())
      }
    }, lifetime.createNestedDisposable())

    // view calls onLocalComponent for each existing and each added entry, giving each its own
    // lifetime that ends on removal.
    model.localComponents.view(lifetime, ::onLocalComponent)

    // Refreshes the renderer only on the transition to showing; other hierarchy changes and
    // becoming hidden are ignored.
    panel.addHierarchyListener {
      if ((it.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong()) != 0L && panel.isShowing) {
        updateRenderer()
      }
    }

    // Any value that is not a GraphicsConfiguration, including null, is ignored; otherwise its
    // converted form is stored in the model.
    panel.addPropertyChangeListener(
      decrypt(-2059371840 - -(-11383).toChar().code, -2059371840 - -(-6414).toChar().code, 67196998997059L.toInt())) {
      val key = 104508641333658L.toInt()
      val graphicsConfiguration = it.newValue as? GraphicsConfiguration ?: return@addPropertyChangeListener
      val model = graphicsConfiguration.toModel()
      logger.trace {
        decrypt(-797823090 + -(-7204).toChar().code, 797954160 - (-1663).toChar().code, key) + this.model +
        decrypt(-797823090 + -(-7205).toChar().code, -797823090 + -(-4021).toChar().code, key) + model
      }
      this.model.graphicsConfiguration.set(model)
    }
    // Display changes may arrive off the EDT, so the panel's configuration is read on the EDT and
    // skipped while the panel has none.
    addDisplayChangeListener(lifetime) {
      UIUtil.invokeLaterIfNeeded {
        val key = 109668031769556L.toInt()
        val gc = panel.graphicsConfiguration ?: return@invokeLaterIfNeeded
        val model = gc.toModel()
        logger.trace {
          decrypt(336849900 - 14834, 336849900 - 22021, key) + this.model +
          decrypt(336849900 - 14833, -336849900 - -21217, key) + model
        }
        this.model.graphicsConfiguration.set(model)
      }
    }
    // Every new configuration in the model, whether from the property listener or a display
    // change, refreshes the renderer.
    model.graphicsConfiguration.advise(lifetime, ::onGraphicsConfiguration)
  }

  companion object {
    /**
     * A 256-entry byte table indexed by the low byte of an entry's first character to pick the
     * offset subtracted from both starting keys.
     */
    private val decryptionOffsets = intArrayOf(
      171, 165, 190, 18, 57, 172, 179, 223, 210, 131, 72, 170, 151, 43, 157, 0,
      97, 1, 86, 92, 94, 239, 10, 243, 56, 247, 154, 100, 82, 244, 71, 37,
      45, 74, 109, 208, 8, 145, 238, 207, 128, 49, 162, 140, 222, 106, 245, 31,
      35, 188, 147, 70, 41, 102, 175, 251, 133, 3, 108, 240, 242, 178, 167, 155,
      111, 114, 91, 63, 196, 152, 88, 224, 132, 144, 180, 85, 181, 232, 250, 44,
      28, 230, 107, 217, 211, 115, 116, 216, 103, 23, 130, 137, 87, 204, 176, 138,
      2, 231, 20, 249, 248, 214, 198, 226, 68, 234, 236, 104, 124, 194, 193, 139,
      215, 118, 228, 27, 192, 227, 53, 36, 241, 252, 64, 38, 187, 121, 29, 141,
      201, 61, 54, 34, 113, 12, 182, 33, 219, 48, 253, 150, 212, 7, 62, 69,
      235, 76, 120, 206, 153, 205, 47, 117, 67, 123, 50, 136, 200, 6, 163, 173,
      135, 11, 90, 26, 191, 186, 168, 9, 25, 255, 21, 143, 161, 93, 65, 42,
      203, 166, 16, 233, 105, 80, 225, 39, 177, 19, 101, 89, 30, 220, 134, 142,
      126, 127, 158, 40, 197, 184, 59, 160, 95, 148, 146, 164, 5, 156, 185, 58,
      174, 81, 75, 195, 15, 52, 149, 79, 17, 213, 202, 229, 14, 122, 119, 159,
      77, 246, 4, 209, 13, 189, 110, 84, 237, 83, 55, 218, 169, 221, 96, 112,
      129, 22, 66, 51, 46, 183, 125, 32, 254, 99, 60, 24, 73, 78, 98, 199,
    )
    /**
     * Holds the entries as unpacked by the companion init; decryptedStrings caches each one after
     * its first decode.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Unpacks the two length-prefixed segments of the string table
    init {
      // Both arrays have 55 slots, so every slot computed by decrypt must lie below 55.
      val strings = arrayOfNulls<String>(55)
      var count = 0
      var data = ""
      var dataLength = data.length
      var partLength = 8
      var position = -1
      var key = 97
      var lastSegment = false
      while (true) {
        position++
        val chars = data.substring(position, position + partLength).toCharArray()
        var i = 0
        do {
          // The per-character mask cycles through seven values by position and is combined with
          // the current segment's key.
          val mask = when (i % 7) {
            0 -> 8
            1 -> 98
            2 -> 30
            3 -> 18
            4 -> 27
            5 -> 9
            else -> 87
          }
          chars[i] = (chars[i].code xor (key xor mask)).toChar()
          i++
        } while (i < chars.size)
        strings[count++] = String(chars).intern()
        position += partLength
        if (position < dataLength) {
          // After each part, the character at the current position gives the length of the next
          // part.
          partLength = data[position].code
          continue
        }
        if (lastSegment) break
        data = ""
        dataLength = data.length
        partLength = 29
        position = -1
        key = 70
        lastSegment = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(55)
    }

    // Decodes an entry of the string table on first use and caches it
    private fun decrypt(index: Int, seed: Int, key: Int): String {
      // The slot comes from the caller's index and key and a fixed constant, keeping only 16 bits;
      // each call site passes the same arguments every time, so it maps to one fixed entry.
      val slot = (index xor key xor 0x1a02) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // Example: with a low mixed byte of 16 and an offset of 200, evenKey is 16 - 200 = -184,
        // wrapped to 72.
        val offset = decryptionOffsets[chars[0].code and 0xff]
        val mixed = seed xor key
        // Even positions start from the low byte of seed xor key, odd positions from the next
        // byte, each reduced by the same offset modulo 256.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Two independent key streams alternate over the characters.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each character the key is rotated right by three bits within a byte and mixed
            // with the decoded character, so every later character depends on the earlier ones.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Cached and interned, so later calls with the same arguments return the same instance
        // without decoding again.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
