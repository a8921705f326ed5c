/*
 * Drives small pieces of thin client behaviour against one application, created once for the class
 * and registered globally. Each test builds just the objects it needs, triggers one behaviour and
 * checks the visible result. Tests that need a project create one in a JUnit temporary directory,
 * and suspending APIs run inside runBlocking.
 */
package com.jetbrains.thinclient

import com.intellij.configurationStore.defaults.DefaultSettingsHelper
import com.intellij.configurationStore.defaults.DefaultSettingsService
import com.intellij.ide.rpc.BIND_TO_BACKEND
import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.ProjectImpl
import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.wm.StatusBar
import com.intellij.openapi.wm.WindowManager
import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import com.jetbrains.rdclient.editors.FrontendTextControlBindingPolicy
import com.jetbrains.thinclient.actions.internal.FrontendFileTransferSimulation
import com.jetbrains.thinclient.internal.ThinClientWriteLocksIndicatorFactory
import com.jetbrains.thinclient.settings.fileBasedSync.CommonInitialSyncStrategyProvider
import com.jetbrains.thinclient.settings.fileBasedSync.InitialSyncStrategy
import com.jetbrains.thinclient.settings.fileBasedSync.SettingsFileSnapshot
import com.jetbrains.thinclient.unattendedHost.UnattendedHostSessionView
import com.jetbrains.thinclient.unattendedHost.UpdateWidgetsProjectActivity
import com.jetbrains.thinclient.unattendedHost.settings.TrustedDomainsSettings
import com.jetbrains.thinclient.widgets.ThinClientStatusWidgetFactory
import com.intellij.openapi.editor.Editor as EditorApi
import com.jetbrains.rd.ide.editor.crumbsSession
import com.jetbrains.rd.ide.model.CrumbAction
import com.jetbrains.rd.ide.model.CrumbActionEvent
import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rdclient.document.textControlModel
import com.jetbrains.thinclient.bootstrap.ClientBootstrap
import com.jetbrains.thinclient.bootstrap.state.ConnectionStateHolder
import com.jetbrains.thinclient.editors.breadcrumbs.CrumbContextAction
import com.jetbrains.thinclient.editors.breadcrumbs.ThinClientBreadcrumbsCollector
import com.jetbrains.thinclient.editors.breadcrumbs.setCrumbsSession
import com.jetbrains.thinclient.termination.DisconnectAction
import com.jetbrains.thinclient.termination.SignalTerminationCustomizer
import com.intellij.platform.backend.documentation.DocumentationResult
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.RdRichText
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rdclient.client.FRONTEND_PROJECT_SESSION
import com.jetbrains.rdclient.client.FrontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.thinclient.quickDoc.ThinClientDocumentationTarget
import com.jetbrains.thinclient.quickDoc.ThinClientEditorDocumentationTargetProvider
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.thinclient.lux.LuxEventSynchronizer
import com.jetbrains.thinclient.lux.actions.LuxInspectorDialog
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.thinclient.jba.ThinClientJbaInfoModelListener
import com.jetbrains.thinclient.starter.ThinClientStarterBase
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import java.awt.event.ActionEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class ThinClientJobsTest {
  companion object {
    /**
     * Being lateinit, this must be set by startApplication before any test reads it, or the read
     * throws.
     */
    lateinit var app: ApplicationImpl

    @JvmStatic @BeforeAll
    fun startApplication() {
      app = ApplicationImpl()
      ApplicationManager.setApplication(app)
    }
  }

  @Test
  fun `initial settings sync copies, deletes on the backend, or does nothing`() {
    // Both arguments become bytes, so the cases compare file contents. Identical contents need no
    // sync, and contents that differ are copied to the backend.
    fun strategy(local: String, remote: String) =
      CommonInitialSyncStrategyProvider.getStrategy(SettingsFileSnapshot(local.toByteArray(), remote.toByteArray()))
    assertEquals(InitialSyncStrategy.NOT_REQUIRED, strategy("a", "a"))
    // Local "" against remote "a" gives DELETE_ON_BACKEND, not COPY_TO_BACKEND, even though the
    // contents differ, so an empty local file is its own case.
    assertEquals(InitialSyncStrategy.DELETE_ON_BACKEND, strategy("", "a"))
    assertEquals(InitialSyncStrategy.COPY_TO_BACKEND, strategy("b", "a"))
  }

  @Test
  fun `an editor is bound to the backend only when it asks for it`() {
    // Delegating UserDataHolder to a UserDataHolderBase lets the anonymous editor carry the
    // BIND_TO_BACKEND flag without writing its own storage.
    val editor = object : Editor, UserDataHolder by UserDataHolderBase() {}
    // With no flag set, the policy declines; setting the key to true is what makes it bind.
    assertFalse(FrontendTextControlBindingPolicy.shouldBind(editor))
    editor.putUserData(BIND_TO_BACKEND, true)
    assertTrue(FrontendTextControlBindingPolicy.shouldBind(editor))
  }

  @Test
  fun `restoring default settings outside the controller restores them locally`() {
    // A null project is the case under test, and restoredFor must then hold exactly one null
    // entry: one restore, for no project.
    app.getService(DefaultSettingsService::class.java).restoreDefaultSettings(null)
    assertEquals(listOf(null), DefaultSettingsHelper.restoredFor)
  }

  @Test
  fun `opening a project updates both thin client widgets on its status bar`(@TempDir dir: Path) {
    val project = ProjectImpl(dir, app)
    val updated = mutableListOf<String>()
    // The stub records each widget id in call order, so the assertion also requires the write
    // locks indicator to be updated before the status widget.
    WindowManager.getInstance().setStatusBar(project, object : StatusBar {
      override fun updateWidget(widgetId: String) { updated += widgetId }
    })
    // execute suspends, so runBlocking runs it to completion before the recorded ids are checked.
    runBlocking { UpdateWidgetsProjectActivity().execute(project) }
    assertEquals(listOf(ThinClientWriteLocksIndicatorFactory::class.java.name, ThinClientStatusWidgetFactory::class.java.name), updated)
  }

  @Test
  fun `a confirmed url trusts its domain only when the box is ticked`() {
    val settings = TrustedDomainsSettings()
    val view = UnattendedHostSessionView(settings)
    // The two calls differ only in the first flag, and the assertions tie that flag alone to
    // whether the domain becomes trusted.
    view.urlConfirmationOption("a.test").rememberChoice(false, 0)
    assertFalse(settings.isTrusted("a.test"))
    view.urlConfirmationOption("a.test").rememberChoice(true, 0)
    assertTrue(settings.isTrusted("a.test"))
  }

  @Test
  fun `file transfer simulation makes the file, transfers it and deletes it`() = runBlocking {
    // The count is taken first because the transfers list belongs to the shared API instance and
    // may already hold entries.
    val before = FileTransferSimulationApi.getInstance().transfers.size
    // The size 1000 passed here must come back as the new transfer's fileSize.
    FrontendFileTransferSimulation().launchTransfer(this, 1000)
    val transfer = FileTransferSimulationApi.getInstance().transfers.last()
    assertEquals(before + 1, FileTransferSimulationApi.getInstance().transfers.size)
    assertEquals(1000, transfer.fileSize)
    // The file is looked up by name in the JVM temporary directory; its absence shows it was
    // removed after the transfer.
    assertFalse(java.io.File(System.getProperty("java.io.tmpdir"), transfer.fileName).exists())
  }

  @Test
  fun `a terminated connection gives a disconnect action that moves the client to closed`() = runBlocking {
    // Dispatchers.Unconfined starts the call at once on this thread, so it is already waiting when
    // the signal fires on the next line.
    val action = async(Dispatchers.Unconfined) { SignalTerminationCustomizer().getTerminationActionSuspending() }
    ClientBootstrap.instance.connection.signal.fire(DisconnectAction())
    // The 5000 ms timeout turns a missed signal into a failure instead of a hang, and !! requires
    // that an action was produced.
    val result = withTimeout(5000) { action.await() }!!
    // Running the post-termination step is what should leave the shared connection state at
    // Closed.
    result.runAfterTermination()
    assertEquals(ConnectionStateKind.Closed, ConnectionStateHolder.instance.state.value)
  }

  @Test
  fun `a crumb action starts the backend call and a caret move sets the crumbs session`(@TempDir dir: Path) = runBlocking {
    val crumbAction = CrumbAction()
    val received = CompletableDeferred<CrumbActionEvent>()
    // The handler completes the deferred with the event it receives, so the test can await exactly
    // what was sent.
    crumbAction.actionExecute.setSuspend { _, event -> received.complete(event); Unit }
    val crumb = ThinClientBreadcrumbsCollector.RdCrumb(ProjectImpl(dir, app))
    // ActionEvent(this, 7, "go", 2) carries id 7, command "go" and modifiers 2. The expected
    // CrumbActionEvent(7, "go", 0, 2) keeps these values, with 0 in the third slot.
    CrumbContextAction(crumbAction, crumb, "crumb").actionPerformed(ActionEvent(this, 7, "go", 2))
    assertEquals(CrumbActionEvent(7, "go", 0, 2), withTimeout(5000) { received.await() })

    val editor = object : EditorApi, UserDataHolder by UserDataHolderBase() {}
    // The editor needs a text control model before setCrumbsSession, which writes into it and is
    // read back through !! below.
    editor.textControlModel = TextControlModel()
    // Session 12 is expected back as CrumbSession(12, 0).
    editor.setCrumbsSession(12)
    assertEquals(CrumbSession(12, 0), editor.textControlModel!!.crumbsSession.value)
  }

  @Test
  fun `quick documentation comes from the backend session and its links`(@TempDir dir: Path) = runBlocking {
    val project = ProjectImpl(dir, app)
    val session = FrontendProjectSession(project, Protocol("frontend"))
    // The frontend session is stored on the project under FRONTEND_PROJECT_SESSION, which gives
    // the documentation provider a way to reach the backend model.
    project.putUserData(FRONTEND_PROJECT_SESSION, session)
    val docSession = QuickDocSession(QuickDocElementInfo("here", null, RdRichText(listOf(
      RdRichText.Part("a ", null), RdRichText.Part("b", java.awt.Color.RED)))))
    // Any link resolves to element info whose location text is "at " plus the link; the last
    // assertion checks this with "x".
    docSession.fetchInfoByLink.setSuspend { _, link -> QuickDocElementInfo("at $link", null, null) }
    // The host returns the session only for a request at offset 5 and null otherwise, so the
    // target below must be asked for offset 5.
    session.protocolModel.quickDocHostModel.startQuickDocSession.setSuspend { _, request ->
      docSession.takeIf { request.offset == 5 }
    }
    val target = ThinClientEditorDocumentationTargetProvider(project).documentationTarget(TextControlId("e"), 5)
    // The documentation is asynchronous; calling its supplier performs the backend round trip.
    val doc = (target.computeDocumentation() as DocumentationResult.AsyncDocumentation).supplier()
    // The plain part stays as text, and the red part is wrapped in a span whose colour is #ff0000.
    assertEquals("a <span style=\"color:#ff0000\">b</span>", doc!!.html)
    val linked = target.resolveLink("x")!!.target as ThinClientDocumentationTarget
    assertEquals("at x", linked.computePresentation().locationText)
  }

  @Test
  fun `the remote UI inspector follows the picked component and lists the sent events`() {
    val dialog = LuxInspectorDialog()
    val seen = mutableListOf<Boolean>()
    // The listener records every value of isComponentSelected, so picking a label and then
    // clearing it gives true, then false.
    dialog.isComponentSelected.addListener { seen += it }
    dialog.selectedComponent.set(javax.swing.JLabel())
    dialog.selectedComponent.set(null)
    assertEquals(listOf(true, false), seen)
    val sent = mutableListOf<LxEvent>()
    // The synchronizer's callback collects what it sends. Registering it with the dialog makes the
    // dialog's event model list the same events.
    val synchronizer = LuxEventSynchronizer { sent += it }
    dialog.registerComponent(synchronizer)
    synchronizer.sendEvent(LxEvent("click", 3))
    assertEquals(listOf(LxEvent("click", 3)), sent)
    // Index 0 of the dialog's model holds the event that was sent first.
    assertEquals(LxEvent("click", 3), dialog.eventModel.get(0))
  }

  @Test
  fun `the starter clears its new-UI flag and no account gives an id token`() = runBlocking {
    val starter = object : ThinClientStarterBase() {}
    // storeNewUiIfNeeded is expected to leave needsToStoreNewUiInStart false.
    starter.storeNewUiIfNeeded()
    assertFalse(starter.needsToStoreNewUiInStart)
    // The account service is an empty anonymous implementation, and the listener built on it must
    // give a null id token.
    assertEquals(null, ThinClientJbaInfoModelListener(object : JBAccountInfoService {}).idToken())
  }
}
