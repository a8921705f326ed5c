// Stand-in for the graph library's double comparison helper.
package app.graph.util;

public final class DoubleUtil {
    private DoubleUtil() {
    }

    public static int compare(double a, double b) {
        return Double.compare(a, b);
    }
}
