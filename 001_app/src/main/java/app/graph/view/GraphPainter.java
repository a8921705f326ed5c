/*
 * Paints a node realizer's body and, separately, its background.
 */
package app.graph.view;

import java.awt.Graphics2D;

public interface GraphPainter {
    void paint(Graphics2D gfx, NodeRealizer realizer);

    void paintBackground(Graphics2D gfx, NodeRealizer realizer);
}
