// Stand-in for the graph library's realizer renderer.
package app.graph.view;

import java.awt.Graphics2D;

interface GraphRenderer {
    void render(Graphics2D gfx, int mode, EdgeBase edge);

    void render(Graphics2D gfx, int mode, Graph node);
}
