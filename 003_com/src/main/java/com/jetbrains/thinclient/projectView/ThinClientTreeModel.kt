/*
 * Adapts the pane's backend model to Swing's TreeModel. Each backend node model is wrapped once in
 * a ThinClientProjectViewNode, and that wrapper is reused, so Swing sees stable objects.
 * invalidate drops every wrapper and reports the whole structure changed from the root, while
 * refresh reports only the given paths. Both notify listeners on the event thread, running at once
 * when already on it and queued otherwise.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.codeWithMe.model.ProjectViewNodeModel
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

// The pane's tree: nodes of the backend model, rebuilt when invalidated.
class ThinClientTreeModel(private val binding: ThinClientProjectViewPaneBinding) : TreeModel {
  private val listeners = java.util.concurrent.CopyOnWriteArrayList<TreeModelListener>()
  private val nodes = HashMap<ProjectViewNodeModel, ThinClientProjectViewNode>()

  /**
   * Wrappers are keyed by the backend node model, so equal models share one wrapper until
   * invalidate clears the map.
   */
  private fun node(model: ProjectViewNodeModel) = nodes.getOrPut(model) { ThinClientProjectViewNode(binding, model) }

  override fun getRoot(): Any? = binding.model.root.value?.let(::node)
  override fun getChild(parent: Any?, index: Int): Any = node((parent as ThinClientProjectViewNode).model.children[index])
  override fun getChildCount(parent: Any?): Int = (parent as ThinClientProjectViewNode).model.children.size
  override fun isLeaf(node: Any?): Boolean = getChildCount(node) == 0
  override fun valueForPathChanged(path: TreePath?, newValue: Any?) {}
  override fun getIndexOfChild(parent: Any?, child: Any?): Int =
    (parent as ThinClientProjectViewNode).model.children.indexOf((child as? ThinClientProjectViewNode)?.model)
  override fun addTreeModelListener(l: TreeModelListener) { listeners.add(l) }
  override fun removeTreeModelListener(l: TreeModelListener) { listeners.remove(l) }

  fun invalidate() = runOrInvokeLater {
    nodes.clear()
    val root = getRoot() ?: return@runOrInvokeLater
    listeners.forEach { it.treeStructureChanged(TreeModelEvent(this, TreePath(root))) }
  }

  fun refresh(paths: List<TreePath>, structure: Boolean) = runOrInvokeLater {
    for (path in paths) {
      val event = TreeModelEvent(this, path)
      listeners.forEach { if (structure) it.treeStructureChanged(event) else it.treeNodesChanged(event) }
    }
  }

  fun runOrInvokeLater(action: () -> Unit) {
    val application = ApplicationManager.getApplication()
    // Off the event thread the action is only queued, so listeners may not have been told yet when
    // this returns.
    if (application.isDispatchThread()) action() else application.invokeLater(action)
  }
}
