/*
 * Groups nodes under one size; buckets are ordered by that size.
 */
package app.graph.view;

import java.util.ArrayList;

import app.graph.util.DoubleUtil;

final class SizeBucket implements Comparable {
    /**
     * Filled by the caller after construction.
     */
    final ArrayList nodes = new ArrayList();
    final double size;

    SizeBucket(double minSize) {
        this.size = minSize;
    }

    public int compareTo(Object o) {
        SizeBucket e = (SizeBucket)o;
        // Only the size counts; the nodes are ignored.
        return DoubleUtil.compare(this.size, e.size);
    }

    public String toString() {
        return "Entry{nodes=" + this.nodes + ", size=" + this.size + '}';
    }
}
