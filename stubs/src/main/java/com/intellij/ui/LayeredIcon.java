// Stand-in for the host IDE's icon made of layers drawn one over another.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.SwingConstants;

public class LayeredIcon implements Icon {
  private final Icon[] icons;
  private final int[] constraints;

  public LayeredIcon(int layers) {
    icons = new Icon[layers];
    constraints = new int[layers];
  }

  // The constraint is a SwingConstants position; the layer is placed there within the first layer's bounds.
  public void setIcon(Icon icon, int layer, int constraint) {
    icons[layer] = icon;
    constraints[layer] = constraint;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    for (int i = 0; i < icons.length; i++) {
      if (icons[i] == null) continue;
      // Offsets use the largest size over all set layers, taken at each paint; the platform's
      // LayeredIcon fixes a layer's offset when it is set.
      int dx = getIconWidth() - icons[i].getIconWidth();
      int dy = getIconHeight() - icons[i].getIconHeight();
      int position = constraints[i];
      int px = position == SwingConstants.EAST || position == SwingConstants.NORTH_EAST || position == SwingConstants.SOUTH_EAST ? dx
               : position == SwingConstants.WEST || position == SwingConstants.NORTH_WEST || position == SwingConstants.SOUTH_WEST ? 0 : dx / 2;
      int py = position == SwingConstants.SOUTH || position == SwingConstants.SOUTH_EAST || position == SwingConstants.SOUTH_WEST ? dy
               : position == SwingConstants.NORTH || position == SwingConstants.NORTH_EAST || position == SwingConstants.NORTH_WEST ? 0 : dy / 2;
      icons[i].paintIcon(c, g, x + px, y + py);
    }
  }

  @Override
  public int getIconWidth() {
    int width = 0;
    for (Icon icon : icons) {
      if (icon != null) width = Math.max(width, icon.getIconWidth());
    }
    return width;
  }

  @Override
  public int getIconHeight() {
    int height = 0;
    for (Icon icon : icons) {
      if (icon != null) height = Math.max(height, icon.getIconHeight());
    }
    return height;
  }
}
