// Stand-in for the router's per-edge rule (the distance kept to other edges).
package diagram.layout.routing.path;

public class EdgeRule {
    private final double distance;

    public EdgeRule(double distance) {
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }
}
