// Stand-in for the router's offset of a route within a box.
package diagram.layout.routing.path;

public class Offset {
    private final double value;

    public Offset(double value) {
        this.value = value;
    }

    public boolean matches(Offset o) {
        return o != null && Math.abs(o.value - value) < 1e-6;
    }
}
