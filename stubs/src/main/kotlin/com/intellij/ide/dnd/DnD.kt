// Stand-in for the host's drag-and-drop: sources and targets registered on components, and the event of a drag.
package com.intellij.ide.dnd

import java.awt.Point
import java.awt.datatransfer.Transferable
import javax.swing.JComponent

enum class DnDAction { MOVE, COPY, LINK }

class DnDDragStartBean(val attachedObject: Any)

interface DnDSource {
  fun canStartDragging(action: DnDAction, dragOrigin: Point): Boolean
  fun startDragging(action: DnDAction, dragOrigin: Point): DnDDragStartBean
}

// A drag over a component: what is dragged, where, and whether it may be dropped there.
class DnDEvent(val action: DnDAction, val attachedObject: Any, val point: Point) {
  var isDropPossible: Boolean = false
}

interface DnDTarget {
  fun update(event: DnDEvent): Boolean
  fun drop(event: DnDEvent)
}

// A target that also takes drags from outside the program; their data comes as an EventInfo.
interface DnDNativeTarget : DnDTarget {
  class EventInfo(val transferable: Transferable)
}

class DnDManager {
  private val sources = HashMap<JComponent, DnDSource>()
  private val targets = HashMap<JComponent, DnDTarget>()

  /**
   * Registrations are only stored; no drag ever reaches them, unlike the host.
   */
  fun registerSource(source: DnDSource, component: JComponent) = synchronized(this) { sources[component] = source }

  fun registerTarget(target: DnDTarget, component: JComponent) = synchronized(this) { targets[component] = target }

  companion object {
    private val instance = DnDManager()

    @JvmStatic fun getInstance(): DnDManager = instance
  }
}
