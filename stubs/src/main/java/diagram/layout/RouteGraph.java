// Stand-in for the router's graph: node boxes, edges, each edge's anchor list and the layout bounds.
package diagram.layout;

import app.graph.model.Edge;
import app.graph.model.Node2;
import diagram.geom.Rect;
import diagram.graph.EdgeCursor;
import diagram.graph.Graph;
import diagram.layout.routing.path.AnchorList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteGraph implements Graph {
    final Map bounds = new HashMap();
    final List edges = new ArrayList();
    final Map anchorLists = new HashMap();
    final Map margins = new HashMap();
    private Rect layoutBounds = new Rect(0, 0, 0, 0);

    public void setNodeBounds(Node2 n, Rect r) {
        bounds.put(n, r);
    }

    public Rect getNodeBounds(Node2 n) {
        return (Rect) bounds.get(n);
    }

    public void addEdge(Edge e) {
        edges.add(e);
    }

    public EdgeCursor getEdges() {
        return new EdgeCursor(edges);
    }

    public void setAnchorList(Edge e, AnchorList l) {
        anchorLists.put(e, l);
    }

    public AnchorList getAnchorList(Edge e) {
        return (AnchorList) anchorLists.get(e);
    }

    public void setMargins(Node2 n, Margins m) {
        margins.put(n, m);
    }

    public Rect getBounds() {
        return layoutBounds;
    }

    public void setBounds(Rect r) {
        layoutBounds = r;
    }
}
