// Stand-in for the router's state while routing one edge through one node box.
package diagram.layout.routing.path;

import app.graph.model.Edge;
import diagram.graph.EdgeCursor;
import diagram.layout.RouteGraph;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NodeContext {
    /** Penalty weights. */
    public static class Weights {
        final double weight, groupWeight;

        public Weights(double weight, double groupWeight) {
            this.weight = weight;
            this.groupWeight = groupWeight;
        }

        public double getWeight() {
            return weight;
        }

        public double getGroupWeight() {
            return groupWeight;
        }
    }

    /** Penalty settings. */
    public static class PenaltyConfig {
        final Weights weights;

        public PenaltyConfig(Weights weights) {
            this.weights = weights;
        }

        public Weights getWeights() {
            return weights;
        }
    }

    /** The routes found so far: each edge's slot and anchor list. */
    public static class Routes {
        final Map slots = new HashMap();
        final Map lists = new HashMap();

        public void setSlot(Edge e, RouteSlot s) {
            slots.put(e, s);
        }

        public RouteSlot getSlot(Edge e) {
            return (RouteSlot) slots.get(e);
        }

        public void setAnchorList(Edge e, AnchorList l) {
            lists.put(e, l);
        }

        public AnchorList getAnchorList(Edge e) {
            return (AnchorList) lists.get(e);
        }
    }

    private final RouteGraph routeGraph;
    private final PenaltyConfig penaltyConfig;
    private final EdgeContext edgeContext;
    private final NodeFilter nodeFilter;
    private final Edge currentEdge;
    final List edges = new ArrayList();
    final Set blocked = new HashSet();
    final Set excluded = new HashSet();
    final Routes routes = new Routes();

    public NodeContext(RouteGraph routeGraph, PenaltyConfig penaltyConfig, EdgeContext edgeContext, NodeFilter nodeFilter, Edge currentEdge) {
        this.routeGraph = routeGraph;
        this.penaltyConfig = penaltyConfig;
        this.edgeContext = edgeContext;
        this.nodeFilter = nodeFilter;
        this.currentEdge = currentEdge;
    }

    public PenaltyConfig getPenaltyConfig() {
        return penaltyConfig;
    }

    public EdgeContext getEdgeContext() {
        return edgeContext;
    }

    /** The layout whose bounds the routes stay in. */
    public RouteGraph getLayout() {
        return routeGraph;
    }

    public RouteGraph getRouteGraph() {
        return routeGraph;
    }

    public NodeFilter getNodeFilter() {
        return nodeFilter;
    }

    public Edge getCurrentEdge() {
        return currentEdge;
    }

    public void addEdge(Edge e) {
        edges.add(e);
    }

    public EdgeCursor getEdges() {
        return new EdgeCursor(edges);
    }

    public boolean isBlocked(NodeBox n) {
        return blocked.contains(n);
    }

    public boolean isExcluded(NodeBox n) {
        return excluded.contains(n);
    }

    public Routes getRoutes() {
        return routes;
    }
}
