// Stand-in for the host IDE's listener that selects the parent when the selected node goes away.
package com.intellij.ui.tree;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class RestoreSelectionListener implements TreeSelectionListener {
  @Override
  public void valueChanged(TreeSelectionEvent event) {
    if (!(event.getSource() instanceof JTree tree) || tree.getSelectionCount() > 0) return;
    TreePath old = event.getOldLeadSelectionPath();
    TreePath parent = old == null ? null : old.getParentPath();
    if (parent != null && (tree.isRootVisible() || parent.getParentPath() != null)) tree.setSelectionPath(parent);
  }
}
