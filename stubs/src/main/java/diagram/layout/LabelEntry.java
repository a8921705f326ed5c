// Stand-in for the router's edge label entry; kind 255 marks a label that takes no room.
package diagram.layout;

import diagram.geom.Rect;

public class LabelEntry {
    private final int kind;
    private final Rect bounds;

    public LabelEntry(int kind, Rect bounds) {
        this.kind = kind;
        this.bounds = bounds;
    }

    public int getKind() {
        return kind;
    }

    public Rect getBounds() {
        return bounds;
    }
}
