/*
 * Record ordered by a double key through ComparableDouble; it holds a LineHandle, a fixed point, a
 * parent ViewNode and a mutable LayoutInfo.
 */
package app.graph.view;

import app.graph.util.LayoutInfo;

final class ViewNode extends ComparableDouble {
    final LineHandle graph;
    final double x;
    final double y;
    final ViewNode parent;
    LayoutInfo layoutInfo;

    public ViewNode(LineHandle graph, double key, double x, double y, ViewNode parent) {
        super(key);
        this.graph = graph;
        this.x = x;
        this.y = y;
        this.parent = parent;
    }
}
