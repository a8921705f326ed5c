// Stand-in for the graph library's shared strokes.
package app.graph.view;

import java.awt.BasicStroke;
import java.awt.Stroke;

final class Strokes {
    static final Stroke indicatorStroke = new BasicStroke(2f);
}
