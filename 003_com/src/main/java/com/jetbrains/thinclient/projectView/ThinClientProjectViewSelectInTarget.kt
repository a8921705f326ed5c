/*
 * Lets the select-in machinery highlight a file in this pane, accepting only contexts of the
 * pane's project. It walks the pane's tree until it reaches a node whose local file equals the
 * requested one. The returned promise gets that path, or fails with IllegalStateException when the
 * walk ends without a match.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.ide.SelectInContext
import com.intellij.ide.SelectInTarget
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.tree.TreeVisitor
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import javax.swing.tree.TreePath

// Selects a file's node in the pane.
class ThinClientProjectViewSelectInTarget(private val pane: ThinClientProjectViewPane) : SelectInTarget {
  override fun canSelect(context: SelectInContext): Boolean = context.project == pane.binding.project

  override fun selectIn(context: SelectInContext, requestFocus: Boolean) {
    selectIn(context.project, context.virtualFile, requestFocus)
  }

  fun selectIn(project: Project, file: VirtualFile, requestFocus: Boolean): Promise<TreePath> {
    val result = AsyncPromise<TreePath>()
    val visitor = TreeVisitor { path ->
      if ((path.lastPathComponent as? ThinClientProjectViewNode)?.getVirtualFile() == file) TreeVisitor.Action.INTERRUPT
      else TreeVisitor.Action.CONTINUE
    }
    // The result is settled only inside onSuccess, so if the pane's select fails, the returned
    // promise stays pending.
    pane.select(visitor, requestFocus).onSuccess { path ->
      if (path != null) result.setResult(path) else result.setError(IllegalStateException("$file is not in the pane"))
    }
    return result
  }
}
