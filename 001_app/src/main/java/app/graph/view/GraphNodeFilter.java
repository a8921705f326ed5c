package app.graph.view;

import app.util.ObjectFilter;

class GraphNodeFilter implements ObjectFilter {
    private final ViewGraph graph;
    GraphNodeFilter(ViewGraph graph) {
        this.graph = graph;
    }
    // implement interface ObjectFilter
    public boolean accept(Object o) {
        // Accepts only elements the graph contains. An object that is not a Bend throws
        // ClassCastException.
        return graph.contains((Bend)o);
    }
}
