// Stand-in for the host IDE's debugger suspend context.
package com.intellij.xdebugger.frame

abstract class XSuspendContext {
  open val activeExecutionStack: XExecutionStack? get() = null
}
