// Stand-in for the host IDE's theme colours (one light look).
package com.intellij.ui;

import java.awt.Color;

import javax.swing.UIManager;

public class JBColor extends Color {
  public static final JBColor gray = new JBColor(Color.gray, Color.gray);
  public static final JBColor PINK = new JBColor(Color.pink, Color.pink);
  public static final JBColor PanelBackground = namedColor("Panel.background", Color.white);
  public static final JBColor MAGENTA = new JBColor(Color.magenta, Color.magenta);

  // One look only (the light one): the dark colour is kept unused.
  public JBColor(Color regular, Color dark) {
    super(regular.getRGB(), true);
  }

  public static Color foreground() {
    Color color = UIManager.getColor("Label.foreground");
    return color != null ? color : Color.black;
  }

  public static Color background() {
    Color color = UIManager.getColor("Panel.background");
    return color != null ? color : Color.white;
  }

  /**
   * This stub reads UIManager once, when the colour is created. The real JBColor looks the name up
   * again on each use.
   */
  public static JBColor namedColor(String name, Color defaultColor) {
    Color color = UIManager.getColor(name);
    Color chosen = color != null ? color : defaultColor;
    return new JBColor(chosen, chosen);
  }
}
