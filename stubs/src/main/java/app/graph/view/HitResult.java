// Stand-in for the graph library's hit-test result: the first hit of each kind among the candidates.
package app.graph.view;

import app.graph.model.Edge;
import app.graph.model.Node;
import app.graph.model.Node2;
import java.util.Iterator;

public class HitResult {
    private Node2 node;
    private Edge edge;
    private Bend bend;
    private NodeLabel nodeLabel;
    private EdgeLabel edgeLabel;
    private NodePort port;

    public HitResult() {
    }

    public HitResult(NodeRealizer graph, Iterator candidates, double wx, double wy, boolean recursive) {
        while (candidates.hasNext()) {
            Object o = candidates.next();
            if (o instanceof Graph && node == null && ((Graph) o).containsPoint(wx, wy)) node = ((Graph) o).getNode();
            else if (o instanceof Bend && bend == null && Math.abs(((Bend) o).getX() - wx) <= 3 && Math.abs(((Bend) o).getY() - wy) <= 3) bend = (Bend) o;
            else if (o instanceof NodeLabel && nodeLabel == null && ((NodeLabel) o).contains(wx, wy)) nodeLabel = (NodeLabel) o;
            else if (o instanceof EdgeLabel && edgeLabel == null && ((EdgeLabel) o).contains(wx, wy)) edgeLabel = (EdgeLabel) o;
            else if (o instanceof NodePort && port == null && ((NodePort) o).isHittable() && ((NodePort) o).contains(wx, wy)) port = (NodePort) o;
            else if (o instanceof EdgeBase && edge == null) {
                EdgeBase e = (EdgeBase) o;
                if (new EdgeHitDetector().isHit(e, e.bends, e.getPath(), wx, wy)) edge = e.getEdge();
            }
        }
    }

    public void setNode(Node n) {
        node = (Node2) n;
    }

    public void setPort(NodePort p) {
        port = p;
    }

    public boolean hasNode() {
        return node != null;
    }

    public Node2 getNode() {
        return node;
    }

    public Edge getEdge() {
        return edge;
    }

    public Bend getBend() {
        return bend;
    }

    public boolean hasLabelHit() {
        return nodeLabel != null;
    }

    public NodeLabel getNodeLabel() {
        return nodeLabel;
    }

    public EdgeLabel getEdgeLabel() {
        return edgeLabel;
    }

    public NodePort getNodePort() {
        return port;
    }
}
