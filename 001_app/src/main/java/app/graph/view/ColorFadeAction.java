/*
 * Prepares an edge for a fade-in: the constructor captures the edge's colour at that moment, and
 * start repaints the edge with the same RGB but alpha zero before making it visible.
 */
package app.graph.view;

import java.awt.Color;

abstract class ColorFadeAction implements Lifecycle {
    private final EdgeBase edge;
    private final ViewportController viewport;
    final Color baseColor;

    ColorFadeAction(ViewportController viewport, EdgeBase edge) {
        this.viewport = viewport;
        this.edge = edge;
        this.baseColor = edge.getColor();
    }

    @Override // app.graph.view.Lifecycle
    public void start() {
        this.edge.setColor(new Color(this.baseColor.getRed(), this.baseColor.getGreen(), this.baseColor.getBlue(), 0));
        this.edge.setVisible(true);
    }
}
