/*
 * Connects the backend's settings configurables to the remote settings protocol model of one
 * client session, so that a remote client can show, edit, apply and cancel them. `bind` first runs
 * a closure on the EDT and then listens for dynamic plugin events. `requestRefresh` merges
 * repeated requests into one EDT pass of `refreshRemoteSettingsModel`. That pass either installs a
 * fresh session from `createNewSession`, or marks the current session for disposal and waits until
 * it reports it can be disposed. Inside a session, each configurable model the client opens gets a
 * cached Swing component, which is transferred to the client and disposed together with the others
 * on apply or cancel. Log texts and the window key are decoded lazily from encoded tables by the
 * shared `unmaskChunk` and `decryptString` helpers at the end.
 */
package com.jetbrains.rdserver.options

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.DataManager
import com.intellij.ide.plugins.DynamicPluginListener
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.ConfigurableCardPanel
import com.intellij.openapi.options.ex.Settings
import com.intellij.openapi.options.newEditor.SettingsTreeView
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ArgPacker as ReflectiveCalls
import com.jetbrains.codeWithMe.model.RemoteSettingsModel
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.lux.util.createDirectTransferComponent
import java.lang.reflect.InvocationTargetException
import java.util.IdentityHashMap
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One instance serves one client session and an optional project; every subscription and coroutine
 * it starts is scoped to `lifetime`.
 */
