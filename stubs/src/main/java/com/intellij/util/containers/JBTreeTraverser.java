// Stand-in for the host IDE's tree traverser of UI components.
package com.intellij.util.containers;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

public class JBTreeTraverser {
  private final Component root;

  public JBTreeTraverser(Component root) {
    this.root = root;
  }

  // the root, then each child's subtree in order
  public JBIterable<Component> preOrderDfsTraversal() {
    List<Component> result = new ArrayList<>();
    collect(root, result);
    return JBIterable.from(result);
  }

  private static void collect(Component component, List<Component> into) {
    into.add(component);
    if (component instanceof Container) {
      for (Component child : ((Container)component).getComponents()) {
        collect(child, into);
      }
    }
  }
}
