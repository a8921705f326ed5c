package app.graph.view;

import app.geom.GraphElement;

public final class PositionedLabelLocator extends LabelLocator {
    private Bend owner;
    public PositionedLabelLocator(Bend owner, GraphElement elem, byte localizedLabel) {
        super(elem, localizedLabel);
        this.owner = owner;
    }
    public Bend getTarget() {
        return owner;
    }
    /**
     * Moves the owner to the given position after converting it with this locator.
     * @param x The new x position.
     * @param y The new y position.
     */
    public void moveTo( double x, double y)
    {
        // Both coordinates go through this locator's conversion before the owner moves.
        owner.setLocation(convertX(x), convertY(y));
    }
}
