// Stand-in for the graph library's zoom-indicator frame of a fade animation.
package app.graph.view;

import java.awt.geom.Rectangle2D;

class FrameShape extends Rectangle2D.Double {
    final NodeFadeAnimation owner;
    double progress;

    FrameShape(NodeFadeAnimation owner) {
        this.owner = owner;
    }
}
