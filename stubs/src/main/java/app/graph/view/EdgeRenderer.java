// Stand-in for the graph library's renderer of an edge's elements with an optional highlight.
package app.graph.view;

import app.graph.base.GraphElement;
import app.graph.model.Edge;
import app.graph.model.Node;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

class EdgeRenderer {
    GraphElement highlight;
    int drawn;

    void drawElement(Graphics2D g, GraphElement element, Node node, Edge edge) {
        drawn++;
        element.paint(g);
    }

    boolean hasHighlight() {
        return highlight != null;
    }

    void drawHighlight(Graphics2D g, GraphElement h) {
        g.setColor(Color.orange);
        g.draw(h.getBounds());
    }

    Rectangle getHighlightBounds() {
        return highlight.getBounds().getBounds();
    }
}
