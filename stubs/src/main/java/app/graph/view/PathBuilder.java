// Stand-in for the graph library's builder that walks a graph's nodes and collects its group entries.
package app.graph.view;

import app.graph.model.Node2;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

class PathBuilder {
    final NodeRealizer graph;
    final Node2 root;
    final List steps = new ArrayList();
    final List pending = new ArrayList();
    final List items = new ArrayList();
    final List visited = new ArrayList();
    final AtomicReference cursor = new AtomicReference();

    PathBuilder(NodeRealizer graph, Node2 root) {
        this.graph = graph;
        this.root = root;
    }

    void visit(Node2 n) {
        visited.add(n);
    }

    List build() {
        steps.add(new ItemProvider(this, null));
        StepRunner.run(steps);
        return items;
    }

    static NodeRealizer getGraph(PathBuilder b) {
        return b.graph;
    }

    static Node2 rootOf(PathBuilder b) {
        return b.root;
    }
}
