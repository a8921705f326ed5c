// Stand-in for the graph library's collector of line shapes and their bounds.
package app.graph.view;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

class ShapeCollector {
    final List lines = new ArrayList();

    void add(Line2D line) {
        lines.add(line);
    }

    void visit(LineVisitor v) {
        for (Object o : lines) v.visit((Line2D) o);
    }

    /** The union of all lines, or a negative-size rectangle when there are none. */
    Rectangle2D getBounds() {
        Rectangle2D r = new Rectangle2D.Double(0, 0, -1, -1);
        visit(new BoundsAccumulator(this, r));
        return r;
    }
}
