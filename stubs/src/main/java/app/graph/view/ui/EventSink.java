// Stand-in for the graph library's receiver of grouping events.
package app.graph.view.ui;

public interface EventSink {
    void handleEvent(GraphEvent event);
}
