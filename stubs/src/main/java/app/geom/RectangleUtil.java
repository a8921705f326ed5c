// Stand-in for the graph library's rectangle helper; a rectangle of negative size is empty.
package app.geom;

import java.awt.geom.Rectangle2D;

public final class RectangleUtil {
    private RectangleUtil() {
    }

    public static void union(Rectangle2D a, Rectangle2D b, Rectangle2D dst) {
        boolean ea = a.getWidth() < 0 || a.getHeight() < 0, eb = b.getWidth() < 0 || b.getHeight() < 0;
        if (ea && eb) dst.setRect(0, 0, -1, -1);
        else if (ea) dst.setRect(b);
        else if (eb) dst.setRect(a);
        else Rectangle2D.union(a, b, dst);
    }
}
