// Stand-in for the graph library's pattern search: looks among a node's neighbours for one the pattern accepts.
package app.graph.view;

import app.graph.model.Node2;
import app.util.ObjectFilter;
import java.util.ArrayList;
import java.util.List;

class PatternSearch {
    final NodeRealizer graph;
    final ObjectFilter pattern;
    final List matches = new ArrayList();
    final List steppers = new ArrayList();
    final List pairs = new ArrayList();

    PatternSearch(NodeRealizer graph, ObjectFilter pattern) {
        this.graph = graph;
        this.pattern = pattern;
    }

    List search(Node2 start) {
        steppers.add(new ContextFilter(this, start));
        run();
        return matches;
    }

    void run() {
        while (!steppers.isEmpty() && matches.isEmpty()) {
            Object s = steppers.get(steppers.size() - 1);
            if (((Stepper) s).hasNextMatch()) steppers.remove(s);
        }
    }
}
