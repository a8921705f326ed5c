// Stand-in for the graph library's view layer; its hit sources list a graph's items by mask
// (1 nodes, 2 edges, 4 bends, 8 edge labels, 0x10 node labels, 0x40 ports); the simple one skips labels, bends and ports.
package app.graph.view;

import app.graph.model.Edge;
import app.graph.model.Node2;
import java.util.ArrayList;
import java.util.List;

public class ViewLayer {
    final List nodeLabels = new ArrayList();
    final List edgeLabels = new ArrayList();

    public void addLabel(Item label) {
        (label instanceof NodeLabel ? nodeLabels : edgeLabels).add(label);
    }

    public HitSource detailedHitSource() {
        return (g, mask) -> items(g, mask, true).iterator();
    }

    public HitSource simpleHitSource() {
        return (g, mask) -> items(g, mask, false).iterator();
    }

    private List items(NodeRealizer g, int mask, boolean detailed) {
        List l = new ArrayList();
        if (detailed && (mask & 0x40) != 0)
            for (Object n : g.getNodes()) l.addAll(g.getGraphOf((Node2) n).getPorts());
        if (detailed && (mask & 0x10) != 0) l.addAll(nodeLabels);
        if (detailed && (mask & 8) != 0) l.addAll(edgeLabels);
        if (detailed && (mask & 4) != 0)
            for (Object e : g.getEdges()) l.addAll(g.getRealizer((Edge) e).bends);
        if ((mask & 1) != 0)
            for (Object n : g.getNodes()) l.add(g.getGraphOf((Node2) n));
        if ((mask & 2) != 0)
            for (Object e : g.getEdges()) l.add(g.getRealizer((Edge) e));
        return l;
    }
}
