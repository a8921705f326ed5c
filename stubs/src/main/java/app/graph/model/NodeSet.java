// Stand-in for the graph library's node set with its cursor (hasNext/next and reset/ok/node forms).
package app.graph.model;

import java.util.ArrayList;
import java.util.Collection;

public class NodeSet {
    private final ArrayList items;
    private int pos;
    private int last = -1;

    public NodeSet(Collection nodes) {
        items = new ArrayList(nodes);
    }

    public int size() {
        return items.size();
    }

    public boolean hasNext() {
        return pos < items.size();
    }

    /** Returns the node at the cursor and moves on (iterator form); in the ok/node form it only moves on. */
    public Node2 next() {
        if (pos >= items.size()) return null;
        last = pos;
        return (Node2) items.get(pos++);
    }

    public void remove() {
        if (last < 0) throw new IllegalStateException();
        items.remove(last);
        pos = last;
        last = -1;
    }

    public void reset() {
        pos = 0;
        last = -1;
    }

    public boolean ok() {
        return pos < items.size();
    }

    public Node2 node() {
        return (Node2) items.get(pos);
    }
}