class BackendRemoteSettingsHost(
  private val lifetime: Lifetime,
  private val project: Project?,
  internal val session: ClientAppSession,
) {

  /**
   * Property initializers run in declaration order, so the masks, offsets and unpacked strings
   * must come before `SETTINGS_HOST_WINDOW_KEY`, whose initializer already calls `decodeString`.
   */
  companion object {
    // Encoded string table: unpacked once, entries decoded on first use.
    private val CHUNK_MASKS = intArrayOf(123, 4, 34, 104, 30, 89, 108)
    /**
     * Has 256 entries because `decryptString` indexes it with the low byte of an encoded string's
     * first character, and every possible byte must have an entry.
     */
    private val STRING_OFFSETS = intArrayOf(
      181, 159, 123, 171, 146, 139, 206, 223, 16, 108, 247, 8, 106, 47, 74, 89,
      5, 229, 224, 151, 36, 42, 33, 107, 161, 254, 173, 117, 138, 79, 183, 98,
      137, 243, 160, 211, 41, 248, 213, 68, 116, 202, 184, 18, 97, 11, 226, 131,
      175, 112, 75, 57, 142, 165, 134, 73, 145, 54, 250, 238, 132, 101, 136, 205,
      221, 141, 172, 113, 53, 228, 197, 133, 62, 93, 177, 203, 27, 227, 38, 178,
      109, 180, 188, 60, 240, 217, 154, 104, 185, 179, 83, 149, 127, 135, 153, 40,
      144, 103, 125, 90, 129, 96, 209, 119, 91, 69, 246, 216, 225, 17, 121, 176,
      71, 128, 143, 56, 76, 86, 253, 174, 193, 195, 168, 230, 12, 95, 3, 155,
      7, 43, 114, 237, 81, 212, 231, 66, 157, 222, 24, 219, 85, 115, 10, 255,
      63, 232, 182, 158, 190, 65, 77, 100, 32, 239, 196, 204, 87, 245, 118, 234,
      23, 210, 4, 111, 218, 150, 169, 189, 78, 242, 120, 194, 48, 152, 46, 156,
      64, 20, 82, 220, 70, 31, 19, 39, 124, 49, 251, 44, 140, 61, 164, 88,
      21, 37, 6, 1, 80, 50, 59, 51, 99, 126, 72, 9, 14, 25, 35, 241,
      34, 233, 214, 198, 162, 147, 0, 26, 28, 130, 192, 199, 45, 67, 207, 208,
      163, 22, 249, 200, 58, 235, 244, 15, 122, 236, 92, 52, 187, 102, 215, 252,
      170, 148, 13, 94, 30, 84, 55, 2, 29, 167, 191, 201, 110, 166, 186, 105,
    )
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * A cache parallel to `encodedStrings`, so each entry is decrypted once and the same interned
     * string is returned afterwards.
     */
    private val decodedStrings = arrayOfNulls<String>(30)

    val SETTINGS_HOST_WINDOW_KEY: Key<Boolean> =
      Key.create(decodeString(-1041482220 - 19180, 1041482220 + 23394, 76724254265794L.toInt()))
    internal val LOG = logger<BackendRemoteSettingsHost>()

    // Two packed pools, each a sequence of length-prefixed masked chunks.
    private fun unpackStrings(): Array<String?> {
      // Walks the pools as described below; `strings` has room for 30 entries, matching
      // `decodedStrings`.
      val strings = arrayOfNulls<String>(30)
      var count = 0
      var pool = ""
      var poolLength = pool.length
      var chunkLength = 8
      // Starting at -1 lets the `position++` at the top of the loop serve both the first chunk,
      // which has no length prefix, and every later chunk, whose length character it skips.
      var position = -1
      var chunkKey = 7
      var lastPool = false
      while (true) {
        position++
        val chunk = pool.substring(position, position + chunkLength).toCharArray()
        unmaskChunk(chunk, chunkKey, CHUNK_MASKS)
        strings[count++] = String(chunk).intern()
        position += chunkLength
        if (position < poolLength) {
          chunkLength = pool[position].code
        }
        else if (!lastPool) {
          pool = ""
          poolLength = pool.length
          chunkLength = 11
          position = -1
          chunkKey = 25
          lastPool = true
        }
        else {
          return strings
        }
      }
    }

    /**
     * The slot is the low 16 bits of `selector xor salt xor 0x22f1` and must fall in 0..29. For
     * example, selector 5 with salt 0x22f0 gives 5 xor 1 = 4. The decryption seed is `seed xor
     * salt`.
     */
    private fun decodeString(selector: Int, seed: Int, salt: Int): String {
      val index = (selector xor salt xor 0x22f1) and 0xffff
      if (decodedStrings[index] == null) {
        decodedStrings[index] = decryptString(encodedStrings[index]!!, STRING_OFFSETS, seed xor salt)
      }
      return decodedStrings[index]!!
    }
  }

  /**
   * Identifies this host's entry in `remoteSettingsSessions`; with no project, the key is built
   * from a null project id.
   */
  internal val key: RemoteSettingsSessionKey = RemoteSettingsSessionKey(project?.rdProjectId)

  /**
   * Re-read from `session.protocol` on every access instead of being stored.
   */
  internal val model: RemoteSettingsModel get() = session.protocol.remoteSettingsModel

  /**
   * True while a refresh coroutine is queued but has not started yet.
   */
  private val isRefreshRequested = AtomicBoolean(false)
  /**
   * Keyed by identity, so configurables with their own `equals` still get separate entries; holds
   * the created components until `disposeComponents` runs.
   */
  private val initializedConfigurables = IdentityHashMap<Configurable, JComponent>()

  /**
   * With `createIfNeeded` false, a configurable that has no component yet gives null and nothing
   * is created.
   */
  internal fun getComponent(configurable: Configurable, createIfNeeded: Boolean): JComponent? {
    val component = initializedConfigurables.get(configurable)

    if (component == null && createIfNeeded) {
      val component1 = ConfigurableCardPanel.createConfigurableComponent(configurable)
      initializedConfigurables[configurable] = component1
      return component1
    }

    return component
  }

  /**
   * Calls `disposeUIResources` on each configurable that got a component, then empties the map, so
   * the next `getComponent` builds a fresh component.
   */
  private fun disposeComponents() {
    initializedConfigurables.keys.forEach {
      it.disposeUIResources()
    }
    initializedConfigurables.clear()
  }

  /**
   * Subscribing happens only after the EDT closure has finished; the message bus connection is
   * tied to a nested disposable of `lifetime`, so it ends with the host.
   */
  fun bind(): Job = lifetime.coroutineScope.launch {
    withContext(Dispatchers.EDT, BackendRemoteSettingsHostBindClosure1x1(this@BackendRemoteSettingsHost))
    ApplicationManager.getApplication().messageBus.connect(lifetime.createNestedDisposable())
      .subscribe(DynamicPluginListener.TOPIC, BackendRemoteSettingsHostBindClosure1x2(this@BackendRemoteSettingsHost))
  }

  /**
   * If a refresh is already queued, the call returns at once, so a burst of calls produces one
   * refresh.
   */
  internal fun requestRefresh() {
    if (!isRefreshRequested.compareAndSet(false, true)) {
      return
    }

    lifetime.coroutineScope.launch(Dispatchers.EDT) {
      // The flag is cleared before refreshing, so a request that arrives during the refresh queues
      // one more pass instead of being lost.
      isRefreshRequested.set(false)
      refreshRemoteSettingsModel()
    }
  }

  /**
   * Three cases. With no session, a new one is created. With a session that can be disposed, it is
   * replaced. Otherwise the session is marked as planned for disposal once, and `requestRefresh`
   * is called when `canBeDisposed` turns true, which then takes the replace path. If the session
   * is already marked, only a trace is written.
   */
  private suspend fun refreshRemoteSettingsModel() {
    val salt = 11596424959644L.toInt()

    val session = model.remoteSettingsSessions[key]
    if (session == null) {
      LOG.trace(decodeString(13238070 + 30008, -13238070 - 7954, salt))
      model.remoteSettingsSessions[key] = createNewSession()
      return
    }

    if (session.canBeDisposed.value) {
      LOG.trace(decodeString(13238070 + 30003, -13238070 - 22786, salt))
      model.remoteSettingsSessions[key] = createNewSession()
      return
    }

    if (!session.plannedToDispose.value) {
      LOG.trace(decodeString(13238070 + 30002, 13238070 + 15338, salt))
      session.plannedToDispose.set(true)
      // This listener is registered only on the first pass that marks the session, so repeated
      // refreshes do not stack listeners.
      session.canBeDisposed.advise(lifetime) { canBeDisposed: Boolean ->
        LOG.trace(decodeString(324922530 + 52900, -324922530 - 44124, 105368757639587L.toInt()) + canBeDisposed)
        if (canBeDisposed) {
          LOG.trace(decodeString(324922530 + 52901, 324922530 + 53228, 105368757639587L.toInt()))
          requestRefresh()
        }
      }
    }
    else {
      LOG.trace(decodeString(13238070 + 30005, 13238070 + 29170, salt))
    }
  }

  /**
   * Runs on the default dispatcher. A session that is not the controller gets an empty session
   * with no listeners, so only the controller can edit settings.
   */
  internal suspend fun createNewSession(): RemoteSettingsSession = withContext(Dispatchers.Default) {
    if (!session.isController) {
      return@withContext RemoteSettingsSession(emptyList(), emptyList())
    }

    val configurablesStorage = BackendConfigurablesStorage(project)
    val sessionModel = RemoteSettingsSession(
      configurablesStorage.configurablesInfos,
      configurablesStorage.groupInfos,
    )

    // Filled by `initConfigurableModelFor` with each configurable the client opens; apply checks
    // these and applies the changed ones, and both apply and cancel empty the set.
    val configurablesToApplyOrCheck = mutableSetOf<UnnamedConfigurable>()
    val group = BackendRemoteSettingsHostCreateNewSessionGroupClosure2x1(configurablesStorage)

    val mySettings = BackendRemoteSettingsHostCreateNewSessionMySettingsClosure2x1(
      sessionModel, this@BackendRemoteSettingsHost, configurablesToApplyOrCheck, listOf(group))

    // A panel with no content that serves as the data context component of transferred UI: a
    // lookup of `Settings.KEY` through it yields `mySettings`. The provider is registered only
    // while `lifetime` is alive and is removed when it ends.
    val dataContextPanel = JPanel()
    lifetime.bracketIfAlive({
      DataManager.registerDataProvider(dataContextPanel) { dataId: String? ->
        if (Settings.KEY.`is`(dataId)) {
          return@registerDataProvider mySettings
        }
        null
      }
    }, {
      DataManager.removeDataProvider(dataContextPanel)
    })

    // Changes are applied before the set is cleared and the components are disposed, because
    // `applyChangesIfNeed` reads `isModified` from configurables whose UI must still be live.
    sessionModel.apply.advise(lifetime) {
      applyChangesIfNeed(configurablesToApplyOrCheck)
      configurablesToApplyOrCheck.clear()
      disposeComponents()
    }

    // Cancel drops the collected configurables and their components without applying anything.
    sessionModel.cancel.advise(lifetime) {
      configurablesToApplyOrCheck.clear()
      disposeComponents()
    }

    // The spotlights manager is created only when the first content component is built.
    val spotlightsManager = lazy {
      BackendSpotlightsManager(project, listOf(group), sessionModel, lifetime, lifetime.coroutineScope)
    }

    // Each entry in `configurablesModels` is set up with its own lifetime, which ends when the
    // entry is removed.
    sessionModel.configurablesModels.view(lifetime) { configurableModelLifetime: Lifetime, configurableId: String, configurableModel: ConfigurableModel ->
      initConfigurableModelFor(configurablesStorage, configurablesToApplyOrCheck, spotlightsManager, dataContextPanel, configurableModelLifetime, configurableId, configurableModel)
    }

    LOG.trace(SessionStrings.decodeString(689166060 + 23007, 689166060 + 33753, 62615639015046L.toInt()))
    sessionModel
  }

  /**
   * An id that the storage cannot resolve gets error content instead of a live configurable; a
   * resolved one is recorded as possibly changed before it is wired up.
   */
  private fun initConfigurableModelFor(
    configurablesStorage: BackendConfigurablesStorage,
    probablyChangedConfigurables: MutableSet<UnnamedConfigurable>,
    spotlightsManager: Lazy<BackendSpotlightsManager>,
    dataContextPanel: JPanel,
    configurableModelLifetime: Lifetime,
    configurableId: String,
    configurableModel: ConfigurableModel
  ) {
    val configurable = configurablesStorage.getConfigurable(configurableId)
    if (configurable == null) {
      showConfigurableNotFoundError(configurableId, configurableModel, configurableModelLifetime)
      return
    }

    probablyChangedConfigurables.add(configurable)

    initConfigurableModel(configurableModel, configurable, configurableModelLifetime, spotlightsManager, dataContextPanel)
  }

  private fun initConfigurableModel(
    configurableModel: ConfigurableModel,
    configurable: Configurable,
    configurableModelLifetime: Lifetime,
    spotlightsManager: Lazy<BackendSpotlightsManager>,
    dataContextPanel: JComponent,
  ) {
    // The component is created when the model appears, not when content is requested, and it runs
    // under `ClientId.localId` like the other configurable calls here.
    val component = ClientId.withExplicitClientId(ClientId.localId) { getComponent(configurable, true) }

    // A `ConfigurationException` is logged and shown to the user; any other exception from `apply`
    // is not caught here.
    configurableModel.apply.advise(configurableModelLifetime) {
      try {
        ClientId.withExplicitClientId(ClientId.localId) { configurable.apply() }
      }
      catch (e: ConfigurationException) {
        LOG.warn(e)
        showOnApplyExceptionMessage(e, configurable)
      }
    }

    configurableModel.reset.advise(configurableModelLifetime) {
      ClientId.withExplicitClientId(ClientId.localId) { configurable.reset() }
    }

    // The client's check request is answered by writing the current state into the model's
    // `isModified` property.
    configurableModel.checkIsModified.advise(configurableModelLifetime) {
      val isModified = ClientId.withExplicitClientId(ClientId.localId) { configurable.isModified }
      configurableModel.isModified.set(isModified)
    }

    // Each non-null content component gets content built from the cached component; a null cached
    // component leads to empty content in `createComponent`.
    configurableModel.contentComponent.viewNotNull(configurableModelLifetime) { contentComponentModelLifetime, it: ConfigurableComponent ->
      createComponent(it, configurable, component, contentComponentModelLifetime, spotlightsManager.value, dataContextPanel)
    }

    // The top component model is served only when the configurable provides a top component.
    configurable.asTopComponentProvider()?.let { topComponentProvider ->
      configurableModel.topComponentModel.viewNotNull(configurableModelLifetime) { topComponentModelLifetime, it: TopComponentModel ->
        createComponent(it, topComponentProvider, topComponentModelLifetime)
      }
    }
  }

  /**
   * Logs the bundle message at error level and shows the same text as a label in every non-null
   * content component the client sets.
   */
  private fun showConfigurableNotFoundError(
    configurableId: String,
    configurableModel: ConfigurableModel,
    lifetime: Lifetime,
  ) {
    val text = SplitBackendBundle.message(
      decodeString(-995083440 - 15685, 995083440 + 40180, 122723400408306L.toInt()), configurableId)
    LOG.error(text)

    configurableModel.contentComponent.advise(lifetime) { configurableComponent ->
      configurableComponent?.let {
        val dummyBeControl = label(text)
        configurableComponent.content.set(BeControlConfigurableComponentContent(dummyBeControl))
      }
    }
  }

  /**
   * With no Swing component, empty content is sent. Otherwise a spotlight painter is installed,
   * the component is wrapped for direct transfer with the data context panel, and the wrapper is
   * published as content.
   */
  private fun createComponent(
    contentComponentModel: ConfigurableComponent,
    configurable: Configurable,
    configurableComponent: JComponent?,
    lifetime: Lifetime,
    spotlightsManager: BackendSpotlightsManager,
    dataContextPanel: JComponent,
  ) {
    if (configurableComponent == null) {
      contentComponentModel.content.set(EmptyConfigurableComponentContent())
    }
    else {
      spotlightsManager.installSpotlightPainter(configurableComponent, configurable, lifetime)

      val createdDirectTransferComponent =
        createDirectTransferComponent(lifetime, session, configurableComponent, dataContextComponent = dataContextPanel)

      // Mark the hosting dialog so it can be recognized as the settings host window.
      (SwingUtilities.getWindowAncestor(configurableComponent) as? JDialog)
        ?.rootPane
        ?.putClientProperty(SETTINGS_HOST_WINDOW_KEY, true)

      contentComponentModel.content.set(BeControlConfigurableComponentContent(createdDirectTransferComponent))
    }
  }

  /**
   * The controller model is published on the top component model before the center component is
   * created, and the created component is then transferred under the same lifetime.
   */
  private fun createComponent(
    topComponentModel: TopComponentModel,
    topComponentProvider: Configurable.TopComponentProvider,
    lifetime: Lifetime
  ) {
    val componentControllerModel = TopComponentControllerModel().apply {
      topComponentModel.topComponentControllerModel.set(this)
    }

    val componentController = BackendRemoteSettingsHostCreateComponentComponentControllerClosure(componentControllerModel, lifetime, this)

    topComponentModel.topComponent.set(createDirectTransferComponent(lifetime, session, topComponentProvider.getCenterComponent(componentController)))
  }

  // The time source is resolved and invoked reflectively.
  private fun readClock(): Long {
    // Both `pack` and `findMethod` come from `ArgPacker`, used here as `ReflectiveCalls`; the
    // result of the invoked method is read as the clock value.
    val arguments = ReflectiveCalls.pack()
    val method = ReflectiveCalls.findMethod(8757573096261503266L, 10904368347141L)
    try {
      return method.invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      // Rethrows the exception thrown by the invoked method itself instead of the reflection
      // wrapper.
      throw e.targetException
    }
  }

  /**
   * Works in two passes: it first asks each collected configurable whether it is modified, then
   * applies only the modified ones, timing each pass with `readClock`.
   */
  private fun applyChangesIfNeed(probablyChangedConfigurables: Set<UnnamedConfigurable>) {
    val startTime = readClock()

    val changed = ArrayList<UnnamedConfigurable>()
    var isModifiedErrors = 0
    for (configurable in probablyChangedConfigurables) {
      // A failing `isModified` is counted, logged, and treated as unmodified, so that configurable
      // is not applied.
      val modified = try {
        ClientId.withExplicitClientId(ClientId.localId) { configurable.isModified }
      }
      catch (e: Throwable) {
        isModifiedErrors++
        LOG.error(e)
        false
      }

      if (modified) {
        changed.add(configurable)
      }
    }
    // For example, a start at 0 and a read of 120 after the check gives 120; a read of 500 after
    // applying then gives an apply duration of 500 - 0 - 120 = 380.
    val isModifiedDuration = readClock() - startTime

    // Counts only unexpected failures; a `ConfigurationException` is shown to the user but not
    // counted.
    var applyErrors = 0
    for (configurable in changed) {
      try {
        ClientId.withExplicitClientId(ClientId.localId) { configurable.apply() }
      }
      catch (e: ConfigurationException) {
        LOG.warn(e)
        showOnApplyExceptionMessage(e, configurable)
      }
      catch (e: Throwable) {
        applyErrors++
        LOG.error(e)
      }
    }
    val applyDuration = readClock() - startTime - isModifiedDuration

    val total = probablyChangedConfigurables.size
    val totalChanged = changed.size

    val salt = 10904368347141L.toInt()
    // Joins six decoded labels with the two durations, the number checked, the number changed and
    // the two error counts.
    val report = decodeString(-553639680 - -14846, 553639680 - 8510, salt) + isModifiedDuration +
                 decodeString(-553639680 - -14847, -553639680 - 3337, salt) + applyDuration +
                 decodeString(-553639680 - -14840, -553639680 - -11315, salt) + total +
                 decodeString(-553639680 - -14841, -553639680 - -10156, salt) + totalChanged +
                 decodeString(-553639680 - -14842, -553639680 - -4117, salt) + isModifiedErrors +
                 decodeString(-553639680 - -14843, 553639680 - 18847, salt) + applyErrors

    // Goes to the warning log when checking took more than 100 clock units or applying took more
    // than 1000; with the example above, 120 > 100 gives a warning.
    if (isModifiedDuration > 100L || applyDuration > 1000L) {
      LOG.warn(decodeString(-553639680 - -14820, 553639680 + 4684, salt) + report)
    }
    else {
      LOG.trace(report)
    }
  }

  /**
   * The header line depends on whether the configurable is a full `Configurable`, which has a
   * display name, or only an `UnnamedConfigurable`.
   */
  private fun showOnApplyExceptionMessage(e: ConfigurationException, configurable: UnnamedConfigurable) {
    val salt = 52768589356176L.toInt()
    val htmlBuilder = HtmlBuilder()

    val project = when (configurable) {
      is Configurable -> {
        htmlBuilder.append(SplitBackendBundle.message(decodeString(621140730 + 25462, 621140730 + 11221, salt), configurable.displayName)).br()
        SettingsTreeView.prepareProject(null, configurable)
      }
      else -> {
        htmlBuilder.append(SplitBackendBundle.message(decodeString(621140730 + 25464, 621140730 + 19031, salt))).br()
        null
      }
    }

    // If no project is found for the configurable, the project of the client's first project
    // session is used; this can still be null and is passed on as is.
    var anyProjectFromClient: Project? = project
    if (anyProjectFromClient == null) {
      anyProjectFromClient = session.projectSessions.firstOrNull()?.project
    }

    htmlBuilder.append(e.messageHtml)
    Messages.showMessageDialog(anyProjectFromClient, htmlBuilder.wrapWith(HtmlChunk.html()).toString(), e.title, Messages.getErrorIcon())
  }

}

