/*
 * Swing 16 x 16 icon that draws a white box with a black border and a horizontal bar, forming a
 * minus sign; the caller's Graphics colour is saved and restored.
 */
package app.graph.view.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class CollapseIcon implements Icon {
    CollapseIcon() {
    }

    @Override // javax.swing.Icon
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Color oldColor = g.getColor();
        g.setColor(Color.white);
        // The 14-pixel fill leaves a 1-pixel margin, and drawRect of width 14 covers x+1 to x+15,
        // so the border fits inside the 16 pixels.
        g.fillRect(x + 1, y + 1, 14, 14);
        g.setColor(Color.black);
        g.drawLine(x + 4, y + 8, x + 12, y + 8);
        g.drawRect(x + 1, y + 1, 14, 14);
        g.setColor(oldColor);
    }

    @Override // javax.swing.Icon
    public int getIconWidth() {
        return 16;
    }

    @Override // javax.swing.Icon
    public int getIconHeight() {
        return 16;
    }
}
