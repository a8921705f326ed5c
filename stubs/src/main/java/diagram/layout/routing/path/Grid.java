// Stand-in for the router's grid.
package diagram.layout.routing.path;

public class Grid {
    private final double pitch;

    public Grid(double pitch) {
        this.pitch = pitch;
    }

    public double getPitch() {
        return pitch;
    }
}
