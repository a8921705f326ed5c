package app.graph.view;

import app.graph.model.Node2;
import app.geom.RectangleUtil;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

/**
 * This <code>Drawable</code> knows which points must be painted for the snap guide.
 */
class SnapGuidePainter implements Drawable {
    // the entry whose points are painted
    private final SizeBucket winningEntry;
    // the orientation of the line. if <tt>false</tt> we snapped vertically
    private final boolean horizontalSnap;
    // the point that is moved
    private final Node2 contextNode;
    // enclosing instance
    private final SnapHandler owner;

    SnapGuidePainter(SnapHandler owner, SizeBucket painterFrom, boolean orientation, Node2 contextNode) {
        this.owner      = owner;
        this.winningEntry                    = painterFrom;
        this.horizontalSnap    = orientation;
        this.contextNode        = contextNode;
    }

    // implement Drawable interface
    public void paint(Graphics2D gfx) {
        // The graph is fetched on each paint instead of being kept from construction.
        final ViewGraph context = owner.getView().getGraph();
        gfx.setColor(owner.getGuideColor());
        Iterator i = winningEntry.nodes.iterator();
        // Draws a guide for every point in the winning bucket, then one for the moved node.
        for (Node2 point = null; i.hasNext();) {
            point = (Node2) i.next();
            SnapHandler.drawGuide(owner, gfx, context, point, horizontalSnap);
        }
        SnapHandler.drawGuide(owner, gfx, context, contextNode, horizontalSnap);
    } // end of paint()


    public Rectangle getBounds() {
        final ViewGraph context = owner.getView().getGraph();

        // The negative width and height mark this starting rectangle as empty.
        Rectangle2D r = new Rectangle2D.Double(0, 0, -1, -1);
        Node2 point;
        Iterator i = winningEntry.nodes.iterator();
        for (point = null; i.hasNext();) {
            point = (Node2) i.next();
            RectangleUtil.union(r, SnapHandler.getGuideBounds(owner, context, point, horizontalSnap), r);
        } // end of for ()
        // The moved node's guide is included too, matching what paint() draws.
        RectangleUtil.union(r, SnapHandler.getGuideBounds(owner, context, contextNode, horizontalSnap), r);
        return r.getBounds();
    } // end of getBounds
}
