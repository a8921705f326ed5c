// Stand-in for the graph library's drawable graph element.
package app.graph.base;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public interface GraphElement {
    void paint(Graphics2D g);

    Rectangle2D getBounds();
}
