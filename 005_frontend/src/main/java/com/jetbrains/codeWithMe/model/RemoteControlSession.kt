package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Signal

// A session of the unattended host that this client controls
class RemoteControlSession {
  val kickUser: Signal<RdUserId> = Signal()
}
