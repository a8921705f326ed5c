// Stand-in for the router's edge -> value map.
package diagram.graph;

import java.util.HashMap;

public class EdgeMap extends HashMap {
}
