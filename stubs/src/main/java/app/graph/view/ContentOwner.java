// Stand-in for the graph library's view content: its hit source and its painting.
package app.graph.view;

import java.awt.Graphics2D;

class ContentOwner extends RenderingOwner {
    private final HitSource hitSource;

    ContentOwner(HitSource hitSource) {
        this.hitSource = hitSource;
    }

    HitSource hitSource() {
        return hitSource;
    }
}
