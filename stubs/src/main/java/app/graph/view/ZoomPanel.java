// Stand-in for the graph library's zoom panel: a view and its zoom bounds.
package app.graph.view;

class ZoomPanel {
    final GraphComponent view;
    private final double minZoom, maxZoom;

    ZoomPanel(GraphComponent view, double minZoom, double maxZoom) {
        this.view = view;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
    }

    double getMaximumZoom() {
        return maxZoom;
    }

    double getMinimumZoom() {
        return minZoom;
    }
}
