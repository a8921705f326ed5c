// Stand-in for the graph library's viewport controller: a view and a listener told after each viewport change.
package app.graph.view;

class ViewportController {
    interface UpdateListener {
        void update();
    }

    final GraphComponent viewport;
    UpdateListener listener;

    ViewportController(GraphComponent viewport, UpdateListener listener) {
        this.viewport = viewport;
        this.listener = listener;
    }
}
