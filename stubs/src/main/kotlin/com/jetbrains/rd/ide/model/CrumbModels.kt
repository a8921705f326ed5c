// Stand-in for the rd IDE model's breadcrumbs: a crumb's action call, its event and the crumbs session.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

class CrumbAction {
  val actionExecute = RdCall<CrumbActionEvent, Unit>()
}

data class CrumbActionEvent(val id: Int, val actionCommand: String?, val timestamp: Long, val modifiers: Int)

data class CrumbSession(val offset: Int, val sessionId: Int)
