// Stand-in for the graph library's tree builder: node views and group entries for a group's children.
package app.graph.view;

import app.graph.model.Node2;
import java.util.ArrayList;
import java.util.List;

class TreeBuilder {
    final NodeRealizer graph;
    final Node2 root;
    final List pending = new ArrayList();
    final List items = new ArrayList();

    TreeBuilder(NodeRealizer graph, Node2 root) {
        this.graph = graph;
        this.root = root;
    }

    List build() {
        NodeGroupIterator it = new NodeGroupIterator(this);
        while (!it.step()) {
        }
        return items;
    }
}
