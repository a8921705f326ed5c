// Stand-in for the router's immutable rectangle.
package diagram.geom;

public class Rect {
    private final double x, y, w, h;

    public Rect(double x, double y, double w, double h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public double x() {
        return x;
    }

    public double y() {
        return y;
    }

    public double width() {
        return w;
    }

    public double height() {
        return h;
    }

    /** Whether outer contains inner entirely. */
    public static boolean contains(Rect outer, Rect inner) {
        return inner.x >= outer.x && inner.y >= outer.y && inner.x + inner.w <= outer.x + outer.w && inner.y + inner.h <= outer.y + outer.h;
    }

    /** Whether the interiors share area (touching edges do not count). */
    public boolean overlaps(Rect r) {
        return r.x < x + w && x < r.x + r.w && r.y < y + h && y < r.y + r.h;
    }

    /** Whether the rectangles share any point, edges included. */
    public boolean intersects(Rect r) {
        return r.x <= x + w && x <= r.x + r.w && r.y <= y + h && y <= r.y + r.h;
    }

    public String toString() {
        return "Rect[" + x + "," + y + " " + w + "x" + h + "]";
    }
}
