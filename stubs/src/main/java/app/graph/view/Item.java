// Stand-in for the graph library's selectable view item (labels).
package app.graph.view;

import java.awt.geom.Rectangle2D;

public class Item {
    final Rectangle2D.Double bounds = new Rectangle2D.Double();

    public Item(double x, double y, double w, double h) {
        bounds.setRect(x, y, w, h);
    }

    public boolean contains(double x, double y) {
        return bounds.contains(x, y);
    }
}
