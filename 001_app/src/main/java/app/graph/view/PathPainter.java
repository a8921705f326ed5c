package app.graph.view;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * Paints an edge from its bends and an already built path.
 */
public interface PathPainter {
    void paint(EdgeBase edge, BendList bends, GeneralPath path, Graphics2D gfx);
}
