// Stand-in for the graph library's line visitor.
package app.graph.view;

import java.awt.geom.Line2D;

interface LineVisitor {
    void visit(Line2D line);
}
