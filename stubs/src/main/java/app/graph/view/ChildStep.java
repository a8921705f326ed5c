// Stand-in for the graph library's planner step for a node's children (only group nodes have any).
package app.graph.view;

import app.graph.model.Node2;

class ChildStep implements Stepper {
    final PathPlanner owner;
    final Node2 node;

    ChildStep(PathPlanner owner, Node2 node) {
        this.owner = owner;
        this.node = node;
    }

    public boolean step() {
        if (owner.model.isGroupNode(node)) owner.plan.add("children " + owner.model.nodesOf(node));
        return true;
    }
}
