/*
 * Paints an item for the given axis.
 */
package app.graph.view;

import java.awt.Graphics2D;

public interface ItemPainter {
    void paint(Axis axis, Graphics2D gfx);
}
