// Stand-in for the graph library's pattern search: looks among a node's neighbours for one the pattern accepts.
package app.graph.view;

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
}
