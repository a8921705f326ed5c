// Stand-in for the router's map factory.
package diagram.util;

import diagram.graph.EdgeMap;

public final class MapFactory {
    private MapFactory() {
    }

    public static EdgeMap createEdgeMap() {
        return new EdgeMap();
    }
}
