// Stand-in for the graph library's named item configuration: its parts come from the map, else from the defaults.
package app.graph.view;

import java.util.Map;

public class ItemConfiguration {
    final String name;
    final PaintConfiguration painting;
    final ShapeConfiguration shape;
    final HandleConfiguration handles;
    final IntersectionConfiguration intersection;
    final BoundsConfiguration bounds;

    ItemConfiguration(Map map, Map defaults, String name) {
        this.name = name;
        painting = (PaintConfiguration) part(map, defaults, PaintConfiguration.class);
        shape = (ShapeConfiguration) part(map, defaults, ShapeConfiguration.class);
        handles = (HandleConfiguration) part(map, defaults, HandleConfiguration.class);
        intersection = (IntersectionConfiguration) part(map, defaults, IntersectionConfiguration.class);
        bounds = (BoundsConfiguration) part(map, defaults, BoundsConfiguration.class);
    }

    private static Object part(Map map, Map defaults, Class type) {
        Object o = map == null ? null : map.get(type);
        return o != null ? o : defaults == null ? null : defaults.get(type);
    }

    public String getName() {
        return name;
    }
}
