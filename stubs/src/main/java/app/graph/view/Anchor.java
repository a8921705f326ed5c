// Stand-in for the graph library's edge anchor: an offset from a node's centre.
package app.graph.view;

public class Anchor {
    private double dx, dy;

    public Anchor(double dx, double dy) {
        this.dx = dx;
        this.dy = dy;
    }

    public double xOn(Graph n) {
        return n.getCenterX() + dx;
    }

    public double yOn(Graph n) {
        return n.getCenterY() + dy;
    }

    public double getX(Graph n) {
        return xOn(n);
    }

    public double getY(Graph n) {
        return yOn(n);
    }

    public void setOffset(double ndx, double ndy) {
        dx = ndx;
        dy = ndy;
    }
}
