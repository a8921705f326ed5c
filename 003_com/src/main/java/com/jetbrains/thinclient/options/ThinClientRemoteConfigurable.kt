/*
 * Presents a settings page whose UI lives on a remote side inside the local settings dialog,
 * taking its id, name, weight, parent and project from a ConfigurableInfo. createComponent returns
 * a loading panel and registers a ConfigurableModel in the settings session; requestContent and
 * requestTopComponent then place request objects into that model and swap in the views the remote
 * side sends back. isModified, apply and reset fire signals on the same model. Subscriptions,
 * nested disposables and cache entries all hang on one Swing lifetime that disposeUIResources
 * ends. The dispose...IfPossible methods drop hidden, uncached views and clear their requests so
 * the next request fetches them again.
 */
package com.jetbrains.thinclient.options

import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.options.ex.Weighted
import com.intellij.openapi.options.newEditor.ConfigurableMarkerProvider
import com.intellij.openapi.options.newEditor.ConfigurableProjectProvider
import com.intellij.openapi.options.newEditor.ExternalUpdateRequest
import com.intellij.openapi.options.newEditor.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.AncestorListenerAdapter
import com.intellij.ui.ComponentUtil
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.put
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdclient.protocol.IPermittedModalities
import org.jetbrains.annotations.Contract
import java.awt.BorderLayout
import java.awt.Component
import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.SwingConstants
import javax.swing.event.AncestorEvent

/**
 * Each instance handles one ConfigurableInfo and one client session, and implements the dialog's
 * optional interfaces by reading fields of that info.
 */
