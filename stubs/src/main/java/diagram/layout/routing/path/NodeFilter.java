// Stand-in for the router's node properties: anchored, movable and ignored boxes; fixed and hidden nodes.
package diagram.layout.routing.path;

import app.graph.model.Node2;
import java.util.HashSet;
import java.util.Set;

public class NodeFilter {
    final Set anchored = new HashSet(), movable = new HashSet(), ignored = new HashSet();
    final Set fixed = new HashSet(), hidden = new HashSet();

    public boolean isAnchored(NodeBox n) {
        return anchored.contains(n);
    }

    public boolean isMovable(NodeBox n) {
        return movable.contains(n);
    }

    public boolean isIgnored(NodeBox n) {
        return ignored.contains(n);
    }

    public boolean isFixedNode(Node2 n) {
        return fixed.contains(n);
    }

    public boolean isHiddenNode(Node2 n) {
        return hidden.contains(n);
    }

    public void ignore(NodeBox n) {
        ignored.add(n);
    }

    public void fix(Node2 n) {
        fixed.add(n);
    }
}
