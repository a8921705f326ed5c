// Stand-in for the graph library's page text band: paints the laid-out text centred in its bounds.
package app.graph.view;

import java.awt.Graphics2D;

public abstract class PageTextLabel extends TextLabel {
    public void paint(Graphics2D gfx) {
        updateLayout();
        if (layout == null || bounds.width <= 0) return;
        gfx.setColor(color);
        float x = (float) (bounds.x + (bounds.width - layout.getAdvance()) / 2);
        float y = (float) (bounds.y + (bounds.height + layout.getAscent() - layout.getDescent()) / 2);
        layout.draw(gfx, x, y);
    }
}
