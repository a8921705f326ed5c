// Stand-in for the router's chain of nodes: skipped nodes and each node's successor.
package diagram.layout.chain;

import app.graph.model.Node2;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class NodeChain {
    final Set skipped = new HashSet();
    final Map next = new HashMap();

    public void skip(Node2 n) {
        skipped.add(n);
    }

    public void link(Node2 a, Node2 b) {
        next.put(a, b);
    }

    public boolean isSkipped(Node2 n) {
        return skipped.contains(n);
    }

    public Node2 next(Node2 n) {
        return (Node2) next.get(n);
    }
}
