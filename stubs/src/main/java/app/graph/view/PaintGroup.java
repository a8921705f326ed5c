// Stand-in for the graph library's repaint group: a lifecycle started before its component repaints.
package app.graph.view;

import javax.swing.JComponent;

class PaintGroup {
    private final Lifecycle lifecycle;
    private final JComponent component;

    PaintGroup(Lifecycle lifecycle, JComponent component) {
        this.lifecycle = lifecycle;
        this.component = component;
    }

    static Lifecycle getLifecycle(PaintGroup g) {
        return g.lifecycle;
    }

    static JComponent getComponent(PaintGroup g) {
        return g.component;
    }
}
