// Stand-in for the graph library's edge realizer: bends, anchors, the clipped path and painting.
package app.graph.view;

import app.graph.model.Edge;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class EdgeBase {
    protected BendList bends = new BendList();
    protected GeneralPath path = new GeneralPath();
    private Edge edge;
    private NodeRealizer graph;
    private Color color = Color.black;
    private boolean visible = true;
    private Anchor sourceAnchor = new Anchor(0, 0);
    private Anchor targetAnchor = new Anchor(0, 0);
    private final Point2D.Double sourcePoint = new Point2D.Double();
    private final Point2D.Double targetPoint = new Point2D.Double();
    private boolean pathDirty = true;

    public EdgeBase() {
    }

    public EdgeBase(EdgeBase e) {
        color = e.color;
        sourceAnchor = e.sourceAnchor;
        targetAnchor = e.targetAnchor;
        for (Object o : e.bends) bends.add(new Bend(this, ((Bend) o).getX(), ((Bend) o).getY()));
    }

    public EdgeBase createCopy(EdgeBase e) {
        return new EdgeBase(e);
    }

    void setEdge(Edge e, NodeRealizer g) {
        edge = e;
        graph = g;
        bendsChanged();
    }

    public Edge getEdge() {
        return edge;
    }

    public void bendsChanged() {
        pathDirty = true;
    }

    public int bendCount() {
        return bends.size();
    }

    public Bend bend(int i) {
        return (Bend) bends.get(i);
    }

    public BendList bends() {
        return bends;
    }

    public Bend startBend() {
        return bendCount() == 0 ? null : bend(0);
    }

    public Bend endBend() {
        return bendCount() == 0 ? null : bend(bendCount() - 1);
    }

    public Anchor startAnchor() {
        return sourceAnchor;
    }

    public Anchor endAnchor() {
        return targetAnchor;
    }

    public Anchor getSourceAnchor() {
        return sourceAnchor;
    }

    public Anchor getTargetAnchor() {
        return targetAnchor;
    }

    /** The anchor at the source end. */
    public Anchor getAnchor() {
        return sourceAnchor;
    }

    public Graph startContext() {
        return graph == null ? null : graph.getGraphOf(edge.getSource());
    }

    public Graph endContext() {
        return graph == null ? null : graph.getGraphOf(edge.getTarget());
    }

    public Graph getSourceGraph() {
        return startContext();
    }

    public Graph getTargetGraph() {
        return endContext();
    }

    public PointCursor bendCursor() {
        return new SelectionTreeNode(bends);
    }

    public Bend createPoint(double x, double y, Bend reference, int position) {
        Bend b = new Bend(this, x, y);
        insertPoint(b, reference, position);
        return b;
    }

    public void insertPoint(Bend bend, Bend reference, int position) {
        if (position == 0) bends.insertBefore(bend, bends.findCell(reference));
        else bends.insertAfter(bend, bends.findCell(reference));
        bendsChanged();
    }

    public Bend removePoint(Bend bend) {
        bends.remove(bend);
        bendsChanged();
        return bend;
    }

    /** Appends a bend at (x, y). */
    public void setSegment(double x, double y) {
        bends.add(new Bend(this, x, y));
        bendsChanged();
    }

    public boolean isPathDirty() {
        return pathDirty;
    }

    public void validatePath() {
        pathDirty = false;
        if (graph != null) updatePath(sourcePoint, targetPoint);
    }

    public GeneralPath getPath() {
        if (pathDirty) validatePath();
        return path;
    }

    /** Builds the polyline from source anchor over the bends to target anchor, clipped at both nodes. */
    protected byte updatePath(Point2D p1, Point2D p2) {
        if (bendCount() == 0) return PathClipper.clipPath(this, path, p1, p2);
        GeneralPath raw = new GeneralPath();
        raw.moveTo(sourceAnchor.xOn(getSourceGraph()), sourceAnchor.yOn(getSourceGraph()));
        for (Object o : bends) raw.lineTo(((Bend) o).getX(), ((Bend) o).getY());
        raw.lineTo(targetAnchor.xOn(getTargetGraph()), targetAnchor.yOn(getTargetGraph()));
        return PathClipper.clipPathInto(this, raw, path = new GeneralPath(), p1, p2);
    }

    /** The 1-based segment (source, bends, target) within 5 units of (x, y), or 0. */
    public int findSegmentAt(double x, double y) {
        if (pathDirty) validatePath();
        double px = sourcePoint.x, py = sourcePoint.y;
        int i = 1;
        for (Object o : bends) {
            Bend b = (Bend) o;
            if (Line2D.ptSegDist(px, py, b.getX(), b.getY(), x, y) < 5) return i;
            px = b.getX();
            py = b.getY();
            i++;
        }
        return Line2D.ptSegDist(px, py, targetPoint.x, targetPoint.y, x, y) < 5 ? i : 0;
    }

    public boolean isSelectable() {
        return visible;
    }

    public Point2D getSourcePoint() {
        if (pathDirty) validatePath();
        return sourcePoint;
    }

    public Point2D getTargetPoint() {
        if (pathDirty) validatePath();
        return targetPoint;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color c) {
        color = c;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean b) {
        visible = b;
    }

    public void paint(Graphics2D g) {
        if (!visible) return;
        g.setColor(color);
        g.draw(getPath());
    }

    public void writeData(ObjectOutputStream s) throws IOException {
        s.writeInt(bendCount());
        for (Object o : bends) {
            s.writeDouble(((Bend) o).getX());
            s.writeDouble(((Bend) o).getY());
        }
    }

    public void readData(ObjectInputStream s) throws IOException, ClassNotFoundException {
        bends.clear();
        for (int n = s.readInt(); n > 0; n--) bends.add(new Bend(this, s.readDouble(), s.readDouble()));
        bendsChanged();
    }
}
