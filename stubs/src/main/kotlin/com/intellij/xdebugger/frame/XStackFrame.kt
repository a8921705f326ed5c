// Stand-in for the host IDE's debugger stack frame.
package com.intellij.xdebugger.frame

abstract class XStackFrame
