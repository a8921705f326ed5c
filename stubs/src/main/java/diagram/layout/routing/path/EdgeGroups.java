// Stand-in for the router's edge grouping: each edge's group, and the cluster rule set for a grouped edge.
package diagram.layout.routing.path;

import app.graph.model.Edge;
import java.util.HashMap;
import java.util.Map;

public class EdgeGroups {
    private final boolean enabled;
    final Map groups = new HashMap();
    ConfigContext.Rules rules;

    public EdgeGroups(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setGroup(Edge e, EdgeGroup g) {
        groups.put(e, g);
        g.size++;
    }

    public EdgeGroup getGroup(Edge e) {
        return (EdgeGroup) groups.get(e);
    }

    /** The cluster takes the place of the edge's rule. */
    public void setCluster(Edge e, EdgeCluster c) {
        rules.setRule(e, c);
    }
}
