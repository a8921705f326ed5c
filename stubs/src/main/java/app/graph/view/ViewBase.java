// Stand-in for the graph library's secondary view over a main view.
package app.graph.view;

public class ViewBase {
    final Axis container;
    final boolean synchronizedZoom;

    public ViewBase(Axis container, boolean synchronizedZoom) {
        this.container = container;
        this.synchronizedZoom = synchronizedZoom;
    }
}
