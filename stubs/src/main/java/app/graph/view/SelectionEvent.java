// Stand-in for the graph library's selection change event.
package app.graph.view;

import java.util.EventObject;

public class SelectionEvent extends EventObject {
    private final boolean node;

    public SelectionEvent(Object graph, boolean node) {
        super(graph);
        this.node = node;
    }

    public boolean isNodeSelection() {
        return node;
    }

    public boolean isEdgeSelection() {
        return !node;
    }
}
