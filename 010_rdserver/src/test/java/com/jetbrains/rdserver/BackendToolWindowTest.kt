/*
 * Tests a client tool window held by the backend tool-window manager. Visibility and activation
 * must follow calls on the window, setting it unavailable must hide it, and its anchor and stripe
 * title must come from the model it was made with.
 */
package com.jetbrains.rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSessionImpl
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowManager
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowPosition
import com.jetbrains.ide.model.uiautomation.BeToolWindowTitle
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.toolWindow.BackendServerToolWindowManager
import com.jetbrains.rdserver.toolWindow.BackendToolWindow
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BackendToolWindowTest {
  // A client's view of a tool window is shown, activated and hidden through its model; made unavailable (under the
  // client's id, as its factory does), it hides.
  @Test
  fun clientToolWindowFollowsItsModel() {
    val project = TestApp.openProject()
    val session = ClientProjectSessionImpl(TestApp.connectClient("tools"), project)
    // The title "Tools" and the Left position are what stripeTitle and anchor must report at the
    // end.
    val model = BeToolWindow(BeToolWindowTitle("Tools"), BeToolWindowPosition.Left, true, false)
    val lifetime = LifetimeDefinition()
    // The lifetime passed here is terminated before the session is disposed.
    val toolWindow = BackendToolWindow("tools", session, model, null, lifetime.lifetime)
    (ToolWindowManager.getInstance(project) as BackendServerToolWindowManager).addClientToolWindow(toolWindow, model)

    // The window starts hidden. show makes it visible but not active, so activate is a separate
    // step.
    assertFalse(toolWindow.isVisible)
    toolWindow.show(null)
    assertTrue(toolWindow.isVisible)
    assertFalse(toolWindow.isActive)
    toolWindow.activate(null, true, false)
    assertTrue(toolWindow.isActive)
    // setAvailable(false) runs under the session's client id and must hide the window.
    ClientId.withClientId(session.clientId) { toolWindow.setAvailable(false) }
    assertFalse(toolWindow.isVisible)
    // BeToolWindowPosition.Left must come out as ToolWindowAnchor.LEFT.
    assertEquals(ToolWindowAnchor.LEFT, toolWindow.anchor)
    assertEquals("Tools", toolWindow.stripeTitle)
    lifetime.terminate()
    session.appSession.dispose()
  }
}
