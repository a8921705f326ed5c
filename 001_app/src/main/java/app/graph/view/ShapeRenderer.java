/*
 * Strategy for painting an element's path, with separate stroke and fill steps.
 */
package app.graph.view;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public interface ShapeRenderer {
    void strokeShape(EdgeBase node, BendList bl, GeneralPath edge, Graphics2D gfx, boolean isSelected);
    void fillShape(EdgeBase n, BendList bl, GeneralPath edge, Graphics2D gfx, boolean isSelected);
}
