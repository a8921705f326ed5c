// Stand-in for the graph library's tree entry that groups a run of nodes; a run of one is not a group.
package app.graph.view;

import java.util.ArrayList;
import java.util.List;

class GroupNode {
    final TreeBuilder owner;
    final List nodes;

    GroupNode(TreeBuilder owner, List nodes) {
        this.owner = owner;
        this.nodes = new ArrayList(nodes);
    }

    boolean isDiscardable() {
        return nodes.size() < 2;
    }

    public String toString() {
        return "group " + nodes;
    }
}
