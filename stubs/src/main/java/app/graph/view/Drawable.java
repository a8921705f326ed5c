// Stand-in for the graph library's drawable overlay.
package app.graph.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public interface Drawable {
    void paint(Graphics2D gfx);

    Rectangle getBounds();
}