// Encoded strings used while a new settings session is being created.
private object SessionStrings {
  private val CHUNK_MASKS = intArrayOf(116, 90, 70, 103, 126, 101, 59)
  private val STRING_OFFSETS = intArrayOf(
    55, 181, 124, 225, 74, 129, 172, 82, 5, 169, 141, 251, 155, 0, 6, 97,
    145, 176, 11, 10, 14, 217, 120, 237, 248, 116, 202, 174, 93, 171, 38, 34,
    221, 201, 66, 100, 197, 65, 150, 160, 53, 27, 90, 229, 187, 224, 254, 178,
    192, 233, 231, 109, 68, 42, 184, 208, 98, 103, 215, 76, 95, 41, 37, 153,
    167, 7, 185, 220, 154, 35, 62, 91, 110, 232, 111, 64, 30, 212, 44, 51,
    205, 94, 24, 252, 193, 88, 106, 73, 18, 249, 78, 46, 28, 85, 253, 1,
    238, 49, 139, 58, 199, 216, 22, 128, 107, 156, 242, 4, 207, 230, 177, 239,
    115, 243, 126, 99, 23, 138, 157, 183, 13, 140, 71, 32, 130, 83, 80, 133,
    31, 146, 163, 92, 234, 104, 255, 196, 188, 77, 33, 245, 96, 2, 84, 179,
    39, 113, 81, 203, 123, 182, 108, 241, 48, 226, 219, 164, 159, 61, 222, 9,
    69, 52, 75, 56, 170, 63, 134, 206, 165, 236, 12, 43, 21, 210, 189, 218,
    122, 152, 168, 50, 114, 186, 89, 211, 227, 162, 40, 3, 158, 209, 79, 59,
    132, 244, 118, 117, 246, 144, 213, 67, 119, 8, 175, 195, 194, 127, 102, 72,
    135, 151, 149, 26, 87, 19, 200, 121, 142, 101, 54, 15, 223, 105, 240, 16,
    20, 204, 143, 166, 131, 250, 214, 47, 70, 25, 137, 180, 247, 147, 125, 148,
    60, 36, 57, 17, 112, 136, 228, 173, 191, 161, 29, 198, 86, 190, 45, 235,
  )
  private val encodedStrings: Array<String?> = unpackStrings()
  private val decodedStrings = arrayOfNulls<String>(2)

