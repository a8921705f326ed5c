// Stand-in for the router's box attribute keys: the graph nodes met at a box and those beside it.
package diagram.layout.routing.path;

public final class NodeKeys {
    public static final Object EDGE_NODES = "EDGE_NODES";
    public static final Object NEIGHBOUR_NODES = "NEIGHBOUR_NODES";
}
