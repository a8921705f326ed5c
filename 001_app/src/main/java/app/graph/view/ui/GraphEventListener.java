package app.graph.view.ui;

import app.graph.model.Node2;
import app.graph.view.CompositeGraph;
import app.graph.view.Graph;
import app.graph.view.NodeRealizer;

/**
 * Updates node realizers after grouping events; GROUP_CHANGED state feeds later EDGE_ADDED
 * handling.
 */
public class GraphEventListener implements EventSink {
    /**
     * Starts true, so no location is copied until a GROUP_CHANGED event has been seen.
     */
    boolean identityIgnored = true;
    boolean enabled;

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean yesno) {
        this.enabled = yesno;
    }

    @Override // app.graph.view.ui.EventSink
    public void handleEvent(GraphEvent graphEvt) {
        boolean z = GroupingModel.flag;
        GroupingModel graph = (GroupingModel) graphEvt.getSource();
        if (graphEvt.getType() == GraphEvent.GROUP_CHANGED) {
            this.identityIgnored = graph.isIdentityNode((Node2) graphEvt.getData());
            if (!z) {
                return;
            }
        }
        if (graphEvt.getType() == GraphEvent.EDGE_ADDED) {
            Node2 node = (Node2) graphEvt.getData();
            Graph realizer = ((NodeRealizer) node.getRealizer()).getGraphOf(node);
            // Identity nodes keep their realizer unchanged.
            if (graph.isIdentityNode(node)) {
                return;
            }
            boolean state = false;
            if (realizer instanceof CollapsibleGraph) {
                state = !graph.isExpanded(node);
                ((CollapsibleGraph) realizer).setCollapsed(state);
            } else if (realizer instanceof CompositeGraph) {
                CompositeGraph cg = (CompositeGraph) realizer;
                // The expanded state is read before the active child changes and reapplied only
                // when enabled.
                boolean size = cg.isExpanded();
                if (graph.isGroupNode(node)) {
                    // Child 0 is used for group nodes and child 1 for others.
                    Graph collapsedNode = cg.getChild(0);
                    cg.setActiveChild(collapsedNode);
                    if (isEnabled()) {
                        cg.setExpanded(size);
                    }
                    if (collapsedNode instanceof CollapsibleGraph) {
                        ((CollapsibleGraph) collapsedNode).setCollapsed(false);
                    }
                } else {
                    Graph expandedNode = cg.getChild(1);
                    cg.setActiveChild(expandedNode);
                    if (isEnabled()) {
                        cg.setExpanded(size);
                    }
                    // The non-group child is moved to child 0's position unless the last
                    // GROUP_CHANGED node was an identity node.
                    if (!this.identityIgnored) {
                        expandedNode.setLocation(cg.getChild(0).getX(), cg.getChild(0).getY());
                    }
                    if (expandedNode instanceof CollapsibleGraph) {
                        ((CollapsibleGraph) expandedNode).setCollapsed(true);
                    }
                }
            }
        }
    }
}
