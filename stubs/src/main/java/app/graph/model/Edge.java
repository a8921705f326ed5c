// Stand-in for the graph library's graph edge.
package app.graph.model;

public class Edge {
    private final Object graph;
    private final Node2 source;
    private final Node2 target;

    public Edge(Object graph, Node2 source, Node2 target) {
        this.graph = graph;
        this.source = source;
        this.target = target;
    }

    public Node2 getSource() {
        return source;
    }

    public Node2 getTarget() {
        return target;
    }

    public boolean isLoop() {
        return source == target;
    }

    public Object getGraph() {
        return graph;
    }

    /** Index of the source node in its graph's node list. */
    public int getSourceIndex() {
        return graph instanceof app.graph.view.NodeRealizer ? ((app.graph.view.NodeRealizer) graph).indexOf(source) : -1;
    }
}
