// Stand-in for the host IDE's debug process, bound to its session.
package com.intellij.xdebugger

abstract class XDebugProcess(val session: XDebugSession)
