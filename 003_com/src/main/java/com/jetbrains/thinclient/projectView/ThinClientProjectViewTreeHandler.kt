/*
 * Base for expansion listeners of a JTree, with both callbacks empty here. installOn registers the
 * listener on the tree it is passed, which may differ from the stored one.
 */
package com.jetbrains.thinclient.projectView

import javax.swing.JTree
import javax.swing.event.TreeExpansionEvent
import javax.swing.event.TreeExpansionListener

// Follows expansion of the pane's tree.
abstract class ThinClientProjectViewTreeHandler(protected val tree: JTree) : TreeExpansionListener {
  fun installOn(tree: JTree) = tree.addTreeExpansionListener(this)

  override fun treeExpanded(event: TreeExpansionEvent) {}

  override fun treeCollapsed(event: TreeExpansionEvent) {}
}
