// Stand-in for the router's per-node margins.
package diagram.layout;

import app.graph.model.Node2;

public class Margins {
    public final double left, top, right, bottom;

    public Margins(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /** The node's margins, or none. */
    public static Margins forNode(RouteGraph g, Node2 n) {
        Margins m = (Margins) g.margins.get(n);
        return m != null ? m : new Margins(0, 0, 0, 0);
    }
}
