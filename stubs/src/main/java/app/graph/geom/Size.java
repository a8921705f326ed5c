// Stand-in for the graph library's immutable width/height pair.
package app.graph.geom;

public class Size {
    private final double width, height;

    public Size(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public String toString() {
        return width + "x" + height;
    }
}
