// Stand-in for the graph library's collector: a pattern search from one node whose matches are then emitted.
package app.graph.view;

import app.graph.model.Node2;
import app.util.ObjectFilter;
import java.util.ArrayList;
import java.util.List;

class PathCollector extends PatternSearch {
    final List steps = steppers;
    final Node2 start;
    final List emitted = new ArrayList();

    PathCollector(NodeRealizer graph, ObjectFilter pattern, Node2 start) {
        super(graph, pattern);
        this.start = start;
    }

    List collect() {
        steps.add(new ItemProvider2(this, null));
        while (!steps.isEmpty()) {
            Object s = steps.get(0);
            // a match ends the search even where neighbours are left
            if (((Stepper) s).step() || !matches.isEmpty() && s instanceof ContextFilter) steps.remove(s);
        }
        return emitted;
    }

    static Node2 getItems(PathCollector c) {
        return c.start;
    }
}
