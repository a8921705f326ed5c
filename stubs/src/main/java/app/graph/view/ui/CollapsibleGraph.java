// Stand-in for the graph library's node realizer that can be drawn collapsed.
package app.graph.view.ui;

import app.graph.view.Graph;

public class CollapsibleGraph extends Graph {
    private boolean collapsed;

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean b) {
        collapsed = b;
    }
}
