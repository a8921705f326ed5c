// Stand-in for the graph library's selection listener.
package app.graph.view;

public interface SelectionEventListener {
    void onGraph2DSelectionEvent(SelectionEvent e);
}
