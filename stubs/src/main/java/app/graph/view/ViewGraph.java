// Stand-in for the graph library's graph shown in a view, with its active edge.
package app.graph.view;

import app.graph.model.Edge;
import app.graph.model.Node;

public class ViewGraph extends Graph2D {
    private Edge activeEdge;

    public boolean contains(Node n) {
        return nodes.contains(n);
    }

    public Edge getActiveEdge() {
        return activeEdge;
    }

    public void setActiveEdge(Edge e) {
        activeEdge = e;
    }
}
