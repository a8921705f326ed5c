// Stand-in for the graph library's current-view change event.
package app.graph.view;

import java.util.EventObject;

class ViewEvent extends EventObject {
    ViewEvent(GraphComponent view) {
        super(view);
    }

    GraphComponent getView() {
        return (GraphComponent) getSource();
    }
}
