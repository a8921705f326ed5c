// Stand-in for the router's edge cursor.
package diagram.graph;

import app.graph.model.Edge;
import java.util.List;

public class EdgeCursor {
    private final List edges;
    private int i;

    public EdgeCursor(List edges) {
        this.edges = edges;
    }

    public boolean hasMore() {
        return i < edges.size();
    }

    public Edge current() {
        return (Edge) edges.get(i);
    }

    public void advance() {
        i++;
    }
}
