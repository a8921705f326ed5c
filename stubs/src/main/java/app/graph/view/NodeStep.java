// Stand-in for the graph library's planner step for one node.
package app.graph.view;

import app.graph.model.Node2;

class NodeStep implements Stepper {
    final PathPlanner owner;
    final Node2 node;

    NodeStep(PathPlanner owner, Node2 node) {
        this.owner = owner;
        this.node = node;
    }

    public boolean step() {
        owner.plan.add("node " + node);
        return true;
    }
}
