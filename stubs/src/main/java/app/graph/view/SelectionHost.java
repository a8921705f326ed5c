// Stand-in for the graph library's selection-watching view part (mode 1 nodes, 2 edges) that gets the merged event.
package app.graph.view;

import java.util.ArrayList;
import java.util.List;

class SelectionHost {
    private final Object graph;
    private final int mode;
    private final int delay;
    final List received = new ArrayList();

    SelectionHost(Object graph, int mode, int delay) {
        this.graph = graph;
        this.mode = mode;
        this.delay = delay;
    }

    int getDelay() {
        return delay;
    }

    Object getGraphId() {
        return graph;
    }

    int getMode() {
        return mode;
    }

    void selectionChanged(SelectionEvent e) {
        received.add(e);
    }
}
