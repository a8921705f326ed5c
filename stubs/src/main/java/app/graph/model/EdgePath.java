// Stand-in for the graph library's node path (an ordered run of nodes leaving a port).
package app.graph.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class EdgePath {
    private final ArrayList nodes;
    private Port port;

    public EdgePath(Collection nodes) {
        this.nodes = new ArrayList(nodes);
    }

    public EdgePath(Node2 node) {
        this(Collections.singletonList(node));
    }

    public EdgePath(Port port, Collection nodes) {
        this(nodes);
        this.port = port;
    }

    public int size() {
        return nodes.size();
    }

    public Port getPort() {
        return port;
    }

    public NodeSet getNodes() {
        return new NodeSet(nodes);
    }
}
