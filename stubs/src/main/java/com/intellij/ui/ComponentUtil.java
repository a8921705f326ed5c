// Stand-in for the host IDE's Swing component helpers.
package com.intellij.ui;

import java.awt.Component;

import javax.swing.SwingUtilities;

public final class ComponentUtil {
  public static java.awt.Window getWindow(Component component) {
    if (component == null) return null;
    return component instanceof java.awt.Window ? (java.awt.Window)component : SwingUtilities.getWindowAncestor(component);
  }

  public static <T> T getParentOfType(Class<? extends T> type, Component component) {
    // The search starts at the parent, so the component itself never matches, unlike the
    // platform's helper.
    return type.cast(SwingUtilities.getAncestorOfClass(type, component));
  }
}
