// Stand-in for the graph library's node port: a small hittable box on a node.
package app.graph.view;

import java.awt.geom.Rectangle2D;

public class NodePort {
    private final Graph owner;
    private final int id;
    private final Rectangle2D.Double box;
    private boolean hittable = true;
    private boolean selected;

    public NodePort(Graph owner, int id, double x, double y, double w, double h) {
        this.owner = owner;
        this.id = id;
        this.box = new Rectangle2D.Double(x, y, w, h);
        owner.addPort(this);
    }

    public Graph getOwner() {
        return owner;
    }

    public int getId() {
        return id;
    }

    public boolean isHittable() {
        return hittable;
    }

    public void setHittable(boolean b) {
        hittable = b;
    }

    public boolean contains(double x, double y) {
        return box.contains(x, y);
    }

    public void setSelected(boolean b) {
        selected = b;
    }

    public boolean isSelected() {
        return selected;
    }
}
