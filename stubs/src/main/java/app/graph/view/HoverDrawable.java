// Stand-in for the graph library's drop-target highlight: a frame around the hovered node.
package app.graph.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

class HoverDrawable implements Drawable {
    final NodeDropListener owner;
    Graph hovered;

    HoverDrawable(NodeDropListener owner) {
        this.owner = owner;
    }

    void setHovered(Graph g) {
        hovered = g;
    }

    public void paint(Graphics2D gfx) {
        if (hovered == null) return;
        gfx.setColor(Color.orange);
        gfx.draw(getBounds());
    }

    public Rectangle getBounds() {
        return hovered == null ? new Rectangle() : hovered.getBoundingBox().getBounds();
    }
}
