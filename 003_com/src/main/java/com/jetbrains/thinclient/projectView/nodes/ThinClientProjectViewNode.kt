package com.jetbrains.thinclient.projectView.nodes

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.codeWithMe.model.ProjectViewNodeModel
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPaneBinding
import java.nio.file.Files
import java.nio.file.Path

// A node of the backend's project view; its file is a local one when the path exists here.
class ThinClientProjectViewNode(private val binding: ThinClientProjectViewPaneBinding, val model: ProjectViewNodeModel) :
  AbstractTreeNode<ProjectViewNodeModel>(model) {
  /**
   * Null when the backend model has no id; such nodes can't be found by ThinClientTreeVisitor or
   * dragged.
   */
  val id: Int? = model.id
  val descriptor: ProjectViewNodeModel? = model

  /**
   * Null when the model has no path or the path does not exist on this machine. Checked anew on
   * each call.
   */
  fun getVirtualFile(): VirtualFile? = model.path?.let { Path.of(it) }?.takeIf { Files.exists(it) }?.let(::VirtualFile)

  override fun navigate(requestFocus: Boolean) = binding.navigate(listOf(model.id), requestFocus)

  /**
   * The tree shows the model's name.
   */
  override fun toString(): String = model.name
}
