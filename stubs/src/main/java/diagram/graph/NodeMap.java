// Stand-in for the router's node -> value map.
package diagram.graph;

import java.util.HashMap;

public class NodeMap extends HashMap {
}
