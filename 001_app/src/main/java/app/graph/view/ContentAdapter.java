/*
 * Forwards hit-source lookup and edge and node painting unchanged to the wrapped ContentOwner.
 */
package app.graph.view;

import java.awt.Graphics2D;

final class ContentAdapter implements ContentProvider {
    private final ContentOwner owner;

    private ContentAdapter(ContentOwner contentOwner) {
        this.owner = contentOwner;
    }

    public HitSource getHitSource() {
        return this.owner.hitSource();
    }

    public void paint(Graphics2D g, EdgeBase e) {
        this.owner.paint(g, e);
    }

    public void paint(Graphics2D g, Graph n) {
        this.owner.paint(g, n);
    }

    /**
     * The marker argument is ignored; construction goes through the private constructor.
     */
    ContentAdapter(ContentOwner contentOwner, AccessMarker marker) {
        this(contentOwner);
    }
}
