// Stand-in for the router's sorter of edge ends by coordinate.
package diagram.layout.routing.path;

import java.util.ArrayList;
import java.util.List;

class EdgeSorter {
    List sort(List keys) {
        List l = new ArrayList(keys);
        l.sort(new CoordinateOrderComparator(this));
        return l;
    }
}
