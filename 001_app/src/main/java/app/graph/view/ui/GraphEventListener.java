/*
 * Reacts to GroupingModel events by changing how a node's Graph is shown. GROUP_CHANGED records
 * whether the node in the event data is an identity node. EDGE_ADDED then adjusts the node's
 * Graph: a CollapsibleGraph is collapsed for an unexpanded node, and a CompositeGraph switches
 * between its group child and its other child.
 */
package app.graph.view.ui;

import app.graph.model.Node2;
import app.graph.view.CompositeGraph;
import app.graph.view.Graph;
import app.graph.view.NodeRealizer;

public class GraphEventListener implements EventSink {
    /**
     * Starts true, so positions are not copied until a GROUP_CHANGED event reports a non-identity
     * node.
     */
    boolean identityIgnored = true;
    /**
     * Off by default; when on, a CompositeGraph's expanded state is reapplied after its active
     * child changes.
     */
    boolean enabled;

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean yesno) {
        this.enabled = yesno;
    }

    @Override // app.graph.view.ui.EventSink
    public void handleEvent(GraphEvent graphEvt) {
        GroupingModel graph = (GroupingModel) graphEvt.getSource();
        // With GroupingModel.flag unset, the event is fully handled here.
        if (graphEvt.getType() == GraphEvent.GROUP_CHANGED) {
            this.identityIgnored = graph.isIdentityNode((Node2) graphEvt.getData());
            if (!GroupingModel.flag) {
                return;
            }
        }
        if (graphEvt.getType() == GraphEvent.EDGE_ADDED) {
            Node2 node = (Node2) graphEvt.getData();
            Graph realizer = ((NodeRealizer) node.getRealizer()).getGraphOf(node);
            // Identity nodes keep their Graph unchanged.
            if (graph.isIdentityNode(node)) {
                return;
            }
            if (realizer instanceof CollapsibleGraph) {
                ((CollapsibleGraph) realizer).setCollapsed(!graph.isExpanded(node));
            } else if (realizer instanceof CompositeGraph) {
                CompositeGraph cg = (CompositeGraph) realizer;
                // Read before switching children so the same value can be restored afterwards.
                boolean expanded = cg.isExpanded();
                if (graph.isGroupNode(node)) {
                    Graph groupChild = cg.getChild(0);
                    cg.setActiveChild(groupChild);
                    if (isEnabled()) {
                        cg.setExpanded(expanded);
                    }
                    if (groupChild instanceof CollapsibleGraph) {
                        ((CollapsibleGraph) groupChild).setCollapsed(false);
                    }
                } else {
                    // A non-group node shows child 1, collapsed, placed at child 0's position when
                    // identityIgnored is false.
                    Graph otherChild = cg.getChild(1);
                    cg.setActiveChild(otherChild);
                    if (isEnabled()) {
                        cg.setExpanded(expanded);
                    }
                    if (!this.identityIgnored) {
                        otherChild.setLocation(cg.getChild(0).getX(), cg.getChild(0).getY());
                    }
                    if (otherChild instanceof CollapsibleGraph) {
                        ((CollapsibleGraph) otherChild).setCollapsed(true);
                    }
                }
            }
        }
    }
}