  /**
   * Reads one pool. The first chunk has a fixed length of 29 and every chunk uses unmask key 47;
   * each later chunk's length comes from the character that precedes it, and the loop stops once
   * `position` reaches the end of the pool.
   */
  private fun unpackStrings(): Array<String?> {
    val strings = arrayOfNulls<String>(2)
    var count = 0
    val pool = ""
    val poolLength = pool.length
    var chunkLength = 29
    var position = -1
    while (true) {
      position++
      val chunk = pool.substring(position, position + chunkLength).toCharArray()
      unmaskChunk(chunk, 47, CHUNK_MASKS)
      strings[count++] = String(chunk).intern()
      position += chunkLength
      if (position >= poolLength) {
        return strings
      }
      chunkLength = pool[position].code
    }
  }

  fun decodeString(selector: Int, seed: Int, salt: Int): String {
    // The slot is the low 16 bits of `selector xor salt xor 0xffff8e4d` and must be 0 or 1.
    val index = (selector xor salt xor 0xffff8e4d.toInt()) and 0xffff
    if (decodedStrings[index] == null) {
      decodedStrings[index] = decryptString(encodedStrings[index]!!, STRING_OFFSETS, seed xor salt)
    }
    return decodedStrings[index]!!
  }
}

/**
 * Each character is XORed with `key xor masks[index % 7]`, so the mask repeats every seven
 * characters; for example, character 9 uses `masks[2]`.
 */
private fun unmaskChunk(chunk: CharArray, key: Int, masks: IntArray) {
  var index = 0
  do {
    chunk[index] = (chunk[index].code xor (key xor masks[index % 7])).toChar()
    index++
  } while (index < chunk.size)
}

// Alternating two rolling byte keys over even and odd positions.
private fun decryptString(encoded: String, offsets: IntArray, seed: Int): String {
  val chars = encoded.toCharArray()
  val offset = offsets[chars[0].code and 0xff]
  var evenKey = (seed and 0xff) - offset
  if (evenKey < 0) {
    evenKey += 256
  }
  var oddKey = ((seed and 0xffff) ushr 8) - offset
  if (oddKey < 0) {
    oddKey += 256
  }
  for (index in chars.indices) {
    if (index % 2 == 0) {
      chars[index] = (chars[index].code xor evenKey).toChar()
      // After each character, its key is rotated right by 3 within 8 bits and XORed with the
      // decoded character. For example, key 16 rotates to 2, and with decoded 0x41 it becomes
      // 0x43, so each key depends on the earlier characters of its parity.
      evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
    }
    else {
      chars[index] = (chars[index].code xor oddKey).toChar()
      oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
    }
  }
  return String(chars).intern()
}
