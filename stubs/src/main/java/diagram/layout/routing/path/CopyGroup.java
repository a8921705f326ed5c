// Stand-in for the router's group of edges leaving one node under one group key, with their shared anchors.
package diagram.layout.routing.path;

import app.graph.model.Node2;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

class CopyGroup {
    final Node2 node;
    final Object key;
    final boolean target;
    final List edges = new ArrayList();
    final List anchors = new ArrayList();
    final Set blocked = new HashSet();
    boolean done;
    double extent;

    CopyGroup(Node2 node, Object key, boolean target) {
        this.node = node;
        this.key = key;
        this.target = target;
    }

    void addAnchor(Anchor a) {
        if (!anchors.contains(a)) anchors.add(a);
    }

    void removeAnchor(Anchor a) {
        anchors.remove(a);
    }

    public boolean equals(Object o) {
        if (!(o instanceof CopyGroup)) return false;
        CopyGroup g = (CopyGroup) o;
        return g.node == node && Objects.equals(g.key, key) && g.target == target;
    }

    public int hashCode() {
        return Objects.hash(node, key, target);
    }

    static List getEdges(CopyGroup g) {
        return g.edges;
    }

    static boolean isDone(CopyGroup g) {
        return g.done;
    }

    static void setDone(CopyGroup g, boolean b) {
        g.done = b;
    }

    static void setExtent(CopyGroup g, double e) {
        g.extent = e;
    }

    static List getAnchors(CopyGroup g) {
        return g.anchors;
    }

    static Set getBlocked(CopyGroup g) {
        return g.blocked;
    }
}
