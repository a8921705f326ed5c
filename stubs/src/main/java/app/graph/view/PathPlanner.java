// Stand-in for the graph library's planner that walks the nodes reachable from a start node and lists the steps.
package app.graph.view;

import app.graph.model.Node2;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

class PathPlanner {
    final NodeRealizer model;
    final Node2 start;
    final List queue = new ArrayList();
    final List steps = new ArrayList();
    final List plan = new ArrayList();
    final AtomicReference current = new AtomicReference();

    PathPlanner(NodeRealizer model, Node2 start) {
        this.model = model;
        this.start = start;
    }

    List run() {
        steps.add(new ItemIterator(this));
        StepRunner.run(steps);
        return plan;
    }
}
