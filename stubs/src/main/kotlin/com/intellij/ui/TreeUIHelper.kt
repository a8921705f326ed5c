// Stand-in for the host's tree UI helper; Swing's own prefix search serves as the tree's speed search.
package com.intellij.ui

import javax.swing.JTree

open class TreeUIHelper {
  /**
   * Installs nothing in this stub, unlike the IDE, which adds its speed search to the tree.
   */
  open fun installTreeSpeedSearch(tree: JTree) {}

  companion object {
    private val instance = TreeUIHelper()

    @JvmStatic fun getInstance(): TreeUIHelper = instance
  }
}
