// Stand-in for the router's labelled node (a node whose label is placed).
package diagram.graph;

import app.graph.model.Node2;

public class LabelledNode {
    private final Node2 node;

    public LabelledNode(Node2 node) {
        this.node = node;
    }

    public Node2 getNode() {
        return node;
    }
}
