// Stand-in for the host IDE's debugger session: its current frame and suspend context; listeners hear of frame changes.
package com.intellij.xdebugger

import com.intellij.xdebugger.frame.XStackFrame
import com.intellij.xdebugger.frame.XSuspendContext
import java.util.concurrent.CopyOnWriteArrayList

open class XDebugSession {
  private val listeners = CopyOnWriteArrayList<XDebugSessionListener>()

  var suspendContext: XSuspendContext? = null

  var currentStackFrame: XStackFrame? = null
    private set

  fun addSessionListener(listener: XDebugSessionListener) {
    listeners.add(listener)
  }

  fun setCurrentStackFrame(frame: XStackFrame?) {
    currentStackFrame = frame
    listeners.forEach { it.stackFrameChanged() }
  }
}
