package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property

// Remote-control session model: the graphics devices of the controlling side.
class RemoteControlSession {
  val graphicsDevices = Property<List<RemoteGraphicsDeviceModel>>(emptyList())
}

class RemoteGraphicsDeviceModel
