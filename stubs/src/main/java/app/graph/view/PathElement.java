// Stand-in for the graph library's linked path segment (type and up to three points).
package app.graph.view;

import java.awt.geom.AffineTransform;

class PathElement {
    final int type;
    final double[] coords;
    PathElement next;

    PathElement(int type, double... coords) {
        this.type = type;
        this.coords = coords;
    }

    int segment(float[] out, AffineTransform t) {
        double[] d = new double[6];
        int r = segment(d, t);
        for (int i = 0; i < coords.length; i++) out[i] = (float) d[i];
        return r;
    }

    int segment(double[] out, AffineTransform t) {
        if (t == null) System.arraycopy(coords, 0, out, 0, coords.length);
        else t.transform(coords, 0, out, 0, coords.length / 2);
        return type;
    }
}
