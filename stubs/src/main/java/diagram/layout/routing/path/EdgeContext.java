// Stand-in for the router's edge being routed: its two ends, labels and kind.
package diagram.layout.routing.path;

import app.graph.model.Node2;

public class EdgeContext {
    /** One end of the edge. */
    public static class End {
        final Node2 node;

        public End(Node2 node) {
            this.node = node;
        }

        public Node2 getNode() {
            return node;
        }
    }

    private final End source, target;
    private final LabelStore labels;
    private final boolean directed, multiEdge;

    public EdgeContext(Node2 source, Node2 target, LabelStore labels, boolean directed, boolean multiEdge) {
        this.source = new End(source);
        this.target = new End(target);
        this.labels = labels;
        this.directed = directed;
        this.multiEdge = multiEdge;
    }

    public End getSourceEnd() {
        return source;
    }

    public End getTargetEnd() {
        return target;
    }

    public LabelStore getLabels() {
        return labels;
    }

    public boolean isDirected() {
        return directed;
    }

    public boolean isMultiEdge() {
        return multiEdge;
    }
}
