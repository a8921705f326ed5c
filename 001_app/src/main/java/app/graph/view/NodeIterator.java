/*
 * Walks the nodes from the path builder's root. It moves the builder's cursor to each node's
 * center, visits the node, and adds a NodeGroup item for each group node unless that item is
 * discardable. Each step pauses while builder.pending is non-empty. It reports completion once the
 * nodes are exhausted and no group was kept in that step.
 */
package app.graph.view;

import java.util.Iterator;

import app.graph.model.Node2;

final class NodeIterator implements Stepper {
    private final PathBuilder builder;
    private final Iterator nodeIterator;
    NodeIterator(PathBuilder builder) {
        this.builder = builder;
        this.nodeIterator = builder.graph.iteratorOf(PathBuilder.rootOf(builder));
    }

    public boolean step() {
        boolean isGroupEmitted = false;
        while (nodeIterator.hasNext() && builder.pending.isEmpty()) {
            Node2 node = (Node2) nodeIterator.next();
            // The cursor is set before visit, so the visit sees this node's center.
            builder.cursor.set(node.getCenter());
            builder.visit(node);

            if (builder.graph.isGroupNode(node)) {
                NodeGroup groupView = new NodeGroup(builder, node);
                int index = builder.items.size();
                builder.items.add(groupView);
                isGroupEmitted = true;

                if (groupView.isDiscardable()) {
                    builder.items.remove(index);
                    isGroupEmitted = false;
                    if (!Graph.fallThrough) continue;
                }
            }

            if (Graph.fallThrough) break;
        }

        return !nodeIterator.hasNext() && !isGroupEmitted;
    }
}
