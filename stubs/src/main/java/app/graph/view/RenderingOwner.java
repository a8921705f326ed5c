// Stand-in for the graph library's renderer that paints node and edge realizers.
package app.graph.view;

import java.awt.Graphics2D;

class RenderingOwner {
    int rendered;

    void paint(Graphics2D g, EdgeBase e) {
        e.paint(g);
    }

    void paint(Graphics2D g, Graph n) {
        n.paint(g);
    }

    void render(Graphics2D g, int mode, EdgeBase e) {
        rendered++;
        paint(g, e);
    }

    void render(Graphics2D g, int mode, Graph n) {
        rendered++;
        paint(g, n);
    }
}
