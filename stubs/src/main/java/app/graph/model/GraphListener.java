// Stand-in for the graph library's graph-change listener.
package app.graph.model;

public interface GraphListener {
    void onGraphEvent(ModelEvent e);
}
