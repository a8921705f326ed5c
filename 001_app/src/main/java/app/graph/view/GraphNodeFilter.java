package app.graph.view;

import app.graph.model.Node;
import app.util.ObjectFilter;

class GraphNodeFilter implements ObjectFilter {
    private final ViewGraph graph;
    GraphNodeFilter(ViewGraph graph) {
        this.graph = graph;
    }
    // implement interface ObjectFilter
    public boolean accept(Object o) {
        // Accepts only nodes the graph contains. An object that is not a Node throws
        // ClassCastException.
        return graph.contains((Node)o);
    }
}
