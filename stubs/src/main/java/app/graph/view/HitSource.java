// Stand-in for the graph library's source of hit candidates.
package app.graph.view;

import java.util.Iterator;

public interface HitSource {
    Iterator iterate(NodeRealizer graph, int hitMask);
}
