// Stand-in for the graph library's node label.
package app.graph.view;

public class NodeLabel extends Item {
    private final Graph owner;
    private boolean locked;
    private Object lookup;
    private int parameterId;

    public NodeLabel(Graph owner, double x, double y, double w, double h) {
        super(x, y, w, h);
        this.owner = owner;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean b) {
        locked = b;
    }

    public Graph getOwnerGraph() {
        return owner;
    }

    public Object getLookup() {
        return lookup;
    }

    /** Places the label on the port with the given id of its node. */
    public void setLookup(Object lookup, int parameterId) {
        this.lookup = lookup;
        this.parameterId = parameterId;
    }

    public int getParameterId() {
        return parameterId;
    }
}
