/*
 * Keeps a second set of nodes, created in the GroupingModel's own model and recorded in its node
 * map, in step with incoming ModelEvents, and re-broadcasts the changes as GraphEvents.
 * onGraphEvent routes each event type to a helper: nodeAdded creates and links a counterpart node,
 * nodeRemoved deletes it, nodeRegrouped undoes group membership, and edgeAdded reconnects a path's
 * nodes under a new source. The helpers reach GroupingModel state through its static accessors.
 */
package app.graph.view.ui;

import app.graph.model.Edge;
import app.graph.model.EdgePath;
import app.graph.model.GraphListener;
import app.graph.model.ModelEvent;
import app.graph.model.Node2;
import app.graph.model.NodeSet;
import app.graph.model.Port;

class GraphEventHandler implements GraphListener {
    private final GroupingModel owner;

    GraphEventHandler(GroupingModel owner) {
        this.owner = owner;
    }

    @Override // app.graph.model.GraphListener
    public void onGraphEvent(ModelEvent e) {
        boolean z = GroupingModel.flag;
        // Each case returns after its work while GroupingModel.flag is unset; when the flag is
        // set, control falls through into the following cases.
        switch (e.getType()) {
            // Types 12 and 13 are forwarded as GROUP_EXPANDED and GROUP_COLLAPSED with no target
            // or data.
            case 12:
                this.owner.fire(new GraphEvent(this.owner, GraphEvent.GROUP_EXPANDED, null, null));
                if (!z) {
                    return;
                }
            case 13:
                this.owner.fire(new GraphEvent(this.owner, GraphEvent.GROUP_COLLAPSED, null, null));
                if (!z) {
                    return;
                }
            // Type 2 updates grouping first, then fires NODE_ADDED with the port as target and the
            // node as data.
            case 2:
                nodeRegrouped(e.getTarget(), e.getPort());
                this.owner.fire(new GraphEvent(this.owner, GraphEvent.NODE_ADDED, e.getPort(), e.getTarget()));
                if (!z) {
                    return;
                }
            case 3:
                nodeRemoved(e.getTarget());
                if (!z) {
                    return;
                }
            // Types 0 and 6 share one path: a counterpart node is built, then an event of code 0
            // is fired with the port as target.
            case 0:
            case 6:
                nodeAdded(e.getTarget(), e.getPort());
                this.owner.fire(new GraphEvent(this.owner, GraphEvent.graph, e.getPort(), e.getTarget()));
                if (!z) {
                    return;
                }
            // Type 11 carries an EdgePath as its target and is announced by edgeAdded itself.
            case 11:
                edgeAdded(e.getPort(), (EdgePath) e.getTarget());
                return;
            default:
                return;
        }
    }

    /**
     * The order matters: a group node first has its children detached and its group reset, then
     * the node is moved if its parent is a group, and last it is dropped from the entry kept for
     * the port.
     */
    void nodeRegrouped(Object value, Port port) {
        Node2 node = (Node2) value;
        if (this.owner.isGroupNode(node)) {
            this.owner.detachNodes(new EdgePath(this.owner.getChildren(node)));
            this.owner.resetGroup(node);
        }
        Node2 parent = this.owner.getParent(node);
        if (this.owner.isGroupNode(parent)) {
            this.owner.moveNodes(new EdgePath(node), this.owner.getNodeOf(port));
        }
        GroupingModel.entryOf(this.owner, port).remove((Node2) value);
    }

    void nodeAdded(Object value, Port oldPort) {
        Node2 oldNode = (Node2) value;
        // The port map gives the node the new counterpart connects to; the counterpart is recorded
        // in the node map and linked to the original before it is connected.
        Node2 newNode = (Node2) GroupingModel.getPortMap(this.owner).get(oldPort);
        Node2 node = GroupingModel.getModel(this.owner).createNode();
        GroupingModel.getNodeMap(this.owner).put(oldNode, node);
        GroupingModel.getLinks(this.owner).link(node, oldNode);
        GroupingModel.getModel(this.owner).connect(node, newNode);
    }

    /**
     * The counterpart is looked up before the mapping is removed, since removing the mapping first
     * would lose it.
     */
    void nodeRemoved(Object value) {
        Node2 node = (Node2) value;
        Node2 fieldNode = (Node2) GroupingModel.getNodeMap(this.owner).get(node);
        GroupingModel.getModel(this.owner).removeNode(fieldNode);
        GroupingModel.getNodeMap(this.owner).remove(node);
    }

    /**
     * An empty path returns without firing anything. The old source is the node that owns the peer
     * of the path's port. When canConnect(newSrc, oldSrc) holds, each node of the copied path is
     * reconnected under oldSrc's counterpart, and NODE_MOVED names that counterpart's parent port.
     * Otherwise the nodes go under the counterpart of newSrc's parent, and NODE_MOVED names
     * newSrcPort.
     */
    void edgeAdded(Port newSrcPort, EdgePath path) {
        boolean z = GroupingModel.flag;
        if (path.size() <= 0) {
            return;
        }
        Port oldSrcPort = path.getPort().getPeer();
        Node2 oldSrcNode = this.owner.getNodeOf(oldSrcPort);
        Node2 newSrcNode = this.owner.getNodeOf(newSrcPort);
        if (this.owner.canConnect(newSrcNode, oldSrcNode)) {
            Node2 newViewSrcNode = GroupingModel.nodeOf(this.owner, oldSrcNode);
            EdgePath fillPath = GroupingModel.pathOf(this.owner, path);
            NodeSet ns = fillPath.getNodes();
            while (true) {
                if (ns.hasNext()) {
                    Node2 modelNode = ns.next();
                    Node2 viewNode = GroupingModel.nodeOf(this.owner, modelNode);
                    Edge viewEdge = viewNode.getEdge();
                    GroupingModel.reconnect(this.owner, viewNode, newViewSrcNode, viewEdge, this.owner.isExpanded(modelNode));
                    // Each node is removed through the iterator once it has been reconnected.
                    ns.remove();
                    if (!z) {
                        continue;
                    }
                } else {
                    this.owner.fire(new GraphEvent(this.owner, GraphEvent.NODE_MOVED, GroupingModel.portOf(this.owner, GroupingModel.parentOf(this.owner, newViewSrcNode)), fillPath));
                }
                if (!z) {
                    return;
                }
                break;
            }
        }
        Node2 parentOf = this.owner.getParent(newSrcNode);
        Node2 newViewSrcNode2 = GroupingModel.nodeOf(this.owner, parentOf);
        EdgePath fillPath2 = GroupingModel.pathOf(this.owner, path);
        NodeSet ns2 = fillPath2.getNodes();
        while (ns2.hasNext()) {
            Node2 modelNode2 = ns2.next();
            Node2 viewNode2 = GroupingModel.nodeOf(this.owner, modelNode2);
            Edge viewEdge2 = viewNode2.getEdge();
            if (z) {
                break;
            }
            // Here group nodes also count as expanded when reconnected, while the first branch
            // passes only isExpanded.
            GroupingModel.reconnect(this.owner, viewNode2, newViewSrcNode2, viewEdge2, this.owner.isExpanded(modelNode2) || this.owner.isGroupNode(modelNode2));
            ns2.remove();
        }
        this.owner.fire(new GraphEvent(this.owner, GraphEvent.NODE_MOVED, newSrcPort, fillPath2));
    }
}
