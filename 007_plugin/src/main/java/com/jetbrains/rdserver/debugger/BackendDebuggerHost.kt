package com.jetbrains.rdserver.debugger

import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XStackFrame
import com.jetbrains.rd.util.reactive.Signal

class BackendDebuggerHost {
  /**
   * Used only while synchronized on itself.
   */
  private val frameIds = HashMap<Pair<XExecutionStack, XStackFrame>, Int>()

  // A frame has one id per execution stack it is reached from
  fun getOrCreateFrameId(stack: XExecutionStack, frame: XStackFrame): Int = synchronized(frameIds) {
    // Ids start at 1 and grow by one per new pair. Nothing is removed, so size + 1 is always
    // unused.
    frameIds.getOrPut(stack to frame) { frameIds.size + 1 }
  }

  companion object {
    /**
     * Stored on the client's app session; a session that never set it reads as false.
     */
    private val LUX_DEBUGGER = com.intellij.openapi.util.Key.create<Boolean>("BackendDebuggerHost.useLuxDebugger")

    // Whether the client shows the debugger streamed from the backend, as it said when it connected.
    fun useLuxDebugger(session: com.intellij.openapi.client.ClientAppSession): Boolean = session.getUserData(LUX_DEBUGGER) == true

    fun setUseLuxDebugger(session: com.intellij.openapi.client.ClientAppSession, value: Boolean) = session.putUserData(LUX_DEBUGGER, value)

    class DebugProcessModel {
      val changeFrame: Signal<Int> = Signal()
    }

    class DebugProcessInfo(val process: XDebugProcess, val model: DebugProcessModel)
  }
}
