// Stand-in for the graph library's graph node.
package app.graph.model;

import app.graph.view.Graph;
import app.graph.view.NodeRealizer;
import java.awt.geom.Point2D;

public class Node2 extends Node {
    private static int nextId;
    private final NodeRealizer owner;
    private final int id = nextId++;
    Edge edge;

    public Node2(NodeRealizer owner) {
        this.owner = owner;
    }

    public int getId() {
        return id;
    }

    public NodeRealizer getOwner() {
        return owner;
    }

    public NodeRealizer getRealizer() {
        return owner;
    }

    public Point2D getCenter() {
        Graph g = owner == null ? null : owner.getGraphOf(this);
        return g == null ? new Point2D.Double() : new Point2D.Double(g.getCenterX(), g.getCenterY());
    }

    /** The first edge at this node, or null. */
    public Edge getEdge() {
        return owner == null ? edge : owner.firstEdgeAt(this);
    }

    public Node2 createCopy(NodeRealizer graph) {
        Graph g = owner == null ? null : owner.getGraphOf(this);
        return graph.createNode(g == null ? new Graph() : g.duplicate());
    }

    public String toString() {
        return "node" + id;
    }
}
