// Stand-in for the host's hidden container that keeps a project's remotely shown components in a showing hierarchy.
package com.intellij.ide.ui;

import com.intellij.openapi.project.Project;
import java.util.Map;
import java.util.WeakHashMap;
import javax.swing.JComponent;
import javax.swing.JPanel;

public final class ShowingContainer {
  private static final Map<Object, ShowingContainer> INSTANCES = new WeakHashMap<>();
  private static final Object NO_PROJECT = new Object();
  private final JPanel panel = new JPanel(null);

  public static synchronized ShowingContainer getInstance(Project project) {
    return INSTANCES.computeIfAbsent(project == null ? NO_PROJECT : project, p -> new ShowingContainer());
  }

  public void add(JComponent component) {
    panel.add(component);
  }

  public void remove(JComponent component) {
    panel.remove(component);
  }

  public boolean contains(JComponent component) {
    return component.getParent() == panel;
  }
}
