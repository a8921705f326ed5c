/*
 * Paints only the realizer of the active edge, if any, and reports the graph's bounding box as its
 * bounds.
 */
package app.graph.view;

import app.graph.model.Edge;
import java.awt.Graphics2D;
import java.awt.Rectangle;

final class NodePainter extends ViewGraph implements Drawable {
    public void paint(Graphics2D gfx) {
        Edge now = getActiveEdge();
        if (now != null) {
            getRealizer(now).paint(gfx);
        }
    }
    public Rectangle getBounds() {
        return getBoundingBox();
    }
}
