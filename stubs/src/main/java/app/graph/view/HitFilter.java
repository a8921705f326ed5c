// Stand-in for the graph library's hit filter: lets through visible nodes, edges, bends and labels.
package app.graph.view;

import app.util.ObjectFilter;

public class HitFilter implements ObjectFilter {
    private final NodeRealizer graph;
    private final boolean nodes, edges, bends, labels;

    public HitFilter(NodeRealizer graph, boolean nodes, boolean edges, boolean bends, boolean labels) {
        this.graph = graph;
        this.nodes = nodes;
        this.edges = edges;
        this.bends = bends;
        this.labels = labels;
    }

    public boolean accept(Object o) {
        if (o instanceof Graph) return !nodes || ((Graph) o).isVisible();
        if (o instanceof EdgeBase) return !edges || ((EdgeBase) o).isVisible();
        if (o instanceof Bend) return !bends || ((Bend) o).getEdgeRealizer().isVisible();
        if (o instanceof NodeLabel) return !labels || ((NodeLabel) o).getOwnerGraph().isVisible();
        return true;
    }
}
