// Stand-in for the graph library's graph shown in a view, with its active edge.
package app.graph.view;

import app.graph.model.Edge;

public class ViewGraph extends Graph2D {
    private Edge activeEdge;

    public boolean contains(Bend b) {
        return b != null && b.getEdgeRealizer().getEdge() != null && edges.contains(b.getEdgeRealizer().getEdge());
    }

    public Edge getActiveEdge() {
        return activeEdge;
    }

    public void setActiveEdge(Edge e) {
        activeEdge = e;
    }
}
