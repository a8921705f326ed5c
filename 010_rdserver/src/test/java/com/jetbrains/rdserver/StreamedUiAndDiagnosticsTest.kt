package com.jetbrains.rdserver

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.client.ClientProjectSessionImpl
import com.intellij.openapi.components.service
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingDataKeys
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortSuggestion
import com.jetbrains.rdserver.diagnostics.BackendDiagnosticsHost
import com.jetbrains.rdserver.filters.BackendConsoleFilterHost
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBeControlBinder
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class StreamedUiAndDiagnosticsTest {
  /**
   * Either error counts. The first failed initialization of a class throws
   * ExceptionInInitializerError, and any later use of that class throws NoClassDefFoundError.
   */
  private fun assertStoppedAtClassLoad(action: () -> Unit) {
    val error = assertThrows(Throwable::class.java) { action() }
    assertTrue(error is ExceptionInInitializerError || error is NoClassDefFoundError, error.toString())
  }

  // The flush watchdog an adapter makes, and the binder of its editors and consoles, unpack their emptied string
  // tables at class load and stop there.
  @Test
  fun flushAwareAlarmStopsAtItsHiddenStrings() {
    val parent = Disposer.newDisposable()
    // The window supplier throws if it is called, so only a failure at class load counts as the
    // expected error.
    assertStoppedAtClassLoad { LuxComponentAdapter({ error("no window") }, parent) }
    assertStoppedAtClassLoad { LuxBackendLocalBeControlBinder() }
    // The parent is disposed after the checks, along with anything the adapter may have registered
    // on it.
    Disposer.dispose(parent)
  }

  // A client asking for the backend's logs reaches the log collection, whose string table is emptied.
  @Test
  fun logCollectionStopsAtItsHiddenStrings() {
    val session = TestApp.connectClient("diagnostics")
    val host = BackendDiagnosticsHost.getInstance(session)
    // Both calls must fail at class load; null and Unit are only the request arguments.
    assertStoppedAtClassLoad { runBlocking { host.backendLogs.startSuspending(null) } }
    assertStoppedAtClassLoad { runBlocking { host.fingerprints.startSuspending(Unit) } }
    session.dispose()
  }

  // A client's console asks for filters through the project session's filter host, whose string table is emptied.
  @Test
  fun consoleFilterHostStopsAtItsHiddenStrings() {
    val session = ClientProjectSessionImpl(TestApp.connectClient("filters"), TestApp.openProject())
    // Just asking for the service is enough to make it fail.
    assertStoppedAtClassLoad { session.service<BackendConsoleFilterHost>() }
    session.appSession.dispose()
  }

  // The registered action offers a suggested port through the global port manager, whose string table is emptied.
  @Test
  fun forwardPortActionStopsAtThePortManagersHiddenStrings() {
    TestApp.app
    val action = ActionManager.getInstance().getAction("com.jetbrains.rdserver.portForwarding.actions.ForwardPortAndOpenInBrowserAction")!!
    val none = AnActionEvent(DataContext { null }, Presentation(), "", ActionUiKind.NONE)
    // With no suggestion in the data context, update must complete without throwing.
    action.update(none)
    // This context answers only the suggestion key, with port 8080, so that update goes on to the
    // port manager.
    val suggested = AnActionEvent(DataContext { if (it == PortForwardingDataKeys.SUGGESTION.name) PortSuggestion(8080) else null },
                                  Presentation(), "", ActionUiKind.NONE)
    assertStoppedAtClassLoad { action.update(suggested) }
  }

  // The remote settings host of a client's session unpacks its emptied string table when it is made.
  @Test
  fun remoteSettingsHostStopsAtItsHiddenStrings() {
    val session = TestApp.connectClient("settings")
    val lifetime = LifetimeDefinition()
    // Building the host is the step that fails; the lifetime and the session are still cleaned up
    // afterwards.
    assertStoppedAtClassLoad { BackendRemoteSettingsHost(lifetime.lifetime, null, session) }
    lifetime.terminate()
    session.dispose()
  }
}
