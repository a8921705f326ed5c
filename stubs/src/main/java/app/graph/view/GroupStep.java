// Stand-in for the graph library's planner step that closes a run of nodes into one group.
package app.graph.view;

import java.util.ArrayList;
import java.util.List;

class GroupStep implements Stepper {
    final PathPlanner owner;
    final List nodes;

    GroupStep(PathPlanner owner, List nodes) {
        this.owner = owner;
        this.nodes = new ArrayList(nodes);
    }

    public boolean step() {
        owner.plan.add("group " + nodes);
        return true;
    }
}
