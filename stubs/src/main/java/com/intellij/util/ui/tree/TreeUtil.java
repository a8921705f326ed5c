// Stand-in for the host IDE's tree helpers: walking a model with a visitor, showing and selecting paths.
package com.intellij.util.ui.tree;

import com.intellij.ui.tree.TreeVisitor;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.concurrency.Promises;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public final class TreeUtil {
  // Swing's own key bindings serve the tree.
  public static void installActions(JTree tree) {
  }

  public static TreePath visit(TreeModel model, TreeVisitor visitor) {
    Object root = model.getRoot();
    return root == null ? null : visit(model, new TreePath(root), visitor, new boolean[1]);
  }

  private static TreePath visit(TreeModel model, TreePath path, TreeVisitor visitor, boolean[] skipSiblings) {
    TreeVisitor.Action action = visitor.visit(path);
    if (action == TreeVisitor.Action.INTERRUPT) return path;
    if (action == TreeVisitor.Action.SKIP_SIBLINGS) skipSiblings[0] = true;
    if (action != TreeVisitor.Action.CONTINUE) return null;
    Object node = path.getLastPathComponent();
    boolean[] skip = new boolean[1];
    for (int i = 0; i < model.getChildCount(node) && !skip[0]; i++) {
      TreePath found = visit(model, path.pathByAddingChild(model.getChild(node, i)), visitor, skip);
      if (found != null) return found;
    }
    return null;
  }

  /**
   * This stub walks the model at once and returns a resolved promise; the real TreeUtil may settle
   * it later, once an asynchronous tree model loads the visited nodes.
   */
  public static Promise<TreePath> promiseMakeVisible(JTree tree, TreeVisitor visitor) {
    TreePath path = visit(tree.getModel(), visitor);
    if (path != null) tree.makeVisible(path);
    return Promises.resolvedPromise(path);
  }

  public static void selectPath(JTree tree, TreePath path) {
    tree.setSelectionPath(path);
    tree.scrollPathToVisible(path);
  }
}
