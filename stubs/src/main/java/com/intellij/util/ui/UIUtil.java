// Stand-in for the host IDE's UI utilities: the light look and list colours.
package com.intellij.util.ui;

import java.awt.Color;

import javax.swing.UIManager;

public final class UIUtil {
  public static boolean isUnderDarcula() {
    return false;
  }

  public static Color getListBackground() {
    return color("List.background", Color.white);
  }

  public static Color getListBackground(boolean selected, boolean focused) {
    return selected ? color("List.selectionBackground", new Color(0x2675BF)) : getListBackground();
  }

  public static Color getListForeground(boolean selected, boolean focused) {
    return selected ? color("List.selectionForeground", Color.white) : color("List.foreground", Color.black);
  }

  private static Color color(String key, Color defaultColor) {
    Color color = UIManager.getColor(key);
    return color != null ? color : defaultColor;
  }
}
