// Stand-in for the graph library's adapter that applies viewport changes to a view.
package app.graph.view;

import app.graph.support.ViewportChangeListener;

class ViewportAdapter implements ViewportChangeListener {
    private final GraphComponent view;

    ViewportAdapter(GraphComponent view) {
        this.view = view;
    }

    public void zoomChanged(double zoom) {
        view.setZoom(zoom);
        view.updateView();
    }

    /** Moves the view centre horizontally to ref. */
    public void positionChanged(double ref) {
        view.setCenter(ref, view.getCenter().getY());
        view.updateView();
    }
}
