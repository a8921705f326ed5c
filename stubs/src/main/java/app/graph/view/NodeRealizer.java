// Stand-in for the graph library's view graph: nodes with their realizers, edges with theirs, and the selection.
package app.graph.view;

import app.graph.model.Edge;
import app.graph.model.EdgeSet;
import app.graph.model.Node;
import app.graph.model.Node2;
import app.graph.model.NodeSet;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NodeRealizer {
    final List nodes = new ArrayList();
    final List edges = new ArrayList();
    final Map nodeRealizers = new HashMap();
    final Map edgeRealizers = new HashMap();
    final Set selection = new LinkedHashSet();
    final Map parents = new HashMap();
    final Set groups = new LinkedHashSet();
    int refreshCount;

    public Node2 createNode(Graph realizer) {
        Node2 n = new Node2(this);
        realizer.setNode(n);
        nodes.add(n);
        nodeRealizers.put(n, realizer);
        return n;
    }

    public Node2 createNode() {
        return createNode(new Graph());
    }

    /** Connects two nodes; without both ends there is nothing to connect. */
    public Edge connect(Node2 source, Node2 target) {
        return source == null || target == null ? null : createEdge(source, target, new EdgeBase());
    }

    public void removeNode(Node2 n) {
        for (Object o : new ArrayList(edges)) {
            Edge e = (Edge) o;
            if (e.getSource() == n || e.getTarget() == n) removeEdge(e);
        }
        nodes.remove(n);
        nodeRealizers.remove(n);
        parents.remove(n);
        selection.remove(n);
    }

    public void removeEdge(Edge e) {
        edges.remove(e);
        edgeRealizers.remove(e);
        selection.remove(e);
    }

    public Edge createEdge(Node2 source, Node2 target, EdgeBase realizer) {
        Edge e = new Edge(this, source, target);
        edges.add(e);
        edgeRealizers.put(e, realizer);
        realizer.setEdge(e, this);
        return e;
    }

    public List getNodes() {
        return nodes;
    }

    public List getEdges() {
        return edges;
    }

    public int indexOf(Node2 n) {
        return nodes.indexOf(n);
    }

    public Graph getGraphOf(Node2 n) {
        return (Graph) nodeRealizers.get(n);
    }

    public Graph getNodeRealizer(int index) {
        return getGraphOf((Node2) nodes.get(index));
    }

    public EdgeBase getRealizer(Edge e) {
        return (EdgeBase) edgeRealizers.get(e);
    }

    public Edge firstEdgeAt(Node2 n) {
        for (Object o : edges) {
            Edge e = (Edge) o;
            if (e.getSource() == n || e.getTarget() == n) return e;
        }
        return null;
    }

    public boolean hasSelectedItems() {
        return !selection.isEmpty();
    }

    public void clearSelection() {
        selection.clear();
    }

    public void setSelected(Node n, boolean b) {
        select(n, b);
    }

    public void setSelected(Item i, boolean b) {
        select(i, b);
    }

    public void setSelected(Edge e, boolean b) {
        select(e, b);
    }

    public boolean isSelected(Object o) {
        return selection.contains(o);
    }

    private void select(Object o, boolean b) {
        if (b) selection.add(o);
        else selection.remove(o);
    }

    public NodeSet getSelectedNodes() {
        List l = new ArrayList();
        for (Object o : selection) if (o instanceof Node2) l.add(o);
        return new NodeSet(l);
    }

    public EdgeSet getSelectedEdges() {
        List l = new ArrayList();
        for (Object o : selection) if (o instanceof Edge) l.add(o);
        return new EdgeSet(l);
    }

    public void refresh() {
        refreshCount++;
    }

    public int getRefreshCount() {
        return refreshCount;
    }

    public Rectangle getBoundingBox() {
        Rectangle2D r = null;
        for (Object o : nodes) {
            Rectangle2D b = getGraphOf((Node2) o).getBoundingBox();
            if (r == null) r = b;
            else r.add(b);
        }
        for (Object o : edges) {
            for (Object b : getRealizer((Edge) o).bends) {
                Bend bend = (Bend) b;
                if (r != null) r.add(bend.getX(), bend.getY());
            }
        }
        return r == null ? new Rectangle() : r.getBounds();
    }

    public void setParent(Node2 child, Node2 group) {
        parents.put(child, group);
        if (group != null) groups.add(group);
    }

    public Node2 getParent(Node2 n) {
        return (Node2) parents.get(n);
    }

    public void setGroupNode(Node2 n) {
        groups.add(n);
    }

    public boolean isGroupNode(Node2 n) {
        return groups.contains(n);
    }

    /** The direct children of a group node; a null root gives the top-level nodes. */
    public List nodesOf(Node2 root) {
        List l = new ArrayList();
        for (Object o : nodes) if (parents.get(o) == root) l.add(o);
        return l;
    }

    /** Iterates a collection of nodes, or the children of a node (all top-level nodes for null). */
    public Iterator iteratorOf(Object o) {
        return o instanceof Collection ? ((Collection) o).iterator() : nodesOf((Node2) o).iterator();
    }

    public Iterator iterate(Object o) {
        return iteratorOf(o);
    }

    /** The nodes reachable from start along edges, breadth first. */
    public List getStartIterator(Node2 start) {
        List seen = new ArrayList();
        ArrayDeque queue = new ArrayDeque();
        queue.add(start);
        seen.add(start);
        while (!queue.isEmpty()) {
            Node2 n = (Node2) queue.poll();
            for (Object o : neighbourList(n)) {
                if (!seen.contains(o)) {
                    seen.add(o);
                    queue.add(o);
                }
            }
        }
        return seen;
    }

    public NodeSet neighbors(Node2 n) {
        return new NodeSet(neighbourList(n));
    }

    private List neighbourList(Node2 n) {
        List l = new ArrayList();
        for (Object o : edges) {
            Edge e = (Edge) o;
            Node2 other = e.getSource() == n ? e.getTarget() : e.getTarget() == n ? e.getSource() : null;
            if (other != null && !l.contains(other)) l.add(other);
        }
        return l;
    }
}
