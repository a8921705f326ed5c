// Stand-in for the router's clustering task over slots that start in one box: it halves until single slots remain.
package diagram.layout.routing.path;

import diagram.graph.NodeCursorSource;
import java.util.ArrayList;
import java.util.List;

class ClusterCell {
    final List slots;
    final int depth;
    final Grid grid;

    ClusterCell(List slots, int depth, Grid grid) {
        this.slots = new ArrayList(slots);
        this.depth = depth;
        this.grid = grid;
    }

    NodeCursorSource split() {
        NodeCursorSource out = new NodeCursorSource();
        if (slots.size() > 1) {
            int mid = slots.size() / 2;
            out.add(new ClusterCell(slots.subList(0, mid), depth + 1, grid));
            out.add(new ClusterCell(slots.subList(mid, slots.size()), depth + 1, grid));
        }
        return out;
    }
}
