// Stand-in for the graph library's node realizer made of alternative child realizers (collapsed, expanded), one active.
package app.graph.view;

import java.util.ArrayList;
import java.util.List;

public class CompositeGraph extends Graph {
    private final List children = new ArrayList();
    private Graph active;
    private boolean expanded;

    public void addChild(Graph g) {
        children.add(g);
        if (active == null) active = g;
    }

    public Graph getChild(int i) {
        return (Graph) children.get(i);
    }

    public Graph getActiveChild() {
        return active;
    }

    public void setActiveChild(Graph g) {
        active = g;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean b) {
        expanded = b;
    }
}
