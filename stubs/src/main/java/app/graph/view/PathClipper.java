// Stand-in for the graph library's path clipper: cuts an edge path at the borders of its end nodes.
package app.graph.view;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

public final class PathClipper {
    private PathClipper() {
    }

    /** Straight path between the two anchors, clipped; returns 0 when both ends lie on their nodes' borders, 1 otherwise. */
    public static byte clipPath(EdgeBase e, GeneralPath path, Point2D p1, Point2D p2) {
        GeneralPath raw = new GeneralPath();
        raw.moveTo(e.getSourceAnchor().xOn(e.getSourceGraph()), e.getSourceAnchor().yOn(e.getSourceGraph()));
        raw.lineTo(e.getTargetAnchor().xOn(e.getTargetGraph()), e.getTargetAnchor().yOn(e.getTargetGraph()));
        path.reset();
        return clipPathInto(e, raw, path, p1, p2);
    }

    public static byte clipPathInto(EdgeBase e, GeneralPath src, GeneralPath dst, Point2D p1, Point2D p2) {
        List pts = new ArrayList();
        float[] c = new float[6];
        for (PathIterator it = src.getPathIterator(null); !it.isDone(); it.next()) {
            it.currentSegment(c);
            pts.add(new Point2D.Double(c[0], c[1]));
        }
        if (pts.size() < 2) return 1;
        Graph s = e.getSourceGraph(), t = e.getTargetGraph();
        int first = 0, last = pts.size() - 1;
        while (first < last - 1 && s.containsPoint(at(pts, first + 1).x, at(pts, first + 1).y)) first++;
        while (last > first + 1 && t.containsPoint(at(pts, last - 1).x, at(pts, last - 1).y)) last--;
        Point2D.Double a = border(s, at(pts, first + 1), at(pts, first));
        Point2D.Double b = border(t, at(pts, last - 1), at(pts, last));
        dst.reset();
        dst.moveTo(a.x, a.y);
        for (int i = first + 1; i < last; i++) dst.lineTo(at(pts, i).x, at(pts, i).y);
        dst.lineTo(b.x, b.y);
        p1.setLocation(a);
        p2.setLocation(b);
        return (byte) (s.containsPoint(at(pts, first).x, at(pts, first).y) && t.containsPoint(at(pts, last).x, at(pts, last).y) ? 0 : 1);
    }

    private static Point2D.Double at(List pts, int i) {
        return (Point2D.Double) pts.get(i);
    }

    /** Where the segment from outside point o to inside point in leaves the node box (by bisection). */
    private static Point2D.Double border(Graph n, Point2D.Double o, Point2D.Double in) {
        if (!n.containsPoint(in.x, in.y) || n.containsPoint(o.x, o.y)) return in;
        double lo = 0, hi = 1;
        for (int i = 0; i < 30; i++) {
            double m = (lo + hi) / 2;
            if (n.containsPoint(o.x + (in.x - o.x) * m, o.y + (in.y - o.y) * m)) hi = m;
            else lo = m;
        }
        return new Point2D.Double(o.x + (in.x - o.x) * hi, o.y + (in.y - o.y) * hi);
    }
}
