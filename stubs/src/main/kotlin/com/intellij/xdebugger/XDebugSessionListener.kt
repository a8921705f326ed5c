// Stand-in for the host IDE's debugger session listener.
package com.intellij.xdebugger

interface XDebugSessionListener {
  fun stackFrameChanged() {}
}
