// Stand-in for the graph library's grouping model: a model graph with groups, a view graph that mirrors it, and the
// maps between them; it forwards graph events and hands grouping events to its sinks.
package app.graph.view.ui;

import app.graph.model.Edge;
import app.graph.model.EdgePath;
import app.graph.model.ModelEvent;
import app.graph.model.Node2;
import app.graph.model.Port;
import app.graph.view.NodeRealizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupingModel {
    /** Opaque predicate left by the obfuscator; it stays false. */
    static boolean flag;

    public static class Links {
        final Map viewToModel = new HashMap();

        public void link(Node2 view, Node2 model) {
            viewToModel.put(view, model);
        }

        public Node2 modelOf(Node2 view) {
            return (Node2) viewToModel.get(view);
        }
    }

    final NodeRealizer model;
    final NodeRealizer view = new NodeRealizer();
    final Map nodeMap = new HashMap();
    final Map portMap = new HashMap();
    final Map entries = new HashMap();
    final Links links = new Links();
    final Set expanded = new HashSet();
    final List sinks = new ArrayList();
    final GraphEventHandler handler = new GraphEventHandler(this);

    public GroupingModel(NodeRealizer model) {
        this.model = model;
    }

    public NodeRealizer getView() {
        return view;
    }

    public void addEventSink(EventSink s) {
        sinks.add(s);
    }

    /** Passes a model graph event to the event handler. */
    public void onGraphEvent(ModelEvent e) {
        handler.onGraphEvent(e);
    }

    void fire(GraphEvent e) {
        for (Object s : new ArrayList(sinks)) ((EventSink) s).handleEvent(e);
    }

    public boolean isGroupNode(Node2 n) {
        return n != null && model.isGroupNode(n);
    }

    Collection getChildren(Node2 n) {
        return model.nodesOf(n);
    }

    void detachNodes(EdgePath path) {
        for (app.graph.model.NodeSet ns = path.getNodes(); ns.hasNext(); ) model.setParent(ns.next(), null);
    }

    void resetGroup(Node2 n) {
        expanded.remove(n);
    }

    Node2 getParent(Node2 n) {
        return model.getParent(n);
    }

    void moveNodes(EdgePath path, Node2 parent) {
        for (app.graph.model.NodeSet ns = path.getNodes(); ns.hasNext(); ) model.setParent(ns.next(), parent);
    }

    Node2 getNodeOf(Port p) {
        return p == null ? null : p.getNode();
    }

    boolean canConnect(Node2 a, Node2 b) {
        return a != null && b != null && a != b;
    }

    public boolean isExpanded(Node2 n) {
        return expanded.contains(n);
    }

    public void setExpanded(Node2 n, boolean b) {
        if (b) expanded.add(n);
        else expanded.remove(n);
    }

    /** A top-level plain node is shown as itself. */
    public boolean isIdentityNode(Node2 n) {
        return !isGroupNode(n) && getParent(n) == null;
    }

    static List entryOf(GroupingModel m, Port p) {
        List l = (List) m.entries.get(p);
        if (l == null) m.entries.put(p, l = new ArrayList());
        return l;
    }

    static Map getPortMap(GroupingModel m) {
        return m.portMap;
    }

    static Map getNodeMap(GroupingModel m) {
        return m.nodeMap;
    }

    static NodeRealizer getModel(GroupingModel m) {
        return m.view;
    }

    static Links getLinks(GroupingModel m) {
        return m.links;
    }

    static Node2 nodeOf(GroupingModel m, Node2 modelNode) {
        return (Node2) m.nodeMap.get(modelNode);
    }

    static EdgePath pathOf(GroupingModel m, EdgePath path) {
        List l = new ArrayList();
        for (app.graph.model.NodeSet ns = path.getNodes(); ns.hasNext(); ) l.add(ns.next());
        return new EdgePath(path.getPort(), l);
    }

    /** Moves a view node's edge so it leaves from the new source. */
    static void reconnect(GroupingModel m, Node2 viewNode, Node2 newSource, Edge viewEdge, boolean expanded) {
        if (viewEdge != null) m.view.removeEdge(viewEdge);
        if (newSource != null && viewNode != null) m.view.connect(newSource, viewNode);
        if (expanded) m.expanded.add(viewNode);
    }

    static Port portOf(GroupingModel m, Node2 n) {
        return new Port(n);
    }

    static Node2 parentOf(GroupingModel m, Node2 viewNode) {
        Node2 modelNode = m.links.modelOf(viewNode);
        return modelNode == null ? null : nodeOf(m, m.model.getParent(modelNode));
    }
}
