// Stand-in for the graph library's mutable point with public coordinates.
package app.geom;

public class GraphElement {
    public double x, y;

    public GraphElement(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
