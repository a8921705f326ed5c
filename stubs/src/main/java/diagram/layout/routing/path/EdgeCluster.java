// Stand-in for the router's rule of a grouped edge; it wraps the edge's own rule.
package diagram.layout.routing.path;

import app.graph.model.Edge;

public class EdgeCluster extends EdgeRule {
    final PenaltyBase penalty;
    final EdgeRule base;
    final Edge edge;

    EdgeCluster(PenaltyBase penalty, EdgeRule base, Edge edge) {
        super(base == null ? 0 : base.getDistance());
        this.penalty = penalty;
        this.base = base;
        this.edge = edge;
    }

    static EdgeRule unwrap(EdgeCluster c) {
        return c.base;
    }
}
