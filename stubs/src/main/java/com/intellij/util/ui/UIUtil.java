// Stand-in for the host IDE's UI utilities: the light look and list colours.
package com.intellij.util.ui;

import java.awt.Color;

import javax.swing.UIManager;

public final class UIUtil {
  /**
   * Always false here; the host answers true under a dark theme.
   */
  public static boolean isUnderDarcula() {
    return false;
  }

  public static Color getListBackground() {
    return color("List.background", Color.white);
  }

  /**
   * The focused flag is ignored; the host uses another selection colour for an unfocused list.
   */
  public static Color getListBackground(boolean selected, boolean focused) {
    return selected ? color("List.selectionBackground", new Color(0x2675BF)) : getListBackground();
  }

  public static Color getListForeground(boolean selected, boolean focused) {
    return selected ? color("List.selectionForeground", Color.white) : color("List.foreground", Color.black);
  }

  public static com.intellij.util.containers.JBTreeTraverser uiTraverser(java.awt.Component root) {
    return new com.intellij.util.containers.JBTreeTraverser(root);
  }

  // lays out the component and then its children, all the way down
  public static void layoutRecursively(java.awt.Component component) {
    component.doLayout();
    if (component instanceof java.awt.Container) {
      for (java.awt.Component child : ((java.awt.Container)component).getComponents()) {
        layoutRecursively(child);
      }
    }
  }

  public static void setCursor(java.awt.Component component, java.awt.Cursor cursor) {
    if (component.getCursor() != cursor) component.setCursor(cursor);
  }

  public static void invokeLaterIfNeeded(Runnable runnable) {
    if (java.awt.EventQueue.isDispatchThread()) runnable.run();
    else java.awt.EventQueue.invokeLater(runnable);
  }

  public static Color toAlpha(Color color, int alpha) {
    return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
  }

  private static final String SHOWING = "UIUtil.markAsShowing";
  private static final String FOSTER_PARENT = "UIUtil.fosterParent";

  // A component shown elsewhere (on a client) counts as showing though it has no window here.
  public static void markAsShowing(javax.swing.JComponent component, boolean value) {
    component.putClientProperty(SHOWING, value ? Boolean.TRUE : null);
  }

  public static boolean isMarkedAsShowing(javax.swing.JComponent component) {
    return Boolean.TRUE.equals(component.getClientProperty(SHOWING));
  }

  // The component standing in as the parent of one shown without a window.
  public static void setFosterParent(javax.swing.JComponent component, java.awt.Component parent) {
    component.putClientProperty(FOSTER_PARENT, parent);
  }

  // The mnemonic is marked by '&' before its character: its index once the marker is removed, or -1.
  public static int getDisplayMnemonicIndex(String text) {
    int index = text.indexOf('&');
    return index >= 0 && index + 1 < text.length() ? index : -1;
  }

  public static String removeMnemonic(String text) {
    int index = getDisplayMnemonicIndex(text);
    return index < 0 ? text : text.substring(0, index) + text.substring(index + 1);
  }

  private static Color color(String key, Color defaultColor) {
    Color color = UIManager.getColor(key);
    return color != null ? color : defaultColor;
  }
}
