package app.graph.view;

import app.graph.model.Node2;
import app.graph.util.DoubleUtil;

/**
 * Records a node with its size, selection flag and x and y coordinates.
 */
class SizedItem implements Comparable {
    final double size;
    final Node2 node;
    final boolean selected;
    final double x;
    final double y;

    public SizedItem(double size1, Node2 n, boolean sel, double x1, double y1) {
        this.size = size1;
        this.node = n;
        this.selected = sel;
        this.x = x1;
        this.y = y1;
    }

    /**
     * Orders by size, then puts unselected before selected. Equal sizes with only this item
     * selected return 1, so it sorts after.
     */
    public int compareTo(Object o) {
        SizedItem e = (SizedItem)o;
        int val = DoubleUtil.compare(this.size, e.size);
        if (val != 0) {
            return val;
        } else {
            return this.selected != e.selected ? (this.selected ? 1 : -1) : 0;
        }
    }
}
