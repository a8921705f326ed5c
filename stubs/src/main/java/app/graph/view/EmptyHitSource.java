// Stand-in for the graph library's hit source that offers nothing.
package app.graph.view;

import java.util.Collections;
import java.util.Iterator;

public class EmptyHitSource implements HitSource {
    public Iterator iterate(NodeRealizer graph, int hitMask) {
        return Collections.emptyIterator();
    }
}
