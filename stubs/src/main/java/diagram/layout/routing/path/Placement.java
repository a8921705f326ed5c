// Stand-in for the router's placement of a route in a slot.
package diagram.layout.routing.path;

public class Placement {
    private final Offset offset;

    public Placement(Offset offset) {
        this.offset = offset;
    }

    public Offset getOffset() {
        return offset;
    }
}
