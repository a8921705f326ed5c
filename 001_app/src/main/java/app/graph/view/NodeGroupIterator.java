/*
 * Builds view items for the nodes under the builder's root, adding a NodeView for each node and a
 * GroupNode for each run of nodes. Nodes collect in pendingGroup. Reaching a group node, or the
 * end of the nodes, closes the run collected so far into a GroupNode. An item that reports itself
 * discardable is removed right after it is added. Each step stops early while builder.pending
 * holds anything.
 */
package app.graph.view;

import java.util.ArrayList;
import java.util.Iterator;

import app.graph.model.Node2;

final class NodeGroupIterator implements Stepper {
    private final TreeBuilder builder;
    private final Iterator nodeIterator;
    private ArrayList pendingGroup;
    NodeGroupIterator(TreeBuilder builder) {
        this.builder = builder;
        this.nodeIterator = builder.graph.iteratorOf(builder.graph.nodesOf(builder.root));
        this.pendingGroup = new ArrayList();
    }

    public boolean step() {
        boolean isGroupEmitted = false;
        while (nodeIterator.hasNext() && builder.pending.isEmpty()) {
            Node2 node = (Node2) nodeIterator.next();
            NodeView nodeView = new NodeView(builder, node);
            // The index is read before the add so that the NodeView can be removed again if it is
            // discardable.
            int index = builder.items.size();
            builder.items.add(nodeView);

            // A group node closes the nodes collected so far into their own group entry.
            if (builder.graph.isGroupNode(node) && !pendingGroup.isEmpty()) {
                GroupNode groupView = new GroupNode(builder, pendingGroup);
                int groupIndex = builder.items.size();
                builder.items.add(groupView);
                isGroupEmitted = true;

                if (groupView.isDiscardable()) {
                    builder.items.remove(groupIndex);
                    isGroupEmitted = false;
                }

                pendingGroup = new ArrayList();
            }

            pendingGroup.add(node);
            // Once this step has emitted a group, the removal is skipped, so later discardable
            // node views in the same step stay.
            if (!isGroupEmitted && nodeView.isDiscardable()) {
                builder.items.remove(index);
                if (!Graph.fallThrough) continue;
            }
            if (Graph.fallThrough) break;
        }

        // When the nodes are exhausted, the remaining run is flushed so that the last run also
        // gets its group entry.
        if (!nodeIterator.hasNext() && !pendingGroup.isEmpty()) {
            GroupNode groupView = new GroupNode(builder, pendingGroup);
            int groupIndex = builder.items.size();
            builder.items.add(groupView);
            isGroupEmitted = true;

            if (groupView.isDiscardable()) {
                builder.items.remove(groupIndex);
                isGroupEmitted = false;
            }

            pendingGroup = new ArrayList();
        }

        // Returning false right after a kept group makes the caller step again. That call finds
        // pendingGroup empty and returns true.
        return !nodeIterator.hasNext() && !isGroupEmitted;
    }
}
