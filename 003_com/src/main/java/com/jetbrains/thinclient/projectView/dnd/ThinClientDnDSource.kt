/*
 * Lets the pane start a drag only when at least one selected project view node has an id, and
 * packs those ids into the drag as ProjectViewItems. The selection is read again at start, so the
 * ids carried are those selected when dragging begins.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDSource
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.Point

// Drags the pane's selected nodes.
class ThinClientDnDSource(private val pane: ThinClientProjectViewPane) : DnDSource {
  private fun selectedIds(): List<Int> =
    pane.getSelectedNodes(ThinClientProjectViewNode::class.java).mapNotNull { it.id }

  override fun canStartDragging(action: DnDAction, dragOrigin: Point): Boolean = selectedIds().isNotEmpty()

  override fun startDragging(action: DnDAction, dragOrigin: Point): DnDDragStartBean =
    DnDDragStartBean(ThinClientDndAttachedObject.ProjectViewItems(selectedIds()))
}
