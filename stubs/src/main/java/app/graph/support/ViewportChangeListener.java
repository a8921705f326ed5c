// Stand-in for the graph library's viewport change listener.
package app.graph.support;

public interface ViewportChangeListener {
    void zoomChanged(double zoom);

    void positionChanged(double ref);
}
