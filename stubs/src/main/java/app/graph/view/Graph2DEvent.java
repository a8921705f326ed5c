// Stand-in for the graph library's graph change event.
package app.graph.view;

import java.util.EventObject;

public class Graph2DEvent extends EventObject {
    public Graph2DEvent(Graph2D source) {
        super(source);
    }
}
