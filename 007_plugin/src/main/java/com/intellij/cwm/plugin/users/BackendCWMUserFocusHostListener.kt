package com.intellij.cwm.plugin.users

import com.intellij.codeWithMe.ClientId

// Keeps the active clients of the remote project sessions in step with the files the clients close
class BackendCWMUserFocusHostListener {
  fun fileClosed(clientId: ClientId) {
    // Every registered project session drops this client from its active clients.
    BackendCWMUserFocusHostListenerSessionCreatedFileClosedClosure2x1(clientId).run()
  }
}
