// Stand-in for the graph library's overlay that paints a zoom-indicator frame on a view.
package app.graph.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

class Overlay implements Drawable {
    final GraphComponent view;
    final FrameShape shape;

    Overlay(GraphComponent view, FrameShape shape) {
        this.view = view;
        this.shape = shape;
    }

    public void paint(Graphics2D g) {
        g.setStroke(Strokes.indicatorStroke);
        g.setColor(new Color(60, 60, 60, (int) (255 * (1 - Math.min(1, Math.max(0, shape.progress)) * 0.8))));
        g.draw(shape);
    }

    public Rectangle getBounds() {
        return shape.getBounds();
    }
}
