// Stand-in for the router's route step: a box, the step before it, and where in the box the route runs.
package diagram.layout.routing.path;

public class Anchor {
    private final NodeBox node;
    private Anchor previous;
    private Offset offset;
    private Placement placement;
    private boolean active = true;
    private double weight;

    public Anchor(NodeBox node, Anchor previous) {
        this.node = node;
        this.previous = previous;
    }

    public Anchor(Anchor a) {
        this.node = a.node;
        this.previous = a.previous;
        this.offset = a.offset;
        this.placement = a.placement;
        this.weight = a.weight;
    }

    public Anchor getPrevious() {
        return previous;
    }

    public void setPrevious(Anchor a) {
        previous = a;
    }

    public NodeBox getNode() {
        return node;
    }

    public Offset getOffset() {
        return offset;
    }

    public void setOffset(Offset o) {
        offset = o;
    }

    public Placement getPlacement() {
        return placement;
    }

    public void setPlacement(Placement p) {
        placement = p;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean b) {
        active = b;
    }

    public void setWeight(double w) {
        weight = w;
    }
}
