package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

// Remote-control session model: the graphics devices of the controlling side; users the controller kicks.
class RemoteControlSession {
  /**
   * Starts empty, so readers see no devices before the first report.
   */
  val graphicsDevices = Property<List<RemoteGraphicsDeviceModel>>(emptyList())
  val kickUser: Signal<RdUserId> = Signal()
}

class RemoteGraphicsDeviceModel
