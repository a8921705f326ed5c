/*
 * Forwards debugger frame selections to the host model: on each stack-frame change under the local
 * client id, it resolves a frame id and fires it on the changeFrame signal.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSessionListener
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

class BackendFollowMeDebuggerSessionListenerSyncGuestWithHostClosure1x1(private val process: XDebugProcess, private val host: BackendDebuggerHost, private val info: BackendDebuggerHost.Companion.DebugProcessInfo) : XDebugSessionListener {

  override fun stackFrameChanged() {
    // Changes made under any other client id are ignored here.
    if (!ClientId.isCurrentlyUnderLocalId) return
    val frame = process.session.currentStackFrame ?: return
    // Firing happens only when isDecodeIdle returns nonzero; a missing suspend context or active
    // stack also skips it.
    if (FollowMeManager.isDecodeIdle() != 0) {
      val suspendContext = process.session.suspendContext ?: return
      val activeExecutionStack = suspendContext.activeExecutionStack ?: return

      // The host returns the existing id for this stack and frame pair, or creates one.
      val frameId = host.getOrCreateFrameId(activeExecutionStack, frame)
      info.model.changeFrame.fire(frameId)
    }
  }
}
