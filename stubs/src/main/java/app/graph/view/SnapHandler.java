// Stand-in for the graph library's snapping mode: draws a guide line through a node's centre across the graph.
package app.graph.view;

import app.graph.model.Node2;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

class SnapHandler {
    private final Axis view;
    private final Color guideColor = Color.red;

    SnapHandler(Axis view) {
        this.view = view;
    }

    Axis getView() {
        return view;
    }

    Color getGuideColor() {
        return guideColor;
    }

    private static Line2D guide(ViewGraph g, Node2 n, boolean horizontal) {
        Graph r = g.getGraphOf(n);
        Rectangle b = g.getBoundingBox();
        return horizontal ? new Line2D.Double(b.getMinX(), r.getCenterY(), b.getMaxX(), r.getCenterY())
                : new Line2D.Double(r.getCenterX(), b.getMinY(), r.getCenterX(), b.getMaxY());
    }

    static void drawGuide(SnapHandler h, Graphics2D gfx, ViewGraph g, Node2 n, boolean horizontal) {
        gfx.draw(guide(g, n, horizontal));
    }

    static Rectangle2D getGuideBounds(SnapHandler h, ViewGraph g, Node2 n, boolean horizontal) {
        Rectangle2D r = guide(g, n, horizontal).getBounds2D();
        r.add(r.getMaxX() + 1, r.getMaxY() + 1);
        return r;
    }
}
