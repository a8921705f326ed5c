// Stand-in for the graph library's edge bend point.
package app.graph.view;

public class Bend {
    private final EdgeBase edge;
    private double x, y;
    private boolean selected;

    public Bend(EdgeBase edge, double x, double y) {
        this.edge = edge;
        this.x = x;
        this.y = y;
    }

    public EdgeBase getEdgeRealizer() {
        return edge;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setPosition(double nx, double ny) {
        x = nx;
        y = ny;
        if (edge != null) edge.bendsChanged();
    }

    public void setLocation(double nx, double ny) {
        setPosition(nx, ny);
    }

    public void setSelected(boolean b) {
        selected = b;
    }

    public boolean isSelected() {
        return selected;
    }

    public String toString() {
        return "(" + x + "," + y + ")";
    }
}
