/*
 * Forwards edge and node painting to the RenderingOwner, dropping the mode argument.
 */
package app.graph.view;

import java.awt.Graphics2D;

final class PaintHandler implements PaintTarget {
    private final RenderingOwner owner;

    private PaintHandler(RenderingOwner renderingOwner) {
        this.owner = renderingOwner;
    }

    public void paint(Graphics2D g, int mode, EdgeBase e) {
        this.owner.paint(g, e);
    }

    public void paint(Graphics2D g, int mode, Graph n) {
        this.owner.paint(g, n);
    }

    /**
     * The tag argument is ignored; construction goes through the private constructor.
     */
    PaintHandler(RenderingOwner renderingOwner, SyntheticTag tag) {
        this(renderingOwner);
    }
}
