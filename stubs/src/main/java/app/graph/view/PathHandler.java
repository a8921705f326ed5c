// Stand-in for the graph library's edge-path hit handler.
package app.graph.view;

import java.awt.geom.GeneralPath;

public interface PathHandler {
    boolean isHit(EdgeBase edge, BendList bends, GeneralPath shape, double wx, double wy);

    int hitSegmentIndex(EdgeBase edge, BendList bends, GeneralPath shape, double wx, double wy);
}
