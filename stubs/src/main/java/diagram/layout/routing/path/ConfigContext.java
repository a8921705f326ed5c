// Stand-in for the router's run configuration: route graph, node chain, edge groups and rules.
package diagram.layout.routing.path;

import app.graph.model.Edge;
import diagram.graph.Graph;
import diagram.layout.RouteGraph;
import diagram.layout.chain.NodeChain;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ConfigContext {
    /** Spacing, grid, fixed edges and each edge's rule (or the cluster set for it). */
    public static class Rules {
        double spacing;
        Grid grid;
        final Map rules = new HashMap();
        final Set fixed = new HashSet();

        public Rules(double spacing, Grid grid) {
            this.spacing = spacing;
            this.grid = grid;
        }

        public double getSpacing() {
            return spacing;
        }

        public Grid getGrid() {
            return grid;
        }

        public void setRule(Edge e, EdgeRule r) {
            rules.put(e, r);
        }

        public EdgeRule getRule(Edge e) {
            return (EdgeRule) rules.get(e);
        }

        public void setFixed(Edge e) {
            fixed.add(e);
        }

        public boolean isFixedEdge(Edge e, Graph g) {
            return fixed.contains(e);
        }
    }

    private final RouteGraph routeGraph;
    private final NodeChain chain;
    private final EdgeGroups groups;
    private final Rules rules;

    public ConfigContext(RouteGraph routeGraph, NodeChain chain, EdgeGroups groups, Rules rules) {
        this.routeGraph = routeGraph;
        this.chain = chain;
        this.groups = groups;
        this.rules = rules;
        groups.rules = rules;
    }

    public RouteGraph getRouteGraph() {
        return routeGraph;
    }

    public NodeChain getEdgeCursor() {
        return chain;
    }

    public EdgeGroups getGroups() {
        return groups;
    }

    public Rules getRules() {
        return rules;
    }
}
