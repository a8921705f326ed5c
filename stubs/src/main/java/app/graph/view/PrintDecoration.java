// Stand-in for the graph library's printed-page decoration.
package app.graph.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public interface PrintDecoration {
    void setModel(PrintInfo model);

    void paint(Graphics2D gfx);

    Rectangle getBounds();
}
