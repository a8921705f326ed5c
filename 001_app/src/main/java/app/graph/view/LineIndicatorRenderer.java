/*
 * Draws the line-mode guide: a vertical line through the owner's anchor point that spans both the
 * anchor y and the mouse y, with 60 units extra at each end, plus a cross marking the anchor.
 */
package app.graph.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

import app.geom.GraphElement;

class LineIndicatorRenderer implements Drawable {
    private final GraphElement newMouseCoordinates;
    private final LineModeHandler owner;

    LineIndicatorRenderer(LineModeHandler lineModeHandler, GraphElement newMouseCoordinates) {
        this.owner = lineModeHandler;
        this.newMouseCoordinates = newMouseCoordinates;
    }

    @Override // app.graph.view.Drawable
    public void paint(Graphics2D g) {
        double y0 = Math.min(this.owner.getAnchorPoint().y, this.newMouseCoordinates.y);
        double y1 = Math.max(this.owner.getAnchorPoint().y, this.newMouseCoordinates.y);
        g.draw(new Line2D.Double(this.owner.getAnchorPoint().x, y0 - 60.0d, this.owner.getAnchorPoint().x, y1 + 60.0d));
        LineHandle.drawCross(g, this.owner.getAnchorPoint().x, this.owner.getAnchorPoint().y);
    }

    @Override // app.graph.view.Drawable
    public Rectangle getBounds() {
        double y0 = Math.min(this.owner.getAnchorPoint().y, this.newMouseCoordinates.y);
        double y1 = Math.max(this.owner.getAnchorPoint().y, this.newMouseCoordinates.y);
        // The width of 20 centres the box on the anchor x, and the height is the line span plus 10
        // at each end; for example, anchor y 100 and mouse y 40 give a line from -20 to 160 and
        // bounds starting at y -30 with height 200.
        return new Rectangle((int) (this.owner.getAnchorPoint().x - 10.0d), (int) (y0 - 60.0d - 10.0d), 20, (int) (y1 - y0 + 140.0d));
    }
}
