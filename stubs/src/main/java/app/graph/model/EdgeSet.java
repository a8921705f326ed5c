// Stand-in for the graph library's edge set.
package app.graph.model;

import java.util.ArrayList;
import java.util.Collection;

public class EdgeSet extends ArrayList {
    public EdgeSet(Collection edges) {
        super(edges);
    }
}
