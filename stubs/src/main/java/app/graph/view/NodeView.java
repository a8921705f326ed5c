// Stand-in for the graph library's tree entry of one node; hidden nodes are dropped.
package app.graph.view;

import app.graph.model.Node2;

class NodeView {
    final TreeBuilder owner;
    final Node2 node;

    NodeView(TreeBuilder owner, Node2 node) {
        this.owner = owner;
        this.node = node;
    }

    boolean isDiscardable() {
        Graph g = owner.graph.getGraphOf(node);
        return g != null && !g.isVisible();
    }

    public String toString() {
        return "view " + node;
    }
}
