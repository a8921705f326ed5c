// Stand-in for the host IDE's debugger execution stack (a thread's frames).
package com.intellij.xdebugger.frame

abstract class XExecutionStack(val displayName: String)
