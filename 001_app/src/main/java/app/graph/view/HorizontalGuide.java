/*
 * Paints a horizontal guide line at the start point's height, spanning from the start point to the
 * mouse position with 60 units added on each side, and marks the start point with a cross. Its
 * bounds cover that line for repaints.
 */
package app.graph.view;

import app.geom.GraphElement;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

class HorizontalGuide implements Drawable {
    private final GraphElement newMouseCoordinates;
    private final GuideController owner;

    HorizontalGuide(GuideController owner, GraphElement newMouseCoordinates) {
        this.owner                  = owner;
        this.newMouseCoordinates    = newMouseCoordinates;
    }
    // implement Drawable interface
    public void paint(Graphics2D gfx) {
        final double minX   = Math.min(owner.getStartPoint().x, newMouseCoordinates.x);
        final double maxX   = Math.max(owner.getStartPoint().x, newMouseCoordinates.x);

        // The line is drawn at the start point's y, not the mouse's, so only the x span follows
        // the mouse.
        gfx.draw(new Line2D.Double(minX-60, owner.getStartPoint().y, maxX+60, owner.getStartPoint().y));
        LineHandle.drawCross(gfx, owner.getStartPoint().x, owner.getStartPoint().y);
    }
    public Rectangle getBounds() {
        final double minX  = Math.min(owner.getStartPoint().x, newMouseCoordinates.x);
        final double maxX  = Math.max(owner.getStartPoint().x, newMouseCoordinates.x);
        // Example: start x 100, mouse x 40 gives a line from -20 to 160 and a rectangle from -30
        // to 160, 40 high around start y.
        return new Rectangle((int)(minX-60-10), (int)(owner.getStartPoint().y - 20), (int)(maxX - minX+130), 40);
    }
}
