// Stand-in for the router's pairing of an edge with its route while clustering.
package diagram.layout.routing.path;

import app.graph.model.Edge;

class EdgeAnchorEntry {
    final PenaltyBase penalty;
    final Edge edge;
    final AnchorList anchors;

    EdgeAnchorEntry(PenaltyBase penalty, Edge edge, AnchorList anchors) {
        this.penalty = penalty;
        this.edge = edge;
        this.anchors = anchors;
    }
}
