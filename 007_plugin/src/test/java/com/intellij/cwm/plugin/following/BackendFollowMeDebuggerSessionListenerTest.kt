/*
 * Checks the listener from syncGuestWithHost. A frame change made under a guest client id sends
 * nothing on the model's changeFrame signal, while one made under the thread's default client id
 * is expected to fail with a LinkageError.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.frame.XStackFrame
import com.jetbrains.rdserver.debugger.BackendDebuggerHost
import com.jetbrains.rdserver.debugger.BackendDebuggerHost.Companion.DebugProcessInfo
import com.jetbrains.rdserver.debugger.BackendDebuggerHost.Companion.DebugProcessModel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class BackendFollowMeDebuggerSessionListenerTest {
  @Test
  fun `a guest frame change is not sent back, a host one stops at the hidden strings of the follow-me service`() {
    val session = XDebugSession()
    val info = DebugProcessInfo(object : XDebugProcess(session) {}, DebugProcessModel())
    val sent = ArrayList<Int>()
    // Records every frame id sent to the model, so an empty list proves nothing was sent.
    info.model.changeFrame.advise(com.jetbrains.rd.util.lifetime.Lifetime.Eternal) { sent.add(it) }
    BackendFollowMeDebuggerSessionListener(BackendDebuggerHost()).syncGuestWithHost(info)

    // withClientId sets the guest id only for this block, so the frame change is seen as the
    // guest's.
    ClientId.withClientId(ClientId("guest")) { session.setCurrentStackFrame(object : XStackFrame() {}) }
    assertEquals(emptyList<Int>(), sent)
    // Outside withClientId the change runs under the thread's current client id, which takes the
    // host's path.
    assertThrows<LinkageError> { session.setCurrentStackFrame(object : XStackFrame() {}) }
  }
}
