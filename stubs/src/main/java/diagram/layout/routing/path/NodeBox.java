// Stand-in for the router's grid cell (a box the route passes through) with its attributes.
package diagram.layout.routing.path;

import java.util.HashMap;
import java.util.Map;

public class NodeBox {
    private final double x, y, w, h;
    private final Map attributes = new HashMap();

    public NodeBox(double x, double y, double w, double h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return w;
    }

    public double getHeight() {
        return h;
    }

    public Object getAttribute(Object key) {
        return attributes.get(key);
    }

    public void setAttribute(Object key, Object value) {
        attributes.put(key, value);
    }
}
