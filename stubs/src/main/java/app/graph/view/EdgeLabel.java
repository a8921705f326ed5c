// Stand-in for the graph library's edge label.
package app.graph.view;

public class EdgeLabel extends Item {
    private final EdgeBase owner;

    public EdgeLabel(EdgeBase owner, double x, double y, double w, double h) {
        super(x, y, w, h);
        this.owner = owner;
    }

    public EdgeBase getOwner() {
        return owner;
    }
}
