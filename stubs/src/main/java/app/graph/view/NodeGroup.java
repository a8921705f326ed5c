// Stand-in for the graph library's group entry of a path builder: a group node, or the whole graph.
package app.graph.view;

import app.graph.model.Node2;

class NodeGroup implements Stepper {
    final PathBuilder owner;
    final Node2 group;
    final NodeRealizer graph;

    NodeGroup(PathBuilder owner, NodeRealizer graph) {
        this.owner = owner;
        this.graph = graph;
        this.group = null;
    }

    NodeGroup(PathBuilder owner, Node2 group) {
        this.owner = owner;
        this.graph = owner.graph;
        this.group = group;
    }

    /** A group without members adds nothing. */
    boolean isDiscardable() {
        return group == null ? graph.getNodes().isEmpty() : graph.nodesOf(group).isEmpty();
    }

    /** The whole-graph entry is added to the items when it runs. */
    public boolean step() {
        if (group == null && !isDiscardable()) owner.items.add(this);
        return true;
    }

    public String toString() {
        return "group " + (group == null ? "graph" : group.toString());
    }
}
