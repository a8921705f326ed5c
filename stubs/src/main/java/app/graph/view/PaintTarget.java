// Stand-in for the graph library's realizer painter with a paint mode.
package app.graph.view;

import java.awt.Graphics2D;

interface PaintTarget {
    void paint(Graphics2D g, int mode, EdgeBase e);

    void paint(Graphics2D g, int mode, Graph n);
}
