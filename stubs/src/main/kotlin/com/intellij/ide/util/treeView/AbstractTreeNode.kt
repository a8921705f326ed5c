// Stand-in for the host's node of a tree view.
package com.intellij.ide.util.treeView

abstract class AbstractTreeNode<T : Any>(val value: T) {
  abstract fun navigate(requestFocus: Boolean)
}
