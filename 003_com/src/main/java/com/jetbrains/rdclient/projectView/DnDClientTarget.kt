/*
 * Turns a drag over the pane's tree into a drop for the subclass. resolve takes the source from
 * the dragged object, the target from the tree row closest to the pointer, an order type and a
 * copy-or-move action, and keeps them only if isApplicableFor accepts them. update only sets
 * whether a drop is possible, and drop resolves the event again before calling execute, so a drop
 * runs under the same checks that update showed.
 */
package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.dnd.DnDNativeTarget
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import javax.swing.tree.TreePath

// Drop target on a remote tree: finds the source and the node under the drop and lets the subclass run the drop.
abstract class DnDClientTarget<S : Any, T : Any>(private val pane: AbstractProjectViewPane) : DnDNativeTarget {
  abstract fun getSource(obj: Any): S?
  abstract fun getTarget(path: TreePath): T?
  abstract fun isApplicableFor(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType): Boolean
  abstract fun getTargetOrderType(target: T): RdDndTargetType
  abstract fun execute(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType)

  private class Drop<S, T>(val source: S, val target: T, val orderType: RdDndOrderType, val actionType: RdDndActionType)

  private fun resolve(event: DnDEvent): Drop<S, T>? {
    val source = getSource(event.attachedObject) ?: return null
    // Closest, not exact: a drop below the last row still lands on the nearest row.
    val path = pane.tree?.getClosestPathForLocation(event.point.x, event.point.y) ?: return null
    val target = getTarget(path) ?: return null
    val orderType = when (getTargetOrderType(target)) {
      RdDndTargetType.Default -> RdDndOrderType.Inside
    }
    // Anything but COPY counts as Move.
    val actionType = if (event.action == DnDAction.COPY) RdDndActionType.Copy else RdDndActionType.Move
    return Drop(source, target, orderType, actionType).takeIf { isApplicableFor(source, target, orderType, actionType) }
  }

  override fun update(event: DnDEvent): Boolean {
    event.isDropPossible = resolve(event) != null
    return false
  }

  override fun drop(event: DnDEvent) {
    val drop = resolve(event) ?: return
    execute(drop.source, drop.target, drop.orderType, drop.actionType)
  }
}
