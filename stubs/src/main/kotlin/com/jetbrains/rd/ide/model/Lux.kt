// Stand-in for the rd IDE model of the remote UI: a panel the backend draws, with its size, place, cursor, local
// components and the draw operations it sends.
package com.jetbrains.rd.ide.model

import com.jetbrains.codeWithMe.model.RemoteGraphicsConfigurationModel
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.RdOptProperty
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

data class LxSize(val width: Int, val height: Int)

data class LxPoint(val x: Int, val y: Int)

data class LxRect(val x: Int, val y: Int, val width: Int, val height: Int)

data class LxCursor(val type: Int)

enum class LuxLayoutSource { Frontend, Backend }

data class LxLocalComponentId(val id: Int)

open class LxDrawCommand

class LxDrawTextCommand(val text: String, val x: Int, val y: Int) : LxDrawCommand()

class LxDrawOperation(val command: LxDrawCommand)

// The draw operations the backend sends for a panel, in order.
class LxGraphics {
  val operations = Signal<LxDrawOperation>()
}

class LxLocalComponent(val location: String) {
  val bounds = RdOptProperty<LxRect>()
  val visible = RdOptProperty<Boolean>()
}

open class LxPanel(val rdid: Long, val location: String, val layoutSource: LuxLayoutSource) {
  val graphics = LxGraphics()
  val visible = RdOptProperty<Boolean>()
  val size = RdOptProperty<LxSize>()
  val position = RdOptProperty<LxPoint>()
  val minimumSize = RdOptProperty<LxSize>()
  val maximumSize = RdOptProperty<LxSize>()
  val preferredSize = RdOptProperty<LxSize>()
  val cursor = RdOptProperty<LxCursor>()
  val localComponents = ViewableMap<LxLocalComponentId, LxLocalComponent>()
  val graphicsConfiguration = RdOptProperty<RemoteGraphicsConfigurationModel>()
  val requestRepaint = RdCall<Unit, Unit>()
}

class LxWindow(rdid: Long, location: String, layoutSource: LuxLayoutSource) : LxPanel(rdid, location, layoutSource)
