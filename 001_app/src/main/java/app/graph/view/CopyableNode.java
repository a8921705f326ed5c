/*
 * Provides a Graph node that paints nothing, whose copies are again this type, and whose hit
 * location snaps to its center.
 */
package app.graph.view;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

final class CopyableNode extends Graph {
    CopyableNode() {
    }

    CopyableNode(Graph tp) {
        super(tp);
    }

    public Graph createCopy(Graph parent) {
        return new CopyableNode(parent);
    }

    /**
     * A point inside the node reports the node center; any other point falls back to the inherited
     * lookup.
     */
    public boolean locate(double sx, double sy, double scaleX, double scaleY, Point2D result) {
        if (this.isInside(sx, sy)) {
            result.setLocation(this.getCenterX(), this.getCenterY());
            return true;
        } else {
            return super.locate(sx, sy, scaleX, scaleY, result);
        }
    }

    protected void paintNode(Graphics2D gfx) {
    }
}
