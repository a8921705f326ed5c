/*
 * A ViewBase bound to the given Axis, built with the base flag set to false.
 */
package app.graph.view;

public class NodeLayoutView extends ViewBase {
    public NodeLayoutView(Axis container) {
        super(container, false);
    }
}
