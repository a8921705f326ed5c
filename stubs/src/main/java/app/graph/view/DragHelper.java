// Stand-in for the graph library's drag feedback helper: drawables shown on a view during a drag.
package app.graph.view;

import java.util.ArrayList;
import java.util.List;

class DragHelper {
    final Axis view;
    final List drawables = new ArrayList();
    int repaints;

    DragHelper(Axis view) {
        this.view = view;
    }

    void add(Drawable d) {
        drawables.add(d);
    }

    void repaint() {
        repaints++;
        view.repaint();
    }
}
