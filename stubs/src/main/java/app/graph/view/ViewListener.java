// Stand-in for the graph library's current-view listener.
package app.graph.view;

interface ViewListener {
    void currentViewChanged(ViewEvent event);
}
