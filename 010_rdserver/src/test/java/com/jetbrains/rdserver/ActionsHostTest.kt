/*
 * Tests how the action hosts show actions to a client through the session's async actions model.
 * They check listing a group's children, updating one action, sending the action registry,
 * resending an action when its template presentation changes, and resolving a project timestamp
 * under a client id. Each test connects its own client session and disposes it at the end.
 */
package com.jetbrains.rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.client.ClientProjectSessionImpl
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.asyncActionsModel
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.actions.BackendActionsRegistrationHost
import com.jetbrains.rdserver.actions.BackendAsyncActionHost
import com.jetbrains.rdserver.actions.timestamps.ProjectTimestamp
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

class ActionsHostTest {
  /**
   * Each update call raises the count and writes it into the text, so "Count N" tells how many
   * updates ran. A fresh action that is updated once shows "Count 1".
   */
  private class Counting : AnAction("Count") {
    var updates = 0
    override fun update(e: AnActionEvent) { e.presentation.text = "Count ${++updates}" }
    override fun actionPerformed(e: AnActionEvent) {}
  }

  @Test
  fun `a client lists a group's children and updates an action through the model`() = runBlocking {
    val session = TestApp.connectClient("actions")
    val counting = Counting()
    ActionManager.getInstance().registerAction("test.count", counting)
    ActionManager.getInstance().registerAction("test.group", DefaultActionGroup(counting, object : AnAction() {
      override fun actionPerformed(e: AnActionEvent) {}
    }))
    val lifetime = LifetimeDefinition()
    val model = session.protocol.asyncActionsModel
    BackendAsyncActionHost.getInstance(session).bindWithModel(lifetime, model)
    // the child without an id can't be named to the client, so it is left out
    assertEquals(listOf("test.count"), model.getChildren.startSuspending(AsyncActionUpdateRequest("test.group", "menu")).map { it.id })
    // "Count 1" proves the call ran exactly one update on this fresh instance before replying.
    assertEquals("Count 1", model.updateAction.startSuspending(AsyncActionUpdateRequest("test.count", "menu"))!!.text)
    lifetime.terminate()
    session.dispose()
  }

  @Test
  fun `the action registry is sent, and an action again when its presentation changes`() = runBlocking {
    val session = TestApp.connectClient("registry")
    val action = Counting()
    ActionManager.getInstance().registerAction("test.registry", action)
    val model = session.protocol.asyncActionsModel
    val sent = ArrayBlockingQueue<List<ActionRegistrationModel>>(10)
    // Every batch sent to the client lands in this queue. The lifetime passed here is never
    // terminated.
    model.registerActions.advise(LifetimeDefinition()) { sent.add(it) }
    BackendActionsRegistrationHost.getInstance(session).sendActionRegistry(model)
    // The first batch is the whole registry. single() picks out this action, whose text is still
    // the constructor's "Count" because no update has run yet.
    assertEquals("Count", sent.poll()!!.single { it.id == "test.registry" }.presentation.text)
    action.templatePresentation.text = "Renamed"
    // Changing the template text must make the host send a batch holding only this action. poll
    // waits up to 5 seconds for it.
    assertEquals(listOf("Renamed"), sent.poll(5, TimeUnit.SECONDS)!!.map { it.presentation.text })
    Disposer.dispose(session)
    // A change made after disposal must produce no batch within the 1-second poll below.
    action.templatePresentation.text = "Ended"
    assertNull(sent.poll(1, TimeUnit.SECONDS), "an ended session gets no more updates")
  }

  @Test
  fun `a project timestamp finds the project in the current client's sessions`() {
    val session = ClientProjectSessionImpl(TestApp.connectClient("stamp"), TestApp.openProject())
    val timestamp = ProjectTimestamp(session.project.getRdProjectId())
    // getData runs under the session's client id, and it must return the very same project object
    // that the rd project id was taken from.
    assertSame(session.project, ClientId.withClientId(session.clientId) { timestamp.getData() })
    session.appSession.dispose()
  }
}
