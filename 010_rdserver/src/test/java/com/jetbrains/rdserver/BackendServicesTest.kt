/*
 * Checks several backend services: the command-line starter, the refresh request processor, the
 * remote test bridge, per-client settings readiness, write-lock reporting and project-view
 * navigation. Each service is looked up the way the platform finds it, by extension point or by
 * service lookup, so each test also checks that the service is registered. A global setting that a
 * test changes is restored in finally, and client sessions are disposed at the end of the test.
 */
package com.jetbrains.rdserver

import com.intellij.ide.SaveAndSyncHandler
import com.intellij.ide.GeneralSettings
import com.intellij.ide.CommandLineProcessor
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSessionImpl
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.ide.model.RdRefreshRequest
import com.jetbrains.rd.ide.model.WriteLockInfo
import com.jetbrains.rd.ide.model.settingsModel
import com.jetbrains.rd.ide.requests.ChangeScope
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.getProtocol
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.internal.BackendWriteLocksMonitor
import com.jetbrains.rdserver.lambdaTests.BackendLambdaTestHost
import com.jetbrains.rdserver.projectView.BackendProjectViewPaneBinding
import com.jetbrains.rdserver.requests.BackendRdRequestProcessor
import com.jetbrains.rdserver.requests.RequestExecutionContext
import com.jetbrains.rdserver.settings.BackendPerClientSettingsStorageService
import com.intellij.remoteDev.tests.LambdaTestBridge
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Files
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

class BackendServicesTest {
  private val app = TestApp.app

  @Test
  fun `the command-line starter registered in plugin xml opens the files it is given`() = runBlocking {
    val id = "com.jetbrains.rdserver.tracing.CommandLineStarter"
    // The cast throws ClassCastException if the starter registered under this id is of another
    // kind.
    val starter = ApplicationStarter.findStarter(id) as ModernApplicationStarter
    val file = Files.createTempFile("opened", ".txt")
    // The argument list starts with the starter's own id, followed by the file paths to open.
    starter.start(listOf(id, file.toString()))
    assertTrue(file in CommandLineProcessor.openedFiles)
  }

  @Test
  fun `a refresh request schedules a refresh only while sync on activation is on`() = runBlocking {
    // single() fails unless exactly one processor for RdRefreshRequest is registered.
    val processor = ExtensionPointName<BackendRdRequestProcessor<RdRefreshRequest>>(BackendRdRequestProcessor.EP_NAME.name).extensionList.single()
    val context = RequestExecutionContext(ClientProjectSessionImpl(TestApp.connectClient("refresh"), TestApp.openProject()))
    val handler = SaveAndSyncHandler.getInstance()
    // Clearing pending refreshes first makes the count start at 0, so the first request must bring
    // it to 1.
    handler.refreshDone()
    processor.execute(context, ChangeScope(), RdRefreshRequest())
    assertEquals(1, handler.pendingRefreshes)
    GeneralSettings.getInstance().isSyncOnFrameActivation = false
    try {
      // With sync on frame activation off, a second request must leave the count at 1.
      processor.execute(context, ChangeScope(), RdRefreshRequest())
      assertEquals(1, handler.pendingRefreshes)
    }
    finally {
      // Restored in finally so that a failing assertion does not leave the setting off for later
      // tests.
      GeneralSettings.getInstance().isSyncOnFrameActivation = true
    }
  }

  @Test
  fun `the test bridge syncs each remote session through its host`() = runBlocking {
    val session = TestApp.connectClient("lambda")
    val bridge = ExtensionPointName<LambdaTestBridge>("com.intellij.remoteDev.lambdaTestBridge").extensionList.single()
    // Before any host has bound its model, syncing throws IllegalStateException.
    assertThrows(IllegalStateException::class.java) { runBlocking { bridge.syncProtocolEvents() } }
    val lifetime = LifetimeDefinition()
    // Binds a host for every remote session, including sessions other tests left open. Terminating
    // the lifetime in finally unbinds them all.
    ClientSessionsUtil.sessions(app, ClientKind.REMOTE).forEach { BackendLambdaTestHost.getInstance(it as ClientAppSession).bindModel(lifetime) }
    try {
      bridge.syncProtocolEvents()
    }
    finally {
      lifetime.terminate()
      session.dispose()
    }
  }

  @Test
  fun `per-client settings connect once the client reports this project ready`() = runBlocking {
    val session = TestApp.connectClient("settings")
    val project = TestApp.openProject()
    val service = session.service<BackendPerClientSettingsStorageService>()
    // join waits for waitForProject to finish before any readiness flag is set.
    service.waitForProject(project, this).join()
    val ready = getProtocol(session).settingsModel.projectIsReady
    // A true flag for another project and a false flag for this one must both leave
    // endpointConnected incomplete. Only true for this project's id completes it, and the test
    // waits up to 5 seconds for that.
    ready[RdProjectId("other")] = true
    ready[project.getRdProjectId()] = false
    assertFalse(service.endpointConnected.isCompleted)
    ready[project.getRdProjectId()] = true
    withTimeout(5000) { service.endpointConnected.await() }
    session.dispose()
  }

  @Test
  fun `a write action is reported to the client with its holder`() {
    val session = ClientProjectSessionImpl(TestApp.connectClient("locks"), TestApp.openProject())
    val monitor = session.service<BackendWriteLocksMonitor>()
    val reports = ArrayBlockingQueue<WriteLockInfo>(4)
    session.protocolModel.writeLockAcquired.advise(monitor.serviceLifetime) { reports.add(it) }
    // Every application listener is told that a write action started, with the test object as the
    // action, so the holder reported is this test's class name.
    app.listeners.forEach { it.writeActionStarted(this) }
    assertEquals(listOf(javaClass.name), reports.poll(5, TimeUnit.SECONDS)!!.uniqueHolders)
    session.appSession.dispose()
  }

  @Test
  fun `project view navigation and selection reach the nodes and the subscribers`() = runBlocking {
    val project = TestApp.openProject()
    val binding = project.service<BackendProjectViewPaneBinding>()
    val navigated = ArrayList<Boolean>()
    val node = object : AbstractTreeNode<String>("node") {
      override fun navigate(requestFocus: Boolean) { navigated.add(requestFocus) }
    }
    val selected = ArrayList<AbstractTreeNode<*>>()
    project.messageBus.connect().subscribe(BackendProjectViewPaneBinding.TOPIC, object : BackendProjectViewPaneBinding.SelectionListener {
      override fun onModelSelectionChanged(binding: BackendProjectViewPaneBinding, node: AbstractTreeNode<*>) { selected.add(node) }
    })
    // RdProjectViewNavigation(true) must reach the node as requestFocus true.
    binding.navigate(listOf(node), RdProjectViewNavigation(true)).join()
    // select publishes the node on the project's message-bus topic. The subscriber above must get
    // it exactly once, and its connection is never disconnected.
    binding.select(node).join()
    assertEquals(listOf(true), navigated)
    assertEquals(listOf<Any>(node), selected)
  }
}