class ThinClientRemoteConfigurable(
  private val settingsSession: RemoteSettingsSession,
  private val session: ClientAppSession,
  private val configurableInfo: ConfigurableInfo,
) : HierarchicalConfigurable,
    Weighted,
    Configurable.TopComponentProvider,
    Configurable.VariableProjectAppLevel,
    ConfigurableProjectProvider,
    ConfigurableMarkerProvider,
    Configurable.NoScroll,
    Configurable.NoMargin,
    Configurable.ClassCastChecker,
    SearchableConfigurable,
    RemoteConfigurableMarker {

  /**
   * Nested under the settings manager's lifetime for this session, so it ends when that one does
   * or when disposeUIResources terminates it.
   */
  private val mySwingComponentLifetimeDefinition: LifetimeDefinition =
    ThinClientRemoteSettingsManager.getInstance(session).defineNestedLifetime()
  private val mySwingComponentLifetime: Lifetime
    get() = mySwingComponentLifetimeDefinition.lifetime

  /**
   * Stays null until createComponent runs. While it is null, the request methods throw
   * IllegalStateException, isModified returns false, and apply and reset return without doing
   * anything.
   */
  private var myConfigurableModel: ConfigurableModel? = null

  private var myLoadingPanel: JBLoadingPanel? = null
  /**
   * The view currently shown in the loading panel. setLoadedContent sets it and
   * removeLoadedContent or disposeContentComponentIfPossible clears it. The termination handler
   * uses it to find the cache entry to remove.
   */
  internal var myLoadingPanelContent: JComponent? = null
    internal set

  /**
   * While true, disposeContentComponentIfPossible keeps the received content in place.
   */
  internal var isLoadingPanelVisible = false

  internal var myTopComponent: JComponent? = null
    internal set

  /**
   * Lazy, so a panel is built only for top component providers. For any other configurable its
   * value is null and getCenterComponent throws.
   */
  private val myTopComponentPanel = lazy { if (isAvailable()) JPanel(BorderLayout()) else null }
  /**
   * Kept current by the ancestor listener added in createComponent. It stops
   * disposeTopComponentIfPossible from removing a top component the user can still see.
   */
  private var isTopComponentPanelVisible = false

  // controller passed in by the settings dialog
  private var localTopComponentController: Configurable.TopComponentController? = null
  // controller model received from the remote side
  private var remoteTopComponentControllerModel: TopComponentControllerModel? = null

  /**
   * Makes sure the remote controller properties are advised only once per link. Termination and
   * disposeTopComponentIfPossible clear it so a newly received controller model can be linked
   * again.
   */
  private var isRemoteTopComponentControllerLinked = false

  /**
   * When set, these replace the info's ids in getId and getParentId. The ConfigurableModel and its
   * session entry are still keyed by configurableInfo.id.
   */
  private var overriddenId: String? = null
  private var overriddenParentId: String? = null

  /**
   * The project cache comes from getProject, which reads only the constructor's configurableInfo,
   * so it can be resolved here during construction.
   */
  internal val directTransferComponentsCache = ThinClientRemoteSettingsManager.getInstance(session)
    .getDirectTransferComponentsCache(project)

  init {
    // Removes both received views from the shared cache, so the cache keeps no component of a
    // configurable whose UI has been disposed.
    mySwingComponentLifetime.onTermination {
      // drop the Swing components from the direct transfer cache once the lifetime ends
      LOG.trace(decodeString(823906020 + 1512, 823906020 + 4467, 66723140855529L.toInt()) + id)
      myLoadingPanelContent?.let { directTransferComponentsCache.remove(it) }
      myTopComponent?.let { directTransferComponentsCache.remove(it) }

      isRemoteTopComponentControllerLinked = false
    }
  }

  /**
   * Overrides the ID returned by [getId].
   */
  fun overrideId(newId: String) {
    overriddenId = newId
  }

  /**
   * Overrides the parent ID returned by [getParentId].
   */
  fun overrideParentId(newParentId: String) {
    overriddenParentId = newParentId
  }

  override fun getId(): String {
    return overriddenId ?: configurableInfo.id
  }

  override fun createComponent(): JComponent? {
    // Allows protocol messages to be pumped under the current modality, so replies from the remote
    // side can arrive while the settings dialog is modal.
    IPermittedModalities.getInstance().allowPumpProtocolUnderCurrentModality()

    // The panel's disposable is nested in the Swing lifetime, so terminating that lifetime
    // disposes the panel.
    val loadingPanel = JBLoadingPanel(BorderLayout(), mySwingComponentLifetime.createNestedDisposable())
    loadingPanel.name = decodeString(1219213140 - 20350, -1219213140 - -(-29073).toChar().code, 122038419936761L.toInt())
    myLoadingPanel = loadingPanel

    // The loading indicator stays visible until setLoadedContent stops it when the remote content
    // arrives.
    loadingPanel.startLoading()

    // The listener receives this instance. It is the only ancestor listener this class puts on the
    // loading panel.
    loadingPanel.addAncestorListener(ThinClientRemoteConfigurableCreateComponentClosure(this))

    val topComponentPanel = if (isAvailable()) {
      myTopComponentPanel.value
    }
    else {
      null
    }

    // The listener runs only when the panel exists. It tracks whether the top component panel is
    // currently in a visible hierarchy.
    topComponentPanel?.addAncestorListener(
      object : AncestorListenerAdapter() {
        override fun ancestorAdded(event: AncestorEvent) {
          isTopComponentPanelVisible = true
        }

        override fun ancestorRemoved(event: AncestorEvent) {
          isTopComponentPanelVisible = false
        }
      }
    )

    // The model is keyed by the info id, not by an overridden id.
    val model = ConfigurableModel(configurableInfo.id)

    // notify every listener that UI state is changed
    model.isModified.advise(mySwingComponentLifetime) {
      // Each change of the remote modified flag asks every ExternalUpdateRequest subscriber to
      // update, passing this configurable, so the dialog queries isModified again.
      ApplicationManager.getApplication().messageBus.syncPublisher(ExternalUpdateRequest.TOPIC).requestUpdate(this)
    }

    myConfigurableModel = model

    // The lifetime-bound put removes this entry from the session map when the Swing lifetime
    // terminates.
    settingsSession.configurablesModels.put(mySwingComponentLifetime, configurableInfo.id, model)
    // Only the loading panel is returned here. The real content is attached later by
    // requestContent.
    return loadingPanel
  }

  /**
   * Requires createComponent to have run first. A non-null contentComponent means a request is
   * already pending or answered, so repeated calls do nothing until
   * disposeContentComponentIfPossible resets it to null.
   */
  internal fun requestContent() {
    val model = myConfigurableModel ?: throw IllegalStateException()

    if (model.contentComponent.value != null) {
      // already called
      return
    }

    val request = ConfigurableComponent()
    // The handler is subscribed before the request is set into the model, so no reply can be
    // missed. It handles only the first content. A remote control becomes a view bound to the
    // Swing lifetime, an empty content gets the locally built default, and any other type throws.
    request.content.adviseOnce(mySwingComponentLifetime) { contentModel ->
      val content = when (contentModel) {
        is BeControlConfigurableComponentContent -> contentModel.beControl.getView(mySwingComponentLifetime)
        is EmptyConfigurableComponentContent -> createDefaultContent()
        else -> throw IllegalStateException(
          decodeString(115472670 - (-31830).toChar().code, -115472670 - -(-31287).toChar().code, 140329581889356L.toInt()) +
          contentModel::class.java
        )
      }

      LOG.trace(decodeString(115472670 - (-31831).toChar().code, -115472670 - -(-12635).toChar().code, 140329581889356L.toInt()) + id)

      // The view goes to the front of the shared cache together with a closure object that holds
      // this instance.
      directTransferComponentsCache.putAsFirst(
        content, ThinClientRemoteConfigurableRequestContentClosure1x1(this)
      )

      val loadingPanel = myLoadingPanel ?: throw IllegalStateException()
      // This swaps the loading indicator for the received view.
      loadingPanel.setLoadedContent(content)
    }

    model.contentComponent.set(request)
  }

  /**
   * Works like requestContent. The remote side answers with two separate values, the top component
   * view and a controller model, and each is handled once.
   */
  internal fun requestTopComponent() {
    val model = myConfigurableModel ?: throw IllegalStateException()

    if (model.topComponentModel.value != null) {
      // already called
      return
    }

    val request = TopComponentModel()

    request.topComponent.adviseOnce(mySwingComponentLifetime) {
      // The top component view is bound to the Swing lifetime, so it is released when that
      // lifetime ends.
      val component = it.getView(mySwingComponentLifetime)
      myTopComponent = component

      LOG.trace(decodeString(-76413810 - -(-23603).toChar().code, -76413810 - -(-19481).toChar().code, 42133552798308L.toInt()) + id)

      directTransferComponentsCache.putAsFirst(component, ThinClientRemoteConfigurableRequestTopComponentClosure1x1(this))

      // set requested top component
      myTopComponentPanel.value?.let { panel ->
        panel.add(component, decodeString(-76413810 - -(-23623).toChar().code, -76413810 - -(-31285).toChar().code, 42133552798308L.toInt()))
        // If the panel is null because this configurable is not a top component provider, the
        // error call throws instead of dropping the view.
        panel.revalidate()
      } ?: error(decodeString(-76413810 - -(-23606).toChar().code, -76413810 - -(-22998).toChar().code, 42133552798308L.toInt()))
    }

    request.topComponentControllerModel.adviseOnce(mySwingComponentLifetime) { topComponentControllerModel ->
      remoteTopComponentControllerModel = topComponentControllerModel

      // Linking needs both this controller model and the local controller from getCenterComponent.
      // Whichever arrives second completes the link.
      tryToLinkRemoteTopComponentController()
    }

    model.topComponentModel.set(request)
  }

  private fun JBLoadingPanel.setLoadedContent(content: JComponent) {
    // The loading indicator is stopped before the view is added. The view is also recorded so the
    // dispose logic can find it later.
    stopLoading()
    myLoadingPanelContent = content
    add(content, decodeString(860998830 + (-30983).toChar().code, -860998830 - 32563, 32200230855051L.toInt()))
    content.revalidate()
  }

  private fun JBLoadingPanel.removeLoadedContent() {
    myLoadingPanelContent?.let { myLoadingPanel?.contentPanel?.remove(it) }
    myLoadingPanelContent = null
    // Loading is restarted so that a later requestContent shows the indicator again until new
    // content arrives.
    startLoading()
  }

  /**
   * Builds the content for an empty remote reply. With no children it returns a centered message
   * panel with an 800 by 600 preferred size, scaled by JBUI. With children it returns a title plus
   * one link per non-null child, wrapped in a scroll pane that never scrolls horizontally.
   */
  private fun createDefaultContent(): JComponent {
    val panel = BorderLayoutPanel()
    panel.border = JBUI.Borders.empty(11, 16, 16, 16)

    val children = configurableInfo.children
    if (children.isNullOrEmpty()) {
      val titleComponent = JLabel(
        IdeBundle.message(decodeString(679335810 + 15637, 679335810 + (-23371).toChar().code, 3599861950138L.toInt())),
        SwingConstants.CENTER
      )
      panel.add(decodeString(679335810 + 15639, 679335810 + 24325, 3599861950138L.toInt()), titleComponent)

      panel.preferredSize = JBUI.size(800, 600)
      return panel
    }

    // The description is shown when present, otherwise the display name.
    val description = configurableInfo.description ?: configurableInfo.displayName
    val titleComponent = JLabel(description)
    panel.addToTop(titleComponent)

    val centerPanel = JPanel()
    centerPanel.layout = BoxLayout(centerPanel, BoxLayout.Y_AXIS)
    centerPanel.add(Box.createVerticalStrut(10))
    panel.add(centerPanel, decodeString(679335810 + 15639, 679335810 + 24325, 3599861950138L.toInt()))

    for (child in children) {
      if (child == null) continue

      // A click looks up the child by id for this project and asks the enclosing SettingsEditor to
      // select it. A missing configurable only logs a warning, and with no editor ancestor nothing
      // happens.
      val actionLink = ActionLink(child.displayName) {
        // open the child configurable in the enclosing settings editor
        val existingConfigurable = ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session)
          .getConfigurableFromId(project, child.id)
        if (existingConfigurable == null) {
          LOG.warn(
            decodeString(1930530030 + 28304, 1930530030 + 22122, 78187515201868L.toInt()) + child.id +
            decodeString(1930530030 + 28305, 1930530030 + 14811, 78187515201868L.toInt())
          )
          return@ActionLink
        }

        val parentComponent = ComponentUtil.getParentOfType(SettingsEditor::class.java, panel)
        parentComponent?.select(existingConfigurable)
      }

      actionLink.border = JBUI.Borders.empty(1, 17, 3, 1)
      centerPanel.add(actionLink)
    }

    return ScrollPaneFactory.createScrollPane(
      /* view = */ panel,
      /* withoutBorder = */ true
    ).also { scrollPane ->
      scrollPane.horizontalScrollBarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
    }
  }

  override fun isModified(): Boolean {
    // The signal asks the remote side to recompute the flag, but the returned value is the one
    // held now. A later change reaches the dialog through the isModified listener set up in
    // createComponent.
    myConfigurableModel?.checkIsModified?.fire()

    val model = myConfigurableModel ?: return false
    return model.isModified.value
  }

  override fun apply() {
    // Does nothing before createComponent.
    myConfigurableModel?.apply?.fire(Unit) ?: return
  }

  override fun reset() {
    val model = myConfigurableModel ?: return

    // reset only once content has been received
    model.contentComponent.value?.content?.valueOrNull ?: return

    model.reset.fire(Unit)
  }

  override fun disposeUIResources() {
    // Ending the lifetime runs the termination handler in init, removes the session model entry,
    // disposes the loading panel's disposable and cancels every advise made with this lifetime.
    mySwingComponentLifetimeDefinition.terminate()
  }

  @Contract(pure = true)
  @NlsContexts.ConfigurableName
  override fun getDisplayName(): String {
    return configurableInfo.displayName
  }

  override fun getParentId(): String? {
    return overriddenParentId ?: configurableInfo.parentId
  }

  /**
   * A non-null child is wrapped together with this configurable in a composite. A null child
   * returns this configurable unchanged.
   */
  override fun addChild(configurable: Configurable?): HierarchicalConfigurable {
    return if (configurable != null) {
      ThinClientCompositeConfigurableWrapper(this, configurable)
    }
    else {
      // nothing to add
      this
    }
  }

  override fun isAvailable(): Boolean {
    return configurableInfo.isTopComponentProvider
  }

  /**
   * Stores the dialog's controller and tries to link it. It throws IllegalStateException when this
   * configurable is not a top component provider.
   */
  override fun getCenterComponent(controller: Configurable.TopComponentController): Component {
    this.localTopComponentController = controller
    tryToLinkRemoteTopComponentController()
    return myTopComponentPanel.value ?: throw IllegalStateException()
  }

  /**
   * Returns early until both sides are present, and returns if already linked. The remote left
   * component is shown as a view, and null is passed through as null. The progress and project
   * flags are forwarded to the local controller on each change.
   */
  private fun tryToLinkRemoteTopComponentController() {
    val localController = localTopComponentController ?: return
    val remoteControllerModel = remoteTopComponentControllerModel ?: return

    if (isRemoteTopComponentControllerLinked) {
      return
    }

    isRemoteTopComponentControllerLinked = true

    remoteControllerModel.topLeftComponent.advise(mySwingComponentLifetime) { leftRdComponent ->
      val leftComponent = leftRdComponent?.getView(mySwingComponentLifetime)
      localController.setLeftComponent(leftComponent)
    }

    remoteControllerModel.showProgress.advise(mySwingComponentLifetime, localController::showProgress)
    remoteControllerModel.showProject.advise(mySwingComponentLifetime, localController::showProject)
  }

  /**
   * Leaves the content alone while it is cached or visible. Otherwise it removes the view and sets
   * contentComponent back to null, which lets the next requestContent send a new request.
   */
  internal fun disposeContentComponentIfPossible() {
    val currentContent = myLoadingPanelContent ?: return

    if (directTransferComponentsCache.contains(currentContent)) {
      return
    }

    if (isLoadingPanelVisible) {
      return
    }

    LOG.trace(decodeString(947505030 - 27544, 947505030 - 20663, 92716406499784L.toInt()) + id)

    myLoadingPanel?.removeLoadedContent()
    myLoadingPanelContent = null

    myConfigurableModel?.contentComponent?.set(null)
  }

  /**
   * Uses the same guards as content disposal, but checks the top panel's visibility. It also
   * clears the link flag so the controller model that comes with the next top component request is
   * linked again.
   */
  internal fun disposeTopComponentIfPossible() {
    val currentTopComponent = myTopComponent ?: return

    if (directTransferComponentsCache.contains(currentTopComponent)) {
      return
    }

    if (isTopComponentPanelVisible) {
      return
    }

    LOG.trace(decodeString(178779480 + 17566, -178779480 - 30135, 63174852742097L.toInt()) + id)

    myTopComponent?.let { topComponent ->
      myTopComponentPanel.value?.remove(topComponent)
    }
    myTopComponent = null

    myConfigurableModel?.topComponentModel?.set(null)

    isRemoteTopComponentControllerLinked = false
  }

  override fun getWeight(): Int {
    return configurableInfo.weight
  }

  override fun isProjectLevel(): Boolean {
    // Any projectId counts as project level, even if toProject cannot resolve it.
    return configurableInfo.projectId != null
  }

  override fun getProject(): Project? {
    return configurableInfo.projectId?.toProject()
  }

  /**
   * Only stored here for the dialog and returned by getMarkerText. This class never reads it
   * otherwise.
   */
  private var markerText: String? = null

  override fun getMarkerText(): String? {
    return markerText
  }

  override fun setMarkerText(text: String?) {
    this.markerText = text
  }

  override fun <T> tryToCast(type: Class<T>): Boolean {
    // A match requires the exact class name reported by the remote side, so a supertype or
    // interface of that class does not match.
    return configurableInfo.className == type.name
  }

  companion object {
    /**
     * There are 27 slots shared by both tables. decodedStrings caches each entry once it has been
     * unmasked.
     */
    private val encodedStrings = arrayOfNulls<String>(27)
    private val decodedStrings = arrayOfNulls<String>(27)

    init {
      // The second table is written starting at the slot where the first one stopped.
      val count = unpackStrings("", 15, 10, 0)
      unpackStrings("", 8, 4, count)
    }

    private val LOG: Logger = Logger.getInstance(ThinClientRemoteConfigurable::class.java)

    // splits a packed table into length-prefixed entries and unmasks each of them
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, start: Int): Int {
      var index = start
      var length = firstLength
      var position = 0
      while (true) {
        val chars = packed.substring(position, position + length).toCharArray()
        var j = 0
        do {
          val mask = when (j % 7) {
            0 -> 4
            1 -> 50
            2 -> 26
            3 -> 45
            4 -> 126
            5 -> 83
            else -> 109
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
          j++
        } while (j < chars.size)
        encodedStrings[index++] = String(chars).intern()
        position += length
        if (position >= packed.length) {
          return index
        }
        length = packed[position].code
        position++
      }
    }

    // resolves a masked string constant by its slot, caching the result
    private fun decodeString(selector: Int, seed: Int, salt: Int): String {
      // The slot comes from selector xor salt xor 0x322a, cut to 16 bits, and it must fall within
      // the 27 filled entries.
      val slot = (selector xor salt xor 0x322a) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the first masked char selects a fixed offset that both keys are reduced
        // by.
        val offset = when (chars[0].code and 0xff) {
          0 -> 41
          1 -> 94
          2 -> 206
          3 -> 107
          4 -> 54
          5 -> 214
          6 -> 217
          7 -> 58
          8 -> 14
          9 -> 163
          10 -> 228
          11 -> 168
          12 -> 35
          13 -> 78
          14 -> 207
          15 -> 152
          16 -> 252
          17 -> 22
          18 -> 162
          19 -> 139
          20 -> 158
          21 -> 182
          22 -> 132
          23 -> 46
          24 -> 184
          25 -> 180
          26 -> 178
          27 -> 70
          28 -> 137
          29 -> 49
          30 -> 157
          31 -> 204
          32 -> 51
          33 -> 23
          34 -> 164
          35 -> 250
          36 -> 218
          37 -> 225
          38 -> 153
          39 -> 183
          40 -> 109
          41 -> 122
          42 -> 121
          43 -> 251
          44 -> 44
          45 -> 185
          46 -> 223
          47 -> 119
          48 -> 89
          49 -> 63
          50 -> 102
          51 -> 140
          52 -> 108
          53 -> 128
          54 -> 181
          55 -> 129
          56 -> 161
          57 -> 104
          58 -> 222
          59 -> 193
          60 -> 211
          61 -> 116
          62 -> 71
          63 -> 2
          64 -> 93
          65 -> 254
          66 -> 95
          67 -> 230
          68 -> 174
          69 -> 213
          70 -> 65
          71 -> 210
          72 -> 130
          73 -> 73
          74 -> 146
          75 -> 112
          76 -> 147
          77 -> 240
          78 -> 173
          79 -> 75
          80 -> 238
          81 -> 92
          82 -> 45
          83 -> 59
          84 -> 69
          85 -> 84
          86 -> 97
          87 -> 111
          88 -> 20
          89 -> 30
          90 -> 25
          91 -> 179
          92 -> 91
          93 -> 209
          94 -> 154
          95 -> 248
          96 -> 18
          97 -> 38
          98 -> 88
          99 -> 200
          100 -> 245
          101 -> 188
          102 -> 17
          103 -> 66
          104 -> 67
          105 -> 74
          106 -> 86
          107 -> 226
          108 -> 117
          109 -> 235
          110 -> 141
          111 -> 202
          112 -> 186
          113 -> 16
          114 -> 4
          115 -> 133
          116 -> 194
          117 -> 208
          118 -> 236
          119 -> 233
          120 -> 3
          121 -> 7
          122 -> 8
          123 -> 9
          124 -> 246
          125 -> 47
          126 -> 135
          127 -> 90
          128 -> 126
          129 -> 232
          130 -> 32
          131 -> 220
          132 -> 171
          133 -> 34
          134 -> 77
          135 -> 19
          136 -> 72
          137 -> 37
          138 -> 42
          139 -> 224
          140 -> 21
          141 -> 192
          142 -> 203
          143 -> 205
          144 -> 113
          145 -> 215
          146 -> 151
          147 -> 237
          148 -> 231
          149 -> 82
          150 -> 33
          151 -> 62
          152 -> 103
          153 -> 149
          154 -> 241
          155 -> 48
          156 -> 255
          157 -> 166
          158 -> 80
          159 -> 50
          160 -> 99
          161 -> 160
          162 -> 191
          163 -> 196
          164 -> 249
          165 -> 15
          166 -> 155
          167 -> 27
          168 -> 83
          169 -> 1
          170 -> 195
          171 -> 172
          172 -> 53
          173 -> 39
          174 -> 148
          175 -> 201
          176 -> 118
          177 -> 110
          178 -> 101
          179 -> 79
          180 -> 169
          181 -> 221
          182 -> 68
          183 -> 64
          184 -> 28
          185 -> 227
          186 -> 142
          187 -> 167
          188 -> 6
          189 -> 56
          190 -> 55
          191 -> 239
          192 -> 165
          193 -> 243
          194 -> 144
          195 -> 13
          196 -> 123
          197 -> 0
          198 -> 143
          199 -> 150
          200 -> 52
          201 -> 134
          202 -> 131
          203 -> 40
          204 -> 120
          205 -> 175
          206 -> 177
          207 -> 234
          208 -> 187
          209 -> 229
          210 -> 11
          211 -> 85
          212 -> 36
          213 -> 57
          214 -> 247
          215 -> 26
          216 -> 145
          217 -> 115
          218 -> 31
          219 -> 105
          220 -> 12
          221 -> 96
          222 -> 61
          223 -> 60
          224 -> 100
          225 -> 127
          226 -> 242
          227 -> 138
          228 -> 190
          229 -> 156
          230 -> 125
          231 -> 199
          232 -> 124
          233 -> 81
          234 -> 136
          235 -> 98
          236 -> 176
          237 -> 159
          238 -> 114
          239 -> 87
          240 -> 170
          241 -> 253
          242 -> 5
          243 -> 212
          244 -> 197
          245 -> 43
          246 -> 189
          247 -> 216
          248 -> 106
          249 -> 24
          250 -> 29
          251 -> 244
          252 -> 10
          253 -> 76
          254 -> 198
          else -> 219
        }
        val combined = seed xor salt
        // The low byte of seed xor salt minus the offset, wrapped into 0..255. For example, 10
        // minus 41 is -31, which becomes 225.
        var evenKey = (combined and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((combined and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each char, its key is rotated right 3
        // bits within a byte and XORed with the decoded char, so 0x01 rotates to 0x20. Every char
        // therefore depends on all earlier chars at the same parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
