// Stand-in for the router's slot of one edge: its route steps and where each was placed.
package diagram.layout.routing.path;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteSlot {
    /** The route steps of the slot. */
    public static class Routes {
        final List items = new ArrayList();

        public List getItems() {
            return items;
        }
    }

    final Routes routes = new Routes();
    final Map placements = new HashMap();

    public void add(Anchor a, Placement p) {
        routes.items.add(a);
        if (p != null) placements.put(a, p);
    }

    public Placement placementFor(Anchor a) {
        return (Placement) placements.get(a);
    }
}
