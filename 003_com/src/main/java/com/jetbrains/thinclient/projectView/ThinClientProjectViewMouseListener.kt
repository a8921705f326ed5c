/*
 * Listens for double clicks on a JTree and navigates, with focus, to the project view node at the
 * click point. Single clicks, other sources and rows that are not such nodes are ignored.
 */
package com.jetbrains.thinclient.projectView

import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JTree

// A double click navigates to the node under the mouse.
class ThinClientProjectViewMouseListener : MouseAdapter() {
  override fun mouseClicked(e: MouseEvent) {
    if (e.clickCount != 2) return
    val tree = e.source as? JTree ?: return
    val node = tree.getPathForLocation(e.x, e.y)?.lastPathComponent as? ThinClientProjectViewNode ?: return
    node.navigate(true)
  }
}
