/*
 * Adds, for each debug process, a listener to that process's session, built from the process, the
 * debugger host and the process info.
 */
package com.intellij.cwm.plugin.following

import com.jetbrains.rdserver.debugger.BackendDebuggerHost

// Keeps the guests on the host's debugger frame
class BackendFollowMeDebuggerSessionListener(private val host: BackendDebuggerHost) {
  fun syncGuestWithHost(info: BackendDebuggerHost.Companion.DebugProcessInfo) {
    info.process.session.addSessionListener(BackendFollowMeDebuggerSessionListenerSyncGuestWithHostClosure1x1(info.process, host, info))
  }
}
