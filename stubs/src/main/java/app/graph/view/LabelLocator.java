// Stand-in for the graph library's label locator: converts a point to the position relative to its reference point.
package app.graph.view;

import app.geom.GraphElement;

public class LabelLocator {
    final GraphElement reference;
    final byte mode;

    public LabelLocator(GraphElement reference, byte mode) {
        this.reference = reference;
        this.mode = mode;
    }

    /** Mode 0 keeps absolute coordinates; any other mode measures from the reference point. */
    public double convertX(double x) {
        return mode == 0 || reference == null ? x : x - reference.x;
    }

    public double convertY(double y) {
        return mode == 0 || reference == null ? y : y - reference.y;
    }
}
