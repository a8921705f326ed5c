package com.jetbrains.rdserver.debugger

import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XStackFrame
import com.jetbrains.rd.util.reactive.Signal

class BackendDebuggerHost {
  private val frameIds = HashMap<Pair<XExecutionStack, XStackFrame>, Int>()

  // A frame has one id per execution stack it is reached from
  fun getOrCreateFrameId(stack: XExecutionStack, frame: XStackFrame): Int = synchronized(frameIds) {
    frameIds.getOrPut(stack to frame) { frameIds.size + 1 }
  }

  companion object {
    class DebugProcessModel {
      val changeFrame: Signal<Int> = Signal()
    }

    class DebugProcessInfo(val process: XDebugProcess, val model: DebugProcessModel)
  }
}
